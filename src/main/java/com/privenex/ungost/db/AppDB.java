/*
 * Stores app records, each a package name with start and end timestamps, in one SQLite table and
 * maps them to and from AppEntity. Every query and write method is static and synchronized on the
 * class, so calls from different threads run one at a time, and each gets its database from the
 * DbHelper singleton. readCursor and getContentValues are the only places that translate between
 * rows and entities, and getCreateQuery supplies the schema that DbHelper runs when the database
 * is first created. Errors thrown inside the try blocks go to LogHelper.logx, and the method then
 * returns its fallback: null, an empty list, 0 or false.
 */
package com.privenex.ungost.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privenex.taflib.helpers.LogHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class AppDB {
    public static String TAG = "AppDB";

    public static final String TABLE_NAME = "App";
    
    private static final String COL_ID = "id";
    private static final String COL_PACKAGE = "package";
    private static final String COL_START_DATE = "startDate";
    private static final String COL_END_DATE = "stopDate";
    


    private SQLiteDatabase mDB;
    private Context mContext;

    /**
     * Holder class: INSTANCE is built the first time Loader is touched, and JVM class
     * initialisation makes that happen once, even when several threads call i at the same time.
     */
    private static class Loader {
        static final AppDB INSTANCE = new AppDB();
    }

    /**
     * Returns the shared instance and overwrites its stored context on every call, so the context
     * from the latest caller is the one kept.
     */
    public static AppDB i(Context context) {
        AppDB db = Loader.INSTANCE;
        db.setContext(context);
        return db;
    }


    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Builds a new array on each call, in the same column order as getCreateQuery.
     */
    public static String[] getColumns() {
        return new String[]{COL_ID, COL_PACKAGE,  COL_START_DATE, COL_END_DATE};
    }

    /**
     * Deletes rows whose start time is earlier than now minus the given hours. For example, hours
     * = 24 sets the cutoff to the current time in milliseconds minus 86,400,000, and every row
     * whose startDate is below that is removed. hours = 0 removes all rows started before now, and
     * a negative value moves the cutoff into the future.
     */
    public static synchronized void deleteOldEntries(int hours) {
        Calendar cal = GregorianCalendar.getInstance();
        cal.add(Calendar.HOUR, -1 * hours);
        try {
            SQLiteDatabase db = DbHelper.i().getWritableDatabase();
            String selection = COL_START_DATE + " < ?";
            // The cutoff is bound as a string, but the column is declared INTEGER, so SQLite
            // compares the two as numbers.
            String[] selectionArgs = {String.valueOf(cal.getTimeInMillis()) };
            db.delete(TABLE_NAME,selection , selectionArgs);

        }catch (Exception e) {
            LogHelper.logx(e);
        }
    }

    //Operations

    /**
     * Adding a new item to the database
     * @param app
     */
    public static synchronized void add(AppEntity app){

        // getContentValues leaves out the id, so SQLite assigns a new one through the INTEGER
        // PRIMARY KEY.
        try {
            // Open connection to write data
            SQLiteDatabase db = DbHelper.i().getWritableDatabase();

            // Inserting a new Row
            long id = db.insert( TABLE_NAME, null, getContentValues(app) );
            // insert returns the new row id, or -1 when it fails. That value is written back so
            // the caller can later update or delete this entity by id.
            app.setId( (int) id );


        }catch (Exception e) {
            LogHelper.logx(e);
        }

    }


    /**
     * Returns the row with the largest id, or null when the table is empty. The query sorts by id
     * descending and limits the result to one row.
     */
    public static synchronized AppEntity getLatestApp(){
        // The database is opened outside the try, so a failure to open goes to the caller instead
        // of being logged.
        SQLiteDatabase db = DbHelper.i().getReadableDatabase();

        AppEntity app = null;
        try {
            Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, COL_ID + " DESC", "1");
            if (cursor.moveToFirst()){

                app = new AppEntity();
                readCursor(cursor, app);
            }
            cursor.close();
        }catch (Exception e) {
            LogHelper.logx(e);
        }

        return app;
    }

    /**
     * Getting single app entity by id
     * @param appId
     */
    public static synchronized AppEntity getOne(int appId){
        SQLiteDatabase db = DbHelper.i().getReadableDatabase();

        AppEntity app = null;
        try {
            Cursor cursor = db.query(TABLE_NAME, null, COL_ID + "=?", new String[]{"" + appId}, null, null, null, null);
            // No row with this id leaves app null.
            if (cursor.moveToFirst()){

                app = new AppEntity();
                readCursor(cursor, app);
            }
            cursor.close();
        }catch (Exception e) {
            LogHelper.logx(e);
        }

        return app;
    }

    /**
     * Getting single app entity by package
     * @param packageName
     */
    public static synchronized AppEntity getOneByPackage(String packageName){
        // A null package returns null before any query is built.
        if (packageName == null)
            return null;
        return getOne(COL_PACKAGE, packageName);

    }


    /**
     * Getting single app entity by column value
     * @param colName
     */
    public static synchronized AppEntity getOne(String colName, String colValue){

        SQLiteDatabase db = DbHelper.i().getReadableDatabase();

        AppEntity app = null;
        try {
            // colName is written into the SQL text, so it must be a real column name; only the
            // value is bound. When several rows match, the cursor's first row is used.
            Cursor cursor = db.query(TABLE_NAME, null, colName + "=?", new String[]{colValue}, null, null, null, null);
            if (cursor.moveToFirst()){
                app = new AppEntity();
                readCursor(cursor, app);
            }else{
                app = null;
            }
            cursor.close();
        }catch (Exception e) {
            LogHelper.logx(e);
        }

        return app;
    }

    /**
     * Getting all rows
     */
    public static synchronized List<AppEntity> getAll(){
        // The list starts empty, so an empty table or a failure still returns a list. After a
        // failure partway through, it holds the rows read so far.
        List<AppEntity> appList = new ArrayList<AppEntity>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        try {
            SQLiteDatabase db = DbHelper.i().getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                // do-while, because moveToFirst has already placed the cursor on the first row.
                do {
                    AppEntity app = new AppEntity();
                    readCursor(cursor, app);
                    appList.add(app);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e) {
            LogHelper.logx(e);
        }

        return appList;
    }

    /**
     * Getting all rows count
     */
    public static synchronized int  getCount(){

        int count = 0;
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        try {
            SQLiteDatabase db = DbHelper.i().getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            // Counts by loading every row and taking the cursor's size; the count stays 0 on
            // failure.
            count = cursor.getCount();
            cursor.close();
        }catch (Exception e) {
            LogHelper.logx(e);
        }

        return count;
    }

    /**
     * Updating single row
     * @param app
     */
    public static synchronized void update(AppEntity app){

        // Matches by id only. If no row has that id, nothing changes and no row is inserted. The
        // id itself is never rewritten, because getContentValues leaves it out.
        try {
            SQLiteDatabase db = DbHelper.i().getWritableDatabase();

            // updating row
            db.update(TABLE_NAME, getContentValues(app), COL_ID + " = ?",
                    new String[]{String.valueOf(app.getId())});

        }catch (Exception e) {
            LogHelper.logx(e);
        }
    }

    /**
     *  Delete Entity
     * @param packageName
     */
    public static synchronized void delete(String packageName){

        // First get AppEntity
        AppEntity app = getOneByPackage(packageName);
        // Without braces, this if governs the whole try block, so nothing is deleted when no row
        // has the package. Only the row returned by the lookup is removed, even if other rows
        // share the package.
        if (app != null)

        try {
            SQLiteDatabase db = DbHelper.i().getWritableDatabase();

            db.delete(TABLE_NAME, COL_ID + " = ?",
                    new String[]{String.valueOf(app.getId())});

        }catch (Exception e) {
            LogHelper.logx(e);
        }
    }

    /**
     * Delete Entity
     * @param app
     */
    public static synchronized void delete(AppEntity app) {
        delete(app, true);
    }


    /**
     * Delete Entity
     * @param app
     */
    public static synchronized void delete(AppEntity app, boolean fullMatch){

        // Deletes by the entity's id alone. A null app throws inside the try and is logged.
        try {
            SQLiteDatabase db = DbHelper.i().getWritableDatabase();
            db.delete(TABLE_NAME, COL_ID + " = ?",
                    new String[]{String.valueOf(app.getId())});

        }catch (Exception e) {
            LogHelper.logx(e);
        }
    }

    /**
     * Delete Entity
     * @param id
     */
    public static synchronized void delete(int id){

        try {
            // Open connection to write data
            SQLiteDatabase db = DbHelper.i().getWritableDatabase();
            // An id that matches no row deletes nothing.
            db.delete(TABLE_NAME, COL_ID + " = ?",
                    new String[]{String.valueOf(id)});

        }catch (Exception e) {
            LogHelper.logx(e);
        }
    }

    /**
     * Deleting all entries
     */
    public static synchronized void deleteAll(){

        try {
            // Open connection to write data
            SQLiteDatabase db = DbHelper.i().getWritableDatabase();
           // A null where clause removes every row but keeps the table.
           db.delete(TABLE_NAME, null, null);

        }catch (Exception e){
            LogHelper.logx(e);
        }
    }

    /**
     * Checking whether an entry exists for the package
     */
    public static synchronized boolean exists(String packageName){
        // True when at least one row has this package name.
        return colExists(COL_PACKAGE, packageName);

    }


    public static synchronized boolean colExists(String colName, String colValue){
        boolean exists = false;

        try {
            SQLiteDatabase db = DbHelper.i().getReadableDatabase();
            // As in getOne, colName is written into the SQL text and only the value is bound.
            Cursor c = db.query(TABLE_NAME, null, colName + "=?", new String[]{colValue}, null, null, null);
            if (c.getCount() > 0 )
                exists = true;

            c.close();
        }catch (Exception e) {
            LogHelper.logx(e);
        }
        return exists;
    }


    /**
     * Finds each column by name, so the order of columns in the result does not matter. All four
     * columns must be present, and every query here selects all of them.
     */
    private static void readCursor(Cursor cursor, AppEntity app) {
        app.setId( cursor.getInt(cursor.getColumnIndex(COL_ID )));
        app.setPackage(cursor.getString(cursor.getColumnIndex(COL_PACKAGE)));
        app.setStartDate( cursor.getLong(cursor.getColumnIndex(COL_START_DATE )));
        app.setEndDate( cursor.getLong(cursor.getColumnIndex(COL_END_DATE)));

    }

    /**
     * Leaves out the id, so inserts get a fresh one from SQLite and updates never change the key.
     */
    private static ContentValues getContentValues(AppEntity app) {
        ContentValues values = new ContentValues();
        values.put(COL_PACKAGE, app.getPackage() );
        values.put(COL_START_DATE, app.getStartDate() );
        values.put(COL_END_DATE, app.getEndDate() );
        return values;
    }

    //DB creation

    public static String getCreateQuery(){
        // id is INTEGER PRIMARY KEY, which makes it an alias of SQLite's rowid, so inserts that
        // give no id get one assigned.
        return "CREATE TABLE " + TABLE_NAME + "("
                + COL_ID + " INTEGER PRIMARY KEY," +
                 COL_PACKAGE + " TEXT," +
                COL_START_DATE + " INTEGER," +
                COL_END_DATE + " TEXT" +
                ")";
    }

    public static String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Called from DbHelper.onUpgrade only when the new version number is higher than the old one.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){

    }


}
