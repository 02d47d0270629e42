/*
 * Default values for the app's preference settings. Fields in an interface are implicitly static
 * and final, so each is a compile-time constant.
 */
package com.privenex.ungost.constants;

public interface DefaultPrefs {
    public boolean AUTOSTART_SERVER_ON_APP_OPENING = false;
    public boolean INVERT_DIRECTION = false;

    public boolean ONE_SHAKE_WIDGET = false;
    public int HORIZONTAL_SCROLLING_SPEED = 40;
    public int VERTICAL_SCROLLING_SPEED = 75;
    public int WIDGET_TRANSPARENCY = 90;

    public boolean SCROLL_ACCELERATION_BY_VOLUME_BUTTONS = false;
    public int SCROLL_ACCELERATION = 27;
    public int SCROLL_DECELERATION = 70;



}
