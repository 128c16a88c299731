/*
 * Entry of an app list, identified by its key alone for equality and hashing.
 */
package com.free.vpn.proxy.shortcut.bean;

/**
 * One launchable app of the protector's list. Records are equal when their keys (package names)
 * are; the label is what the list shows and searches.
 */
public class AppRecord {
    /** Package name. */
    public String key;
    public String label;
    /** Description, or null. */
    public String extra;
    /** +1 protected, -1 not. */
    public int priority;

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null key into "null", so two records with null keys are equal and
        // never throw here.
        return o instanceof AppRecord && String.valueOf(key).equals(String.valueOf(((AppRecord) o).key));
    }

    @Override
    public int hashCode() {
        return String.valueOf(key).hashCode();
    }

    @Override
    public String toString() {
        return label;
    }
}
