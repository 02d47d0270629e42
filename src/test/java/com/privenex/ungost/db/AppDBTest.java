/*
 * Runs AppDB against Robolectric's SQLite database. It covers adding entities and reading them
 * back by id, package or column, counting, updating, each delete form, closing every lookup
 * cursor, and pruning rows by age.
 */
package com.privenex.ungost.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.privenex.ungost.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDBTest extends TestSupport {

    /**
     * The start date is set before the insert so the row stores it, and after add the entity
     * carries the id the lookups below use.
     */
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
        // com.b was added last and has the larger start date, 200 against 100.
        assertEquals(b.getId(), AppDB.getLatestApp().getId());
        assertEquals(2, AppDB.getAll().size());
        assertEquals(2, AppDB.getCount());
        assertNull(AppDB.getOneByPackage("com.missing"));

        a.setEndDate(5);
        AppDB.update(a);
        assertEquals(5, AppDB.getOne(a.getId()).getEndDate());

        // Deleting a package that has no row changes nothing, and the count stays at 2.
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
        // After c is deleted by id only d remains, so it is the first row.
        assertEquals("com.d", AppDB.getAll().get(0).getPackage());
        AppDB.deleteAll();
        assertEquals(0, AppDB.getCount());
    }

    @Test
    public void lookupsCloseTheirCursors() throws Exception {
        AppEntity a = add("com.a", 100);
        List<Cursor> cursors = new ArrayList<>();
        Field factory = SQLiteDatabase.class.getDeclaredField("mCursorFactory");
        factory.setAccessible(true);
        // Swapping the database's cursor factory by reflection records every cursor that the calls
        // below open.
        factory.set(DbHelper.i().getReadableDatabase(), (SQLiteDatabase.CursorFactory) (db, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        });

        AppDB.getLatestApp();
        AppDB.getOne(a.getId());
        AppDB.getOneByPackage("com.a");
        AppDB.getAll();
        AppDB.delete("com.a");

        // The five calls together open five cursors, and each one must be closed once its call
        // returns.
        assertEquals(5, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void deleteOldEntriesKeepsRowsInsideTheWindow() {
        long hour = 3600 * 1000L;
        add("com.old", System.currentTimeMillis() - 3 * hour);
        add("com.recent", System.currentTimeMillis() - hour);

        // The window is counted in hours: the row started three hours ago falls outside 2 and is
        // removed, and the one from an hour ago stays.
        AppDB.deleteOldEntries(2);

        assertEquals(Arrays.asList("com.recent"), Arrays.asList(AppDB.getAll().get(0).getPackage()));
        assertEquals(1, AppDB.getCount());
    }
}
