/*
 * Manages the single SQLite database used by AppDB through one lazily created helper, built with
 * the context from App.getContext(). The helper creates the App table when the database is first
 * made and passes version upgrades on to AppDB. reloadInstance closes the current helper and
 * builds a new one, so the next database request opens a new connection.
 */
package com.privenex.ungost.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.privenex.ungost.App;

public class DbHelper extends SQLiteOpenHelper {
    public static String TAG = "DbHelper";

    // Database Version
    public static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "ungost";

    private Context mContext;
    private static DbHelper sInstance;

    public static synchronized DbHelper i() {
        if (sInstance == null) {
            sInstance = new DbHelper(App.getContext());
        }
        return sInstance;
    }

    private DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AppDB.getCreateQuery());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if ( newVersion > oldVersion) {
            //update tables
            AppDB.onUpgrade(db, oldVersion, newVersion);
        }
    }

    public static synchronized void reloadInstance() {
        // Does nothing if no helper exists yet. System.gc is only a request to the runtime.
        if (sInstance != null) {
            sInstance.release();
            sInstance = null;
            System.gc();
            i();
        }
    }

    public synchronized void release() {
        close();
    }
}
