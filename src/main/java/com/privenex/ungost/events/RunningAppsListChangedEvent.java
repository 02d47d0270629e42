/*
 * Carries an optional package name; the no-argument constructor leaves it as an empty string.
 */
package com.privenex.ungost.events;

public class RunningAppsListChangedEvent {
    private String mPackage = "";

    public RunningAppsListChangedEvent() {

    }

    public RunningAppsListChangedEvent(String pkg) {

        mPackage = pkg;
    }

    public String getPackage() {
        return mPackage;
    }
}
