/*
 * Builds the message "Error on request ", then the request's toString, a space, and the error
 * text.
 */
package com.anchorfree.hydrasdk.error;

import com.anchorfree.hydrasdk.api.ApiRequest;

public class RequestErrors {

    public static String formatRequestError(ApiRequest request, String error) {
        return "Error on request " + request.toString() + " " + error;
    }
}
