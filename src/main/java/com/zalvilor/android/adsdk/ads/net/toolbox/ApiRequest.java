/*
 * Turns a subclass's body string into a UTF-8 request body, gzip-compressed when POST_GZIP was
 * asked for. The whole response is decoded as a UTF-8 string and delivered to an optional success
 * listener.
 */
package com.zalvilor.android.adsdk.ads.net.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalvilor.android.adsdk.ads.net.RequestCallbacks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * A request whose body is getBodyString(). Method POST_GZIP (8) posts that body gzip-compressed;
 * the other methods are Volley's.
 */
public abstract class ApiRequest extends Request<String> {
    /**
     * Volley's Request.Method constants end at PATCH (7), so 8 cannot be mistaken for one of
     * Volley's own methods.
     */
    public static final int POST_GZIP = 8;
    private final RequestCallbacks.SuccessListener<String> listener;
    private final boolean gzip;

    public ApiRequest(int method, String url, RequestCallbacks.SuccessListener<String> listener, RequestCallbacks.ErrorListener errorListener) {
        // Volley never sees POST_GZIP: it is turned into a plain POST here, and only the gzip flag
        // remembers the difference.
        super(method == POST_GZIP ? Method.POST : method, url, errorListener);
        this.listener = listener;
        // This flag is fixed at construction, so every getBody call on the request compresses the
        // body, or every call leaves it plain.
        this.gzip = method == POST_GZIP;
    }

    public abstract String getBodyString();

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public byte[] getBody() {
        // getBodyString is called anew on every getBody call, so a retried request sends the body
        // string as it stands at that moment.
        byte[] body = getBodyString().getBytes(StandardCharsets.UTF_8);
        if (!gzip) {
            return body;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the GZIPOutputStream at the end of the try block writes the gzip trailer. The
        // bytes are read only after that, because reading them inside the block would give an
        // incomplete stream.
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(body);
        } catch (IOException e) {
            // Volley's getBody may declare only AuthFailureError, so the checked IOException is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The body is always decoded as UTF-8, whatever charset the response headers name. The
        // cache entry is built from the response headers so that Volley's cache rules apply.
        return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // A null success listener is allowed, and the response is then dropped after parsing.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
