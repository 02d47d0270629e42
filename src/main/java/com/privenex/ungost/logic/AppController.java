/*
 * Declares what a controller supplies: a constraint check, an Upgrader and an AdHelper.
 */
package com.privenex.ungost.logic;

import com.privenex.ungost.ad.AdHelper;
import com.privenex.ungost.pro.Upgrader;

public interface AppController {

	public boolean checkConstraints();
	
	public Upgrader upgrader();
	public AdHelper adHelper();
}
