/*
 * Hydra error that holds an integer code with its message; HydraException.withCode builds it.
 */
package com.anchorfree.hydrasdk.error;

public class ErrorCodeException extends HydraException {
    private final int code;

    public ErrorCodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
