/*
 * Wraps a SQLite database named "data" that holds the notes6 and folder tables; the methods shown
 * read and write only folder. open must run before insert, isExist, fetchNoteFolder or
 * updateNotifi, since they all use the mDb that open sets, and close releases the helper. insert
 * consults isExist first, so rows added through it never repeat a title2 value.
 */
package com.evveto.realtimebuysell.servisler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotesDbAdapter {
    public static final String KEY_TITLE = "title";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_BODY = "body";
    public static final String KEY_NOTLAR = "notlar";
    public static final String KEY_TITLE1 = "title1";
    public static final String KEY_TITLE2 = "title2";
    public static final String KEY_ANAHTAR = "anahtar";
    public static final String KEY_ROWID = "_id";
    public static final String KEY_DATE = "date";
    public static final String KEY_SAYI = "sayi";

    private static final String TAG = "NotesDbAdapter6";
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    /**
     * Database creation sql statement
     */
    private static final String DATABASE_CREATE =
            "create table notes6 (_id integer primary key autoincrement, "
                    + "title text not null, username text not null, body text not null, notlar text not null, title1 text not null,anahtar text not null, date text not null);";

    private static final String DATABASE_CREATE2 = "create table folder (_id integer primary key autoincrement, "
            + "title2 text not null,sayi text not null);";

    private static final String DATABASE_NAME = "data";

    private static final String DATABASE_TABLE1 = "notes6";
    private static final String DATABASE_TABLE2 = "folder";
    private static final int DATABASE_VERSION = 3;

    private final Context mCtx;

    /**
     * A projection over notes6 columns; anahtar is not among them.
     */
    public static final String[] ALL_COLUMN_KEYS = new String[] {
            KEY_ROWID, KEY_TITLE, KEY_USERNAME, KEY_BODY,KEY_NOTLAR,KEY_TITLE1,KEY_DATE};

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // The helper opens schema version 1. onCreate builds both tables only when the
            // database file is first created, and onUpgrade does nothing.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(DATABASE_CREATE);
            db.execSQL(DATABASE_CREATE2);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
        public void onOpen(SQLiteDatabase db){
            super.onOpen(db);
            // Turns write-ahead logging off each time a connection is opened.
            db.disableWriteAheadLogging();
        }
    }

    /**
     * Constructor - takes the context to allow the database to be
     * opened/created
     *
     * @param ctx the Context within which to work
     */
    public NotesDbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Open the notes database. If it cannot be opened, try to create a new
     * instance of the database. If it cannot be created, throw an exception to
     * signal the failure
     *
     * @return this (self reference, allowing this to be chained in an
     *         initialization call)
     * @throws SQLException if the database could be neither opened or created
     */
    public NotesDbAdapter open() throws SQLException {

        mDbHelper = new DatabaseHelper(mCtx);

        // On first use this creates the file and runs onCreate; a failure to open or create
        // surfaces as an exception from here.
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        mDbHelper.close();
    }
    public void insert(String name,String title){
        // name is stored in title2 and title in sayi. String.valueOf turns a null argument into
        // the text "null", so the NOT NULL columns still accept it.
        if(!isExist(name)){
            mDb.execSQL("INSERT INTO folder (title2,sayi) VALUES(?,?)",
                    new Object[]{String.valueOf(name), String.valueOf(title)});
        }
    }
    public boolean isExist(String name){
        String query = "SELECT title2 FROM folder WHERE title2=? LIMIT 1";
        // Matches on title2 only. LIMIT 1 stops at the first hit, and moveToFirst returns true
        // exactly when a row exists.
        Cursor cursor = mDb.rawQuery(query,new String[]{String.valueOf(name)});
        boolean exists = false;
        if(cursor.moveToFirst()){
            exists = true;
        }
        cursor.close();
        return exists;
    }
    public Cursor fetchNoteFolder(long rowId) throws SQLException {

        // The id is appended into the WHERE clause as a number. For an unknown id the cursor is
        // empty and moveToFirst leaves it before the first row; the caller owns the cursor and
        // closes it.
        Cursor mCursor =
                mDb.query(true, DATABASE_TABLE2, new String[]{KEY_ROWID,
                                KEY_TITLE2, KEY_SAYI}, KEY_ROWID + "=" + rowId, null,
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    public boolean updateNotifi(long rowId, String title,String anahtar) {
        ContentValues args = new ContentValues();
        args.put(KEY_TITLE2, title);
        args.put(KEY_SAYI, anahtar);

        // Overwrites both title2 and sayi of that row. Returns true when at least one row changed
        // and false when no row has the id.
        return mDb.update(DATABASE_TABLE2, args, KEY_ROWID + "=" + rowId, null) > 0;
    }


}
