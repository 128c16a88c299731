/*
 * Holds one private message with a getter; it has no setter or constructor that sets it.
 */
package com.anchorfree.hydrasdk.error;

public class MessageHolder {
    private String message;

    public String getMessage() {
        return message;
    }
}
