// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: callback of an operation without a result.
package com.anchorfree.hydrasdk.callbacks;

import com.anchorfree.hydrasdk.error.HydraException;

public interface CompletableCallback {
    CompletableCallback EMPTY = new CompletableCallback() {
        @Override
        public void complete() {
        }

        @Override
        public void error(HydraException error) {
        }
    };

    void complete();

    void error(HydraException error);
}
