// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: result callback.
package com.anchorfree.hydrasdk.callbacks;

import com.anchorfree.hydrasdk.error.HydraException;

public interface Callback<T> {
    void success(T result);

    void failure(HydraException error);
}
