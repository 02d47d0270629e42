/*
 * Reports memory figures for the process heap limit and for the whole device, reading device
 * figures from ActivityManager's MemoryInfo through the context that App provides. Megabyte
 * variants divide by MB_2_BYTES with integer division, so fractions are dropped; byte variants
 * return the raw values. Each method queries MemoryInfo anew, so figures from separate calls are
 * separate snapshots.
 */
package com.privenex.ungost.logic;

import android.app.ActivityManager;
import android.content.Context;

import com.privenex.ungost.App;

public class MemoryUtil 
{
	/**
	 * Bytes per megabyte, 1,048,576; every MB conversion below divides by it.
	 */
	static public int MB_2_BYTES = 1024*1024;
	
	public static int getMaxAllowMemory()
	{
		// Heap ceiling the runtime allows this process, in whole MB; for example 268,435,456 bytes
		// gives 256.
		return (int) (Runtime.getRuntime().maxMemory()/MB_2_BYTES);
	}
	
	static public long getTotalMemory()
	{
		    ActivityManager activityManager = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		    activityManager.getMemoryInfo(memoryInfo);
		    return memoryInfo.totalMem/MB_2_BYTES;
	} 
	
	static public long getAvailableMemory()
	{
		
		 ActivityManager activityManager = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		    activityManager.getMemoryInfo(memoryInfo);
		    return memoryInfo.availMem/MB_2_BYTES;
	}

	static public long getUsedMemory()
	{
		// Difference of two separate queries, each already truncated to MB, so it can differ
		// slightly from getUsedMemoryInBytes() divided by MB_2_BYTES.
		return (getTotalMemory() - getAvailableMemory());
	}	
	
	static public long getTotalMemoryInBytes()
	{
		 ActivityManager activityManager = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		    activityManager.getMemoryInfo(memoryInfo);
		    return memoryInfo.totalMem;
	}
	
	static public long getUsedMemoryInBytes()
	{
		 ActivityManager activityManager = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		    activityManager.getMemoryInfo(memoryInfo);
		    // Total and available come from one snapshot here, so the two values are consistent
		    // with each other.
		    return (memoryInfo.totalMem-memoryInfo.availMem);
	} 	
	
	
	static public int getUsedMemoryPercent()
	{
		// Example: total 4096 MB and available 1024 MB give 3072 / 4096 = 0.75, times 100 = 75;
		// the int cast truncates, so 74.9 becomes 74. The expression makes three separate memory
		// queries.
		return (int)((float)(getTotalMemory() - getAvailableMemory())/(float)getTotalMemory()*100); 
	}
	
	
	static public long getAvailableMemoryInBytes()
	{
		    ActivityManager activityManager = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		    activityManager.getMemoryInfo(memoryInfo);
		    return (memoryInfo.availMem);
	}		
}
