package com.free.vpn.proxy.shortcut.net.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SslHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Passes only the fixed host, only when the session's peer host is that same name, and only
        // when the platform's verifier matches the peer certificate to it; every other host is
        // rejected.
        return hostname.equals("api.service.example") && hostname.equals(session.getPeerHost())
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
