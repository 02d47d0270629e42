/*
 * Checks that launching the app opens MainFragment under the title Ungost once the app list has
 * loaded. It also writes every visible text to standard output through a depth-first walk of the
 * content view.
 */
package com.privenex.ungost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privenex.ungost.main.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestSupport {

    /**
     * Starts the launcher activity named in the manifest, as the launcher does, and prints what
     * its screen shows.
     */
    @Test
    public void startOpensMainScreen() throws Exception {
        Intent launch = App.getContext().getPackageManager().getLaunchIntentForPackage(App.getContext().getPackageName());
        // The class is loaded by the name in the launch intent, so the test follows the manifest
        // and not a fixed type; the cast below expects an AppCompatActivity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(type, launch).setup().get();
        // The app list loads on worker threads, and waiting for the progress view to go keeps the
        // printout from catching the loading state.
        waitFor(() -> activity.findViewById(R.id.apps_progress).getVisibility() == View.GONE);

        StringBuilder screen = new StringBuilder("Action bar: " + activity.getSupportActionBar().getTitle() + "\n");
        print(activity.findViewById(android.R.id.content), screen);
        System.out.println(screen);

        assertEquals("Ungost", activity.getSupportActionBar().getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MainFragment);
    }

    private static void print(View view, StringBuilder out) {
        // A view that is not visible hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append("Text: ").append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
