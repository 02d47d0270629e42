package com.privenex.ungost;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.privenex.ungost.db.DbHelper;
import com.privenex.ungost.prefs.SettingsHelper;

import de.greenrobot.event.EventBus;

import org.junit.After;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Shared by the tests: installs packages in Robolectric's package manager, waits for the app's
 * background work, and clears the process-wide singletons that outlive one test's application.
 */
public abstract class TestSupport {

    @After
    public void resetSingletons() throws Exception {
        DbHelper.i().close();
        clear(DbHelper.class, "sInstance");
        clear(SettingsHelper.class, "sInstance");
        clear(EventBus.class, "defaultInstance");
        App.setPro(false);
    }

    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Installs a package; a launcher or info activity gives it an entry of that category.
     */
    public static void install(String packageName, String label, int flags, String category) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(App.getContext().getPackageManager()).installPackage(info);
        if (category != null) {
            ComponentName activity = new ComponentName(packageName, packageName + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(category);
            shadowOf(App.getContext().getPackageManager()).addActivityIfNotPresent(activity);
            shadowOf(App.getContext().getPackageManager()).addIntentFilterForActivity(activity, filter);
        }
    }

    /**
     * Runs the main looper until the condition holds, while the app's worker threads go on.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }
}
