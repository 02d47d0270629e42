package com.privenex.ungost.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privenex.ungost.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppDBTest extends TestSupport {

    private static AppEntity add(String packageName, long startDate) {
        AppEntity app = new AppEntity(packageName);
        app.setStartDate(startDate);
        AppDB.add(app);
        return app;
    }

    @Test
    public void addsFindsUpdatesAndDeletesApps() {
        AppEntity a = add("com.a", 100);
        AppEntity b = add("com.b", 200);

        assertEquals("com.a", AppDB.getOne(a.getId()).getPackage());
        assertEquals(b.getId(), AppDB.getOneByPackage("com.b").getId());
        assertEquals(a.getId(), AppDB.getOne("package", "com.a").getId());
        assertEquals(b.getId(), AppDB.getLatestApp().getId());
        assertEquals(2, AppDB.getAll().size());
        assertEquals(2, AppDB.getCount());
        assertNull(AppDB.getOneByPackage("com.missing"));

        a.setEndDate(5);
        AppDB.update(a);
        assertEquals(5, AppDB.getOne(a.getId()).getEndDate());

        AppDB.delete("com.missing");
        assertEquals(2, AppDB.getCount());
        AppDB.delete("com.a");
        assertFalse(AppDB.exists("com.a"));
        assertTrue(AppDB.exists("com.b"));
        AppDB.delete(b);
        assertEquals(0, AppDB.getCount());

        AppEntity c = add("com.c", 300);
        add("com.d", 400);
        AppDB.delete(c.getId());
        assertEquals("com.d", AppDB.getAll().get(0).getPackage());
        AppDB.deleteAll();
        assertEquals(0, AppDB.getCount());
    }

    @Test
    public void deleteOldEntriesKeepsRowsInsideTheWindow() {
        long hour = 3600 * 1000L;
        add("com.old", System.currentTimeMillis() - 3 * hour);
        add("com.recent", System.currentTimeMillis() - hour);

        AppDB.deleteOldEntries(2);

        assertEquals(Arrays.asList("com.recent"), Arrays.asList(AppDB.getAll().get(0).getPackage()));
        assertEquals(1, AppDB.getCount());
    }
}
