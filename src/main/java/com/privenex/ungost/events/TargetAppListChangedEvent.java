/*
 * Carries an optional package name; the no-argument constructor leaves it as an empty string.
 */
package com.privenex.ungost.events;

public class TargetAppListChangedEvent {
    private String mPackage = "";

    public TargetAppListChangedEvent() {

    }

    public TargetAppListChangedEvent(String pkg) {

        mPackage = pkg;
    }

    public String getPackage() {
        return mPackage;
    }
}
