/*
 * API error for a failed request. Its message is formatted from the request and the result code,
 * and the result is kept for getResult.
 */
package com.anchorfree.hydrasdk.error;

import com.anchorfree.hydrasdk.api.ApiRequest;

public class RequestException extends ApiException {
    private final String error;
    private final String result;

    public RequestException(ApiRequest request,
                            String result,
                            String error) {
        // Only the result code goes into the message; the error text is stored separately.
        super(RequestErrors.formatRequestError(request, result));
        this.error = error;
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
