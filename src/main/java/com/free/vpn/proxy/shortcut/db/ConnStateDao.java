/*
 * Writes the VPN connection state through the content provider, always using row _id 1. Any
 * exception is logged and swallowed, so callers never see a failure.
 */
package com.free.vpn.proxy.shortcut.db;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

/**
 * insert vpn state into db
 */
public class ConnStateDao {

    private static final String TAG = ConnStateDao.class.getSimpleName();


    public static void insertState(Context context, int state) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(VpnContract.StateEntry._ID, 1);
            contentValues.put(VpnContract.StateEntry.COLUMN_CONN_STATE, state);

            Uri uri = context.getContentResolver().insert(VpnContract.StateEntry.CONTENT_URI, contentValues);
            Log.d("ConnStateDao", "insertState: "+uri);
        } catch (Exception e) {
            Log.d(TAG, "Exception occur--->", e);
        }

    }

}
