/*
 * Tags a connection attempt with a random uppercase hex id and its creation time in epoch
 * milliseconds.
 */
package com.anchorfree.vpnsdk.connection;

import java.util.Locale;
import java.util.UUID;

/**
 * Represents id of a connection attempt
 */

public class ConnectionAttemptId {

    /**
     * Shared instance with an empty id and time 0.
     */
    public static final ConnectionAttemptId EMPTY = new ConnectionAttemptId("", 0L);

    private final String id;
    private final long time;

    private ConnectionAttemptId(String id, long time) {
        this.id = id;
        this.time = time;
    }

    public static ConnectionAttemptId create() {
        // A UUID string's 36 characters minus its four dashes leave 32 hex digits. They are
        // upper-cased with a fixed locale so the result does not depend on the device language.
        String id = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase(Locale.ENGLISH);
        long time = System.currentTimeMillis();
        return new ConnectionAttemptId(id, time);
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "ConnectionAttemptId{" +
                "id='" + id + '\'' +
                ", time=" + time +
                '}';
    }
}
