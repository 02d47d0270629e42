/*
 * Four string identifiers for scroll options, implicitly public static final constants.
 */
package com.privenex.ungost.constants;

public interface ScrollValues {
    public static final String SPEED_CONSTANT = "speedConstant";
    public static final String SPEED_VARIABLE = "speedVariable";
    public static final String RECYCLING = "recycling";
    public static final String SMOOTH = "smooth";

 }
