/*
 * Lets an object expose its dismiss-listener registry so callers can subscribe to it.
 */
package com.privenex.ungost.prefs;

public interface ActionParamsInterface {
    public  ActionParamsDialog listeners();
}
