/*
 * String identifiers for the manual and automatic gesture modes.
 */
package com.privenex.ungost.constants;

public interface GestureValues {
    public static final String MANUAL_MODE = "manualMode";
    public static final String AUTOMATIC_MODE = "automaticMode";
}
