// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: the result and error fields of an API answer.
package com.anchorfree.hydrasdk.api.response;

public class BaseResponse {
    private String result;
    private String error;

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
