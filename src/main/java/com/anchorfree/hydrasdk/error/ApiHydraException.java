/*
 * Hydra error that carries a numeric code and raw content alongside its message.
 */
package com.anchorfree.hydrasdk.error;

public class ApiHydraException extends HydraException {
    private final int code;
    private final String content;

    public ApiHydraException(int code, String content, String message) {
        super(message);
        this.code = code;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Fields are joined without separators: code 5, message "bad" and content "x" give
        // ApiHydraException{code=5message=badcontent=x}.
        return "ApiHydraException{" +
                "code=" + code +
                "message=" + getMessage() +
                "content=" + getContent() +
                "}";
    }
}
