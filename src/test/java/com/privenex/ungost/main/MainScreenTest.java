/*
 * Drives the main screen through Robolectric. The tests check which installed packages the list
 * shows and in what order, the empty message, refreshing, the thread that delivers scan results,
 * the row buttons and the row click, and the search filter. Rows are read from the laid-out
 * RecyclerView by their app_name text, and started activities from Robolectric's record of started
 * intents.
 */
package com.privenex.ungost.main;

import static com.privenex.ungost.TestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.ungost.App;
import com.privenex.ungost.R;
import com.privenex.ungost.TestSupport;
import com.privenex.ungost.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends TestSupport {

    private MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The scan runs on worker threads, and the progress view going away marks its first result
        // on screen.
        waitFor(() -> activity.findViewById(R.id.apps_progress).getVisibility() == View.GONE);
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.apps_list);
        // Measuring and laying out at a fixed 480 by 800 makes the RecyclerView bind its rows as
        // children, so the reads below see current data.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static List<String> rows(MainActivity activity) {
        RecyclerView list = list(activity);
        List<String> rows = new ArrayList<>();
        // Only rows that fit in the 800 pixel height are children, which covers the few rows these
        // tests install.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        return rows;
    }

    private static View row(MainActivity activity, String label) {
        RecyclerView list = list(activity);
        // An unknown label gives index -1, and getChildAt then returns null.
        return list.getChildAt(rows(activity).indexOf(label));
    }

    private static Intent nextStarted() {
        // Takes the next intent Robolectric recorded as started, or null when none is left.
        return shadowOf((android.app.Application) App.getContext()).getNextStartedActivity();
    }

    @Test
    public void listsHiddenUserAppsAlphabetically() throws Exception {
        // Only Zed and alpha of these five get listed: Visible has a launcher activity, and the
        // Google services package and the system package are left out too.
        install("com.a.zed", "Zed", 0, null);
        install("com.z.alpha", "alpha", 0, null);
        install("com.c.visible", "Visible", 0, Intent.CATEGORY_LAUNCHER);
        install("com.google.android.gms", "Services", 0, null);
        install("com.d.system", "System", ApplicationInfo.FLAG_SYSTEM, null);

        MainActivity activity = start();

        // The sort ignores case; a plain comparison would put Zed before alpha.
        assertEquals(Arrays.asList("alpha", "Zed"), rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.no_apps_found).getVisibility());
    }

    @Test
    public void showsMessageWhenNoAppIsHidden() throws Exception {
        install("com.c.visible", "Visible", 0, Intent.CATEGORY_LAUNCHER);

        MainActivity activity = start();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_apps_found).getVisibility());
        assertEquals(0, rows(activity).size());
    }

    @Test
    public void refreshFindsNewlyInstalledApp() throws Exception {
        install("com.a.first", "First", 0, null);
        MainActivity activity = start();
        // This package is installed after the first scan, so only the refresh can find it.
        install("com.b.second", "Second", 0, null);

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitFor(() -> rows(activity).size() == 2);

        assertEquals(Arrays.asList("First", "Second"), rows(activity));
    }

    @Test
    public void scanResultReachesTheListOnTheUiThread() throws Exception {
        install("com.a.first", "First", 0, null);
        MainActivity activity = start();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        List<Thread> threads = new CopyOnWriteArrayList<>();
        // The new adapter records the thread of each setData call, and the list view is given that
        // same adapter so its rows show what the adapter holds.
        fragment.mAppsAdapter = new AppsAdapter(activity) {
            @Override
            public void setData(List<AppInfo> data) {
                threads.add(Thread.currentThread());
                super.setData(data);
            }
        };
        fragment.mAppsListView.setAdapter(fragment.mAppsAdapter);

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        waitFor(() -> !threads.isEmpty());

        // Scan results are worked out off the main thread, but the adapter must be fed on it.
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
        assertEquals(Arrays.asList("First"), rows(activity));
    }

    @Test
    public void rowButtonsOpenInfoStartAppAndStorePage() throws Exception {
        // An info activity is enough for a package to be started, while Plain has no activity and
        // its start button stays disabled.
        install("com.a.tool", "Tool", 0, Intent.CATEGORY_INFO);
        install("com.b.plain", "Plain", 0, null);
        MainActivity activity = start();

        View tool = row(activity, "Tool");
        assertTrue(tool.findViewById(R.id.start_app).isEnabled());
        tool.findViewById(R.id.start_app).performClick();
        Intent launched = nextStarted();
        assertEquals("com.a.tool", launched.getComponent().getPackageName());
        // The start goes out with the new task flag.
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        View plain = row(activity, "Plain");
        assertFalse(plain.findViewById(R.id.start_app).isEnabled());
        plain.findViewById(R.id.show_app_info).performClick();
        Intent info = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.b.plain", info.getDataString());

        plain.performClick();
        assertEquals("market://details?id=com.b.plain", nextStarted().getDataString());
    }

    @Test
    public void clickOnSystemAppRowOpensNothing() throws Exception {
        install("com.d.system", "System", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, null);
        MainActivity activity = start();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The row is put into the adapter directly, and the looper is run so it is bound before
        // the click.
        fragment.mAppsAdapter.setData(Arrays.asList(new AppInfo("com.d.system")));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        row(activity, "System").performClick();

        assertNull(nextStarted());
    }

    @Test
    public void searchFieldFiltersTheList() throws Exception {
        install("com.a.maps", "Alpha Maps", 0, null);
        install("com.b.beta", "Beta", 0, null);
        install("com.c.map", "Gamma map", 0, null);
        MainActivity activity = start();
        TextView search = activity.findViewById(R.id.search_src_text);

        // Matching ignores case and finds the text anywhere in the label: MAP hits Maps and map
        // but not Beta.
        search.setText("MAP");
        waitFor(() -> rows(activity).size() == 2);
        assertEquals(Arrays.asList("Alpha Maps", "Gamma map"), rows(activity));

        search.setText("nothing");
        waitFor(() -> rows(activity).isEmpty());

        // Empty text lifts the filter, and all three rows come back.
        search.setText("");
        waitFor(() -> rows(activity).size() == 3);
    }
}
