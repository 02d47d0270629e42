/*
 * Carries one search query string; the constructor always replaces the empty default.
 */
package com.privenex.ungost.events;

public class ToolbarSearchChangedEvent {
    private String mQuery = "";

    public ToolbarSearchChangedEvent(String query) {
        mQuery = query;
    }

    public String getQuery() {
        return mQuery;
    }
}
