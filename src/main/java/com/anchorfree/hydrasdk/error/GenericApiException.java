/*
 * ApiException subtype with no extra state, built from a message and an optional cause.
 */
package com.anchorfree.hydrasdk.error;

public class GenericApiException extends ApiException {
    public GenericApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public GenericApiException(String message) {
        super(message);
    }
}
