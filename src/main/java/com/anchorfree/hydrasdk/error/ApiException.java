/*
 * Base checked API error, an IOException, with factories that map each failure source to a
 * subclass. The sources are wrapped exceptions, unparseable content, server result codes and HTTP
 * responses.
 */
package com.anchorfree.hydrasdk.error;

import com.anchorfree.hydrasdk.api.ApiRequest;
import com.anchorfree.hydrasdk.api.response.BaseResponse;

import java.io.IOException;

import okhttp3.Response;

public class ApiException extends IOException {
    public ApiException() {
        super();
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }


    public static ApiException fromException(Exception e) {
        return new WrappedException(e);
    }

    /**
     * The message carries the full raw content, and the result code passed on is PARSE_EXCEPTION.
     */
    public static ApiException parseError(ApiRequest request, Exception e, String content) {
        return new RequestException(
                request,
                "PARSE_EXCEPTION",
                "Unable to parse: " + content
        );
    }

    public static ApiException fromResponse(ApiRequest request, BaseResponse response) {
        String result = response.getResult();
        // Both UNAUTHORIZED and NOT_AUTHORIZED become UnauthorizedException carrying the
        // response's error text. Any other result, including null, becomes a RequestException.
        if ("UNAUTHORIZED".equals(result) || "NOT_AUTHORIZED".equals(result)) {
            return new UnauthorizedException(request, response.getError());
        } else {
            return new RequestException(
                    request, response.getResult(), response.getError());
        }
    }

    public static ApiException fromHttpResponse(ApiRequest request, Response response) {
        return new HttpResponseException(request, response);
    }

    /**
     * fromException returns the WrappedException subclass, but this returns a plain ApiException
     * with e as its cause.
     */
    public static ApiException wrap(Exception e) {
        return new ApiException(e);
    }
}
