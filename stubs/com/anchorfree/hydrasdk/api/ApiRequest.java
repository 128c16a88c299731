// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: an API request, named in API errors.
package com.anchorfree.hydrasdk.api;

public class ApiRequest {
    private final String path;

    public ApiRequest(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
