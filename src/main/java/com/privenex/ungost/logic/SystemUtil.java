/*
 * Queries the package manager about installed packages: by-name checks for enabled, system and
 * stopped state, and lists of enabled user package names or launchable system package names.
 * Single-package checks use the App context, log any exception through LogHelper and fall back to
 * a default value. The list builders take a Context, skip this app's own package and skip any
 * package whose lookup throws.
 */
package com.privenex.ungost.logic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.privenex.taflib.helpers.LogHelper;
import com.privenex.ungost.App;

import java.util.ArrayList;
import java.util.List;

public class SystemUtil 
{
	public static String TAG = "SystemUtil";
    /**
     * Returns true when the lookup fails, for example for a name that is not installed, so unknown
     * packages count as enabled.
     */
    static public boolean isAppEnabled(String packageName)
    {
        PackageManager pm = App.getContext().getPackageManager();
        boolean isEnabled = true;

        try {
        	isEnabled = pm.getApplicationInfo(packageName, 0).enabled;
        }
        catch (Exception e) {
        	LogHelper.logx(e);
		}

        return isEnabled;
    }	
	
	
	/**
	 * Both preinstalled apps and apps updated over their system image count as system apps; a
	 * failed lookup gives false.
	 */
	static public boolean isSystemApp(String packageName)
	{
		PackageManager pm = App.getContext().getPackageManager();
		boolean isSystemApp = false;
		try {
			ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName,0);
	        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
	        {
	        	isSystemApp = true;
	        }
	        else if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0){
	            // This is a system app that was pushed as part of an update
	        	isSystemApp = true;
	        }
		} catch (Exception e) {
			LogHelper.logx(e);
		}
		
		return isSystemApp;
	}

	/**
	 * True unless FLAG_STOPPED is clear; a failed lookup also gives true.
	 */
	static public boolean isAppStopped(String packageName)
	{
		PackageManager pm = App.getContext().getPackageManager();
		boolean isAppStopped = true;

		try {
			ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName,0);
	        if ((applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0)
	        {
				isAppStopped = false;
	        }
		} catch (Exception e) {
			LogHelper.logx(e);
		}
		
		return isAppStopped;
	}	
	
	/**
	 * Collects enabled packages that carry neither system flag; unlike getSystemApps, it does not
	 * require a launch intent.
	 */
	public static List<String> getUserApps(Context context)
	{
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages( 0);
		List<String> apps = new ArrayList<>();

		for (PackageInfo p : packs)
		{
			try {
				if ((p.packageName == null) || p.packageName.isEmpty()) {
					continue;
				}

				// Excludes the calling app itself from the results.
				if(context.getPackageName().equals(p.packageName)) {
					continue;
				}

				ApplicationInfo app = pm.getApplicationInfo(p.packageName, 0);
				if (app.enabled) {
					int mask = (ApplicationInfo.FLAG_SYSTEM
							| ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
					if ((app.flags & mask) == 0) {
						apps.add(p.packageName);
					}
				}
			}catch ( Exception e){
				LogHelper.logx(e);
			}
		}

		return apps;	
	}
	
	public static List<String> getSystemApps(Context context)

	{
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages( 0);
		List<String> apps = new ArrayList<>();
		
		for (PackageInfo p : packs)
		{
			try {
				if ((p.packageName == null) || p.packageName.isEmpty()) {
					continue;
				}

				if(context.getPackageName().equals(p.packageName)) {
					continue;
				}

				// Packages with no launcher entry are skipped before the ApplicationInfo lookup.
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(p.packageName);
				if(intent == null) {
					continue;
				}

				ApplicationInfo app = pm.getApplicationInfo(p.packageName, 0);


				if (app.enabled) {
					// Either flag qualifies, so system apps that received updates are included
					// along with unmodified ones.
					if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ||
							(app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
						apps.add(p.packageName);
					}
				}
			}catch ( Exception e){
				LogHelper.logx(e);
			}
		}
		
		return apps;
		
	}
	
}
