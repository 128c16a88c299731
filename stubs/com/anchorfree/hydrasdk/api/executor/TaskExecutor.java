// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: runs a command.
package com.anchorfree.hydrasdk.api.executor;

public interface TaskExecutor {
    void execute(Runnable command);
}
