/*
 * Request error built from an OkHttp response. The response message becomes the result, the error
 * is empty, and the status code is kept.
 */
package com.anchorfree.hydrasdk.error;

import com.anchorfree.hydrasdk.api.ApiRequest;

import okhttp3.Response;

public class HttpResponseException extends RequestException {
    /**
     * The Response is transient, so it is skipped when the exception is serialized. The code is
     * copied into a plain field, so it survives deserialization.
     */
    private final transient Response response;
    private final int code;

    public HttpResponseException(ApiRequest request, Response response) {
        super(request, response.message(), "");
        this.response = response;
        this.code = response.code();
    }

    public int getCode() {
        return code;
    }

    public Response getResponse() {
        return response;
    }
}
