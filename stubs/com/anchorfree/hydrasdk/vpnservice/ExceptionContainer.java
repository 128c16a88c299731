// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: carries an exception from the VPN service to the client.
package com.anchorfree.hydrasdk.vpnservice;

public class ExceptionContainer {
    private final Exception exception;

    public ExceptionContainer(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
