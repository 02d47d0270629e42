/*
 * Marker type with no fields; its class alone carries the meaning.
 */
package com.privenex.ungost.events;

public class PagerChanged {
}
