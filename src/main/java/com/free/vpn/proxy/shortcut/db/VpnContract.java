/*
 * Defines the provider authority URI, the state path, and the column names that the DAO uses to
 * address the state table.
 */
package com.free.vpn.proxy.shortcut.db;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 *
 * manage vpn conn state use content provider
 *
 */
public class VpnContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.ehawk.proxy.freevpn.pro");

    public static final class StateEntry implements BaseColumns {
        public static final Uri CONTENT_URI = VpnContract.CONTENT_URI.buildUpon().appendPath("path_conn_state").build();
        public static final String COLUMN_CONN_STATE = "column_conn_state";

        /**
         * Appends the numeric id as the last path segment; for example, withId(1) ends in
         * path_conn_state/1.
         */
        public static Uri withId(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }
}
