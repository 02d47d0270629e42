/*
 * Carries an optional package name; the no-argument constructor leaves it as an empty string.
 */
package com.privenex.ungost.events;

public class PerAppListChangeddEvent {
    private String mPackage = "";

    public PerAppListChangeddEvent() {

    }

    public PerAppListChangeddEvent(String pkg) {

        mPackage = pkg;
    }

    public String getPackage() {
        return mPackage;
    }
}
