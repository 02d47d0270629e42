package com.privenex.ungost.pro;

/**
 * Handed out by AppController.upgrader(); this build has no upgrade path.
 */
public class Upgrader {
}
