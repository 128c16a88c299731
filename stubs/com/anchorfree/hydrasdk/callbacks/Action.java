// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: an action that may throw.
package com.anchorfree.hydrasdk.callbacks;

public interface Action {
    void run() throws Exception;
}
