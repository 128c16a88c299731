// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: API result callback.
package com.anchorfree.hydrasdk.api;

import com.anchorfree.hydrasdk.error.ApiException;

public interface Callback2<T> {
    void onSuccess(T result);

    void onError(ApiException error);
}
