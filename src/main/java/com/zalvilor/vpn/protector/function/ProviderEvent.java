/*
 * Carries one change of the protected set: its kind, TYPE_ADD or TYPE_REMOVE, and the package it
 * concerns.
 */
package com.zalvilor.vpn.protector.function;

/**
 * Posted on the EventBus when a package enters (type 1) or leaves (type 2) the protected set.
 */
public class ProviderEvent {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_REMOVE = 2;

    public int type;
    public String packageName;

    public ProviderEvent(int type, String packageName) {
        this.type = type;
        this.packageName = packageName;
    }
}
