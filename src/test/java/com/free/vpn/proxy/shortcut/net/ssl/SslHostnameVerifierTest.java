/*
 * Checks SslHostnameVerifier against self-signed certificates built in the test and a proxy
 * SSLSession. The session always gives the API host as its peer, so the only thing that varies
 * between the two cases is the name the certificate was issued for.
 */
package com.free.vpn.proxy.shortcut.net.ssl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

@RunWith(RobolectricTestRunner.class)
public class SslHostnameVerifierTest {

    @Test
    public void theApiHostPassesOnlyWithACertificateIssuedForIt() throws Exception {
        SslHostnameVerifier verifier = new SslHostnameVerifier();
        // A certificate naming the verified host passes; one issued for another name fails even
        // though the session's peer host matches.
        assertTrue(verifier.verify("api.service.example", session(certificateFor("api.service.example"))));
        assertFalse(verifier.verify("api.service.example", session(certificateFor("other.example"))));
    }

    /** A session with the API host as its peer, which presents this certificate. */
    private static SSLSession session(Certificate certificate) {
        // The dynamic proxy answers only getPeerHost and getPeerCertificates. Every other
        // SSLSession method returns null, and one with a primitive return type would throw on that
        // null, so the verifier must not call them.
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> method.getName().equals("getPeerHost") ? "api.service.example"
                        : method.getName().equals("getPeerCertificates") ? new Certificate[]{certificate} : null);
    }

    private static X509Certificate certificateFor(String host) throws Exception {
        // A fresh EC key pair per certificate; the same key signs it, so the issuer and subject
        // names are the same.
        KeyPair keys = KeyPairGenerator.getInstance("EC").generateKeyPair();
        X509V3CertificateGenerator generator = new X509V3CertificateGenerator();
        generator.setSerialNumber(BigInteger.ONE);
        generator.setIssuerDN(new X500Principal("CN=" + host));
        generator.setSubjectDN(new X500Principal("CN=" + host));
        generator.setNotBefore(new Date(0));
        generator.setNotAfter(new Date(4102444800000L));
        generator.setPublicKey(keys.getPublic());
        generator.setSignatureAlgorithm("SHA256withECDSA");
        // The host goes into the subject alternative name as a DNS name as well as into the CN, so
        // the certificate names the host whichever of the two the verifier reads.
        generator.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.dNSName, host)));
        return generator.generate(keys.getPrivate());
    }
}
