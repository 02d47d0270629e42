/*
 * Builds the launcher screen in the stored language and theme, places MainFragment on a fresh
 * start, and hands the fragment its AppController parts, an ad helper and an upgrader. Text typed
 * in the action bar's search field goes out on the EventBus as a ToolbarSearchChangedEvent on
 * every change, and a sticky RestartAppEvent from the settings screen recreates the activity.
 */
package com.privenex.ungost.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.privenex.ungost.R;
import com.privenex.ungost.ad.AdHelper;
import com.privenex.ungost.events.RestartAppEvent;
import com.privenex.ungost.events.ToolbarSearchChangedEvent;
import com.privenex.ungost.logic.AppController;
import com.privenex.ungost.pro.Upgrader;
import com.privenex.ungost.prefs.SettingsActivity;
import com.privenex.ungost.utils.UiUtil;

import de.greenrobot.event.EventBus;

/**
 * The launcher screen: an action bar with the search field and MainFragment below it.
 */
public class MainActivity extends AppCompatActivity implements AppController {

    AdHelper mAdHelper;
    Upgrader mUpgrader = new Upgrader();

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before onCreate, so every resource this activity loads, menus and titles
        // included, comes in the language stored in settings.
        super.attachBaseContext(UiUtil.withLanguage(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and before any view is inflated, or the
        // views would take the manifest theme.
        setTheme(UiUtil.getThemeId());
        // A restored MainFragment asks for the ad helper inside super.onCreate.
        mAdHelper = new AdHelper();
        super.onCreate(savedInstanceState);

        // On a restore the fragment manager brings MainFragment back by itself; adding one here as
        // well would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new MainFragment()).commit();
        }
        // Sticky registration hands over the latest sticky event at once, so a restart posted
        // before this instance registered still reaches it.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Posted by the settings screen when the theme or the language changes.
     */
    public void onEvent(RestartAppEvent event) {
        // The sticky event is removed first because the recreated instance registers sticky again
        // and would otherwise get the same event and recreate in a loop.
        EventBus.getDefault().removeStickyEvent(event);
        recreate();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling, since filtering
                // already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                EventBus.getDefault().post(new ToolbarSearchChangedEvent(query));
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean checkConstraints() {
        return true;
    }

    @Override
    public Upgrader upgrader() {
        return mUpgrader;
    }

    @Override
    public AdHelper adHelper() {
        return mAdHelper;
    }
}
