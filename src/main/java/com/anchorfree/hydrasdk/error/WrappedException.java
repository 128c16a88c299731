/*
 * ApiException subtype that only wraps a cause; ApiException.fromException creates it.
 */
package com.anchorfree.hydrasdk.error;

public class WrappedException extends ApiException {
    public WrappedException(Throwable e) {
        super(e);
    }
}
