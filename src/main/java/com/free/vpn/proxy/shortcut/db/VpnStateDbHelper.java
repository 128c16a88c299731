/*
 * SQLiteOpenHelper for vpn_conn.db, version 1, with one state table. The state column is TEXT NOT
 * NULL, so the integer that insertState writes is stored as text under SQLite type affinity.
 */
package com.free.vpn.proxy.shortcut.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * vpn_connect conn state db
 */
public class VpnStateDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "vpn_conn.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TAG = VpnStateDbHelper.class.getSimpleName();
    /**
     * _id INTEGER PRIMARY KEY aliases the rowid. A row that repeats both the state and the _id
     * replaces the old row through the UNIQUE ON CONFLICT REPLACE clause.
     */
    private static final String SQL_CREATE_STATE_TABLE =
            "CREATE TABLE table_vpn_state (_id INTEGER PRIMARY KEY,column_conn_state TEXT NOT NULL, UNIQUE (column_conn_state ,_id) ON CONFLICT REPLACE);";

    public VpnStateDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.d("ConnStateDao", "VpnStateDBHelper: " + SQL_CREATE_STATE_TABLE);

        sqLiteDatabase.execSQL(SQL_CREATE_STATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade drops the table and everything stored in it, then rebuilds it empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS table_vpn_state");
        onCreate(sqLiteDatabase);
    }
}
