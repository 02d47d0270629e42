/*
 * Checks that AppInfo and TargetAppEntry take titles from the installed label and packages from
 * their entity. It also checks that ActionParamsDialog keeps each listener once and calls them in
 * the order they were added.
 */
package com.privenex.ungost.model;

import static com.privenex.ungost.TestSupport.install;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.privenex.ungost.App;
import com.privenex.ungost.TestSupport;
import com.privenex.ungost.db.AppEntity;
import com.privenex.ungost.prefs.ActionParamsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest extends TestSupport {

    @Test
    public void appInfoTakesThePackageFromItsEntityOrName() {
        install("com.named", "Named", 0, null);
        AppInfo named = new AppInfo("com.named");
        assertEquals("Named", named.getAppTitle());

        // Once an entity is set, its package wins over the name given to the constructor.
        named.setEntity(new AppEntity("com.entity"));
        assertEquals("com.entity", named.getPackageName());
        assertEquals("com.entity", new AppInfo(new AppEntity("com.entity")).getPackageName());
    }

    @Test
    public void targetAppEntryLooksUpItsLabel() {
        install("com.target", "Target", 0, null);
        assertEquals("Target", new TargetAppEntry(App.getContext(), new AppEntity("com.target")).getAppTitle());
    }

    @Test
    public void actionParamsDialogKeepsEachListenerOnce() {
        final List<String> calls = new ArrayList<>();
        ActionParamsDialog dialog = new ActionParamsDialog();
        ActionParamsDialog.Listener first = new ActionParamsDialog.Listener() {
            @Override
            public void onDismiss(DialogInterface d) {
                calls.add("first");
            }
        };
        dialog.addListener(first);
        // The second add of the same listener is ignored, so the count stays at 2 and first is
        // called once.
        dialog.addListener(first);
        dialog.addListener(new ActionParamsDialog.Listener() {
            @Override
            public void onDismiss(DialogInterface d) {
                calls.add("second");
            }
        });

        // A null dialog is passed, and the listeners here do not read it.
        dialog.notifyOnDismissListenerListeners(null);

        assertEquals(2, dialog.count());
        assertEquals("[first, second]", calls.toString());
    }
}
