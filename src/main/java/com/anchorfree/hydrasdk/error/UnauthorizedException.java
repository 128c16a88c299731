/*
 * Request error for unauthorized results. The given error text becomes the result, and the error
 * is empty.
 */
package com.anchorfree.hydrasdk.error;

import com.anchorfree.hydrasdk.api.ApiRequest;

public class UnauthorizedException extends RequestException {
    public UnauthorizedException(ApiRequest request, String error) {
        super(request, error, "");
    }
}
