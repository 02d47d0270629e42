/*
 * Carries an optional package name; the no-argument constructor leaves it as an empty string, not
 * null.
 */
package com.privenex.ungost.events;

public class PersistentAppsListChangedEvent {
    private String mPackage = "";

    public PersistentAppsListChangedEvent() {

    }

    public PersistentAppsListChangedEvent(String pkg) {

        mPackage = pkg;
    }

    public String getPackage() {
        return mPackage;
    }
}
