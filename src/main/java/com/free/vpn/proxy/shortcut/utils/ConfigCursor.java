/*
 * A one-row, read-only cursor over string config values. The constructor copies the projection as
 * its column names and takes each key's value from the given map. The row therefore keeps the
 * values as they were when the cursor was built. Only getString returns real data. The numeric
 * getters always return 0, and isNull is true for keys whose value is null.
 */
package com.free.vpn.proxy.shortcut.utils;

import android.database.AbstractCursor;

import com.zalvilor.commonlibrary.util.DebugLog;

import java.util.HashMap;

public class ConfigCursor extends AbstractCursor {
    private String[] columns;
    private HashMap<String, String> values = new HashMap<>();

    ConfigCursor(String[] projection, HashMap<String, String> valuesMap) {
        bindColumns(projection, valuesMap);
    }

    private void bindColumns(String[] projection, HashMap<String, String> valuesMap) {
        // The projection is copied, so later changes to the caller's array do not change the
        // columns.
        columns = new String[projection.length];
        System.arraycopy(projection, 0, columns, 0, projection.length);
        for (int i = 0; i < projection.length; i++) {
            String key = projection[i];
            // With a null map, values stays empty and every getString returns null.
            if (valuesMap != null) {
                values.put(key, valuesMap.get(key));
            }
        }
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public int getCount() {
        // One row: each column holds one key's value.
        return columns != null ? 1 : 0;
    }

    @Override
    public String[] getColumnNames() {
        return columns;
    }

    @Override
    public String getString(int column) {
        String value = "";
        // An index past the end logs an error and returns "" instead of throwing.
        if (column >= columns.length) {
            DebugLog.logError("ConfigCursor Column Out Of Index");
        } else {
            String key = columns[column];
            // This is null when the key had no stored value.
            value = values.get(key);
        }

        return value;
    }

    @Override
    public short getShort(int i) {
        return 0;
    }

    @Override
    public int getInt(int i) {
        return 0;
    }

    @Override
    public long getLong(int i) {
        return 0;
    }

    @Override
    public float getFloat(int i) {
        return 0;
    }

    @Override
    public double getDouble(int i) {
        return 0;
    }

    @Override
    public boolean isNull(int i) {
        return getString(i) == null;
    }

}
