/*
 * Unchecked exception that carries only a message, with no cause.
 */
package com.anchorfree.hydrasdk.error;

public class HydraRuntimeException extends RuntimeException {
    public HydraRuntimeException(String message) {
        super(message);
    }
}
