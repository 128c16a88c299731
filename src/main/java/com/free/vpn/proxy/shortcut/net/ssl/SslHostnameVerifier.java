package com.free.vpn.proxy.shortcut.net.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class SslHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Passes only the fixed host, and only when the session's peer host is that same name;
        // every other host is rejected.
        return hostname.equals("api.service.example") && hostname.equals(session.getPeerHost());
    }
}
