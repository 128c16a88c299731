// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: the same logger under its utils name.
package com.anchorfree.hydrasdk.utils;

public class Logger extends com.anchorfree.hydrasdk.log.Logger {
    private Logger(String tag) {
        super(tag);
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    public static Logger create(Class<?> type) {
        return new Logger(type.getSimpleName());
    }
}
