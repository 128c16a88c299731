/*
 * Holds one app entry's display data and flags, with equality and hashing based only on package
 * and name.
 */
package com.zalvilor.vpn.protector.bean;

/**
 * One launcher activity of an installed app, as the recommended-apps screen shows it. Two entries
 * are equal when package and (launcher) name match.
 */
public class AppInfo {
    private String packageName;
    private String name;
    /** String resource describing the app; 0 means none. */
    private int descRes;
    private boolean selected;
    private boolean protectedApp;
    private boolean recommended;

    public AppInfo() {
    }

    /**
     * selected always starts false. Only setSelected and copyFrom change it.
     */
    public AppInfo(String packageName, String name, int descRes, boolean protectedApp, boolean recommended) {
        this.packageName = packageName;
        this.name = name;
        this.descRes = descRes;
        this.protectedApp = protectedApp;
        this.recommended = recommended;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public int getDescRes() {
        return descRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isProtected() {
        return protectedApp;
    }

    public boolean isRecommended() {
        return recommended;
    }

    /**
     * Copies every field, including the package and name that equals and hashCode use, so an entry
     * held in a HashSet or as a HashMap key must be taken out before this call.
     */
    public void copyFrom(AppInfo other) {
        packageName = other.packageName;
        name = other.name;
        descRes = other.descRes;
        selected = other.selected;
        protectedApp = other.protectedApp;
        recommended = other.recommended;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AppInfo)) {
            return false;
        }
        AppInfo other = (AppInfo) o;
        // String.valueOf makes a null package or name compare as the text "null", so two entries
        // with a null package and the same name are equal.
        return String.valueOf(packageName).equals(String.valueOf(other.packageName))
                && String.valueOf(name).equals(String.valueOf(other.name));
    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares, so equal entries always share a hash.
        // Example: package "a" and name "b" give 97 * 31 + 98 = 3105.
        return String.valueOf(packageName).hashCode() * 31 + String.valueOf(name).hashCode();
    }
}
