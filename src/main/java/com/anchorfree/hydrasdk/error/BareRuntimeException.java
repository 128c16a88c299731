/*
 * Unchecked exception with no message or cause, built only through its no-argument constructor.
 */
package com.anchorfree.hydrasdk.error;

public class BareRuntimeException extends RuntimeException {

    public BareRuntimeException() {

    }
}
