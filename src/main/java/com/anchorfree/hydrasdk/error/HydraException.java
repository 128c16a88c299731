/*
 * Root checked Hydra error with static factories. wrap returns an existing HydraException
 * unchanged. Any other throwable goes to fromThrowable, which uses the cause's full stack trace
 * text as the message.
 */
package com.anchorfree.hydrasdk.error;

import android.util.Log;

import java.io.IOException;

public class HydraException extends IOException {

    protected HydraException(String message, Throwable cause) {
        super(message, cause);
    }

    protected HydraException(String message) {
        super(message);
    }

    /**
     * This is one shared instance, so its stack trace is captured once at class initialization,
     * not at each throw.
     */
    public static final HydraException ALREADY_STARTING =
            fromMessage("Already starting");

    public static HydraException fromThrowable(Throwable e) {
        String stackTrace = Log.getStackTraceString(e);
        return new StackTraceHydraException(stackTrace, e);
    }

    public static ErrorCodeException withCode(int errorCode, String message) {
        return new ErrorCodeException(errorCode, message);
    }

    public static HydraException wrap(Throwable e) {
        // Passing a HydraException returns that same object, so subclasses such as
        // ErrorCodeException keep their type and code.
        return (e instanceof HydraException) ? (HydraException) e : fromThrowable(e);
    }

    public static HydraException fromMessage(String message) {
        return new HydraException(message);
    }
}
