/*
 * Checks SystemUtil's package queries against packages installed with different flags. It also
 * checks MemoryUtil's megabyte figures against a fixed memory info, and DataUtil's time and date
 * text against the device's 12 or 24 hour setting.
 */
package com.privenex.ungost.logic;

import static com.privenex.ungost.TestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.privenex.ungost.App;
import com.privenex.ungost.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SystemQueriesTest extends TestSupport {

    @Test
    public void systemUtilSortsPackagesByTheirFlags() {
        install("com.user", "User", 0, null);
        install("com.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED, null);
        install("com.off", "Off", 0, null);
        // The package manager's installed copy is edited because enabled is a field of
        // ApplicationInfo and not a flag that install takes.
        shadowOf(App.getContext().getPackageManager()).getInternalMutablePackageInfo("com.off").applicationInfo.enabled = false;
        install("com.sys", "Sys", ApplicationInfo.FLAG_SYSTEM, Intent.CATEGORY_LAUNCHER);
        install("com.updated", "Updated", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, null);

        // Only the plain and the stopped user packages count: the disabled one is left out, and so
        // is each package with a system flag.
        assertEquals(new HashSet<>(Arrays.asList("com.user", "com.stopped")), new HashSet<>(SystemUtil.getUserApps(App.getContext())));
        assertEquals(Arrays.asList("com.sys"), SystemUtil.getSystemApps(App.getContext()));

        // com.updated is in neither list, yet as an updated system app it still counts as a system
        // app.
        assertTrue(SystemUtil.isSystemApp("com.updated"));
        assertFalse(SystemUtil.isSystemApp("com.user"));
        // For a package that is not installed the three checks answer false, true and true.
        assertFalse(SystemUtil.isSystemApp("com.missing"));

        assertFalse(SystemUtil.isAppEnabled("com.off"));
        assertTrue(SystemUtil.isAppEnabled("com.missing"));

        assertTrue(SystemUtil.isAppStopped("com.stopped"));
        assertFalse(SystemUtil.isAppStopped("com.user"));
        assertTrue(SystemUtil.isAppStopped("com.missing"));
    }

    @Test
    public void memoryUtilReportsWholeMegabytes() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 3072L * MemoryUtil.MB_2_BYTES;
        // Five bytes over 1024 MB show the truncation: in whole megabytes 1024 are available and
        // 3072 less 1024 gives 2048 used.
        info.availMem = 1024L * MemoryUtil.MB_2_BYTES + 5;
        shadowOf((ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);

        assertEquals(3072, MemoryUtil.getTotalMemory());
        assertEquals(1024, MemoryUtil.getAvailableMemory());
        assertEquals(2048, MemoryUtil.getUsedMemory());
        // 2048 of 3072 is 66.67 percent, cut to 66.
        assertEquals(66, MemoryUtil.getUsedMemoryPercent());
        // Byte figures keep the five extra bytes, so used bytes are 2048 MB less 5.
        assertEquals(2048L * MemoryUtil.MB_2_BYTES - 5, MemoryUtil.getUsedMemoryInBytes());
        assertEquals(info.totalMem, MemoryUtil.getTotalMemoryInBytes());
        assertEquals(info.availMem, MemoryUtil.getAvailableMemoryInBytes());
        assertEquals(Runtime.getRuntime().maxMemory() / (1024 * 1024), MemoryUtil.getMaxAllowMemory());
    }

    @Test
    public void dataUtilFollowsTheDeviceFormat() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2025, Calendar.MARCH, 4, 13, 5);

        Settings.System.putString(App.getContext().getContentResolver(), Settings.System.TIME_12_24, "24");
        assertEquals("13:05", DataUtil.getReadableTimeFromCalendar(App.getContext(), calendar));
        Settings.System.putString(App.getContext().getContentResolver(), Settings.System.TIME_12_24, "12");
        // Some formatters put a narrow no-break space before PM, so it is swapped for a plain
        // space before comparing.
        assertEquals("1:05 PM", DataUtil.getReadableTimeFromCalendar(App.getContext(), calendar).replace('\u202f', ' '));
        // The date comes in the short numeric form of the test's default locale, month first.
        assertEquals("3/4/25", DataUtil.getReadableDateFromCalendar(App.getContext(), calendar));
    }
}
