/*
 * Carries an optional package name; the no-argument constructor leaves it as an empty string.
 */
package com.privenex.ungost.events;

public class ExceptionListChangedEvent {
    private String mPackage = "";

    public ExceptionListChangedEvent() {

    }

    public ExceptionListChangedEvent(String pkg) {

        mPackage = pkg;
    }

    public String getPackage() {
        return mPackage;
    }
}
