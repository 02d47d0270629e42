/*
 * Checks the main screen's ad footer: it stays hidden until the screen's ad client delivers an ad,
 * then shows that ad's title, and it stays hidden in pro mode.
 */
package com.privenex.ungost;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privenex.tafad.ads.AdResource;
import com.privenex.ungost.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdFooterTest extends TestSupport {

    /**
     * One package without a launcher activity gives the list exactly one row, so the screen is
     * past loading before any ad arrives.
     */
    private MainActivity start() throws Exception {
        install("com.a.hidden", "Hidden", 0, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.apps_progress).getVisibility() == View.GONE);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.apps_list)).getAdapter().getItemCount());
        return activity;
    }

    @Test
    public void footerShowsTheAdOnceTheClientHasOne() throws Exception {
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.footer).getVisibility());

        activity.adHelper().client().deliver(new AdResource("Great App", new ColorDrawable(0xFF00FF00)));
        waitFor(() -> activity.findViewById(R.id.footer).getVisibility() == View.VISIBLE);

        assertEquals("Great App", ((TextView) activity.findViewById(R.id.ad_title)).getText().toString());
    }

    @Test
    public void proShowsNoAd() throws Exception {
        // Pro is set before the activity starts, so the activity is pro from creation on;
        // TestSupport resets it after each test.
        App.setPro(true);
        MainActivity activity = start();

        activity.adHelper().client().deliver(new AdResource("Great App", new ColorDrawable(0xFF00FF00)));
        // A condition that holds at once just runs the main looper one time, so any posted footer
        // update happens before the check.
        waitFor(() -> true);

        assertEquals(View.GONE, activity.findViewById(R.id.footer).getVisibility());
    }
}
