/*
 * Hydra error whose message holds the cause's stack trace text; HydraException.fromThrowable
 * creates it.
 */
package com.anchorfree.hydrasdk.error;

public class StackTraceHydraException extends HydraException {

    public StackTraceHydraException(String stackTrace, Throwable cause) {
        super(stackTrace, cause);
    }
}
