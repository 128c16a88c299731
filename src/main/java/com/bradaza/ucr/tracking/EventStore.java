/*
 * Queues tracking events in a local SQLite table and uploads them in batches to an endpoint.
 * insertEvent turns a Bundle into bytes and inserts it on a single-thread executor; flushIfNeeded
 * starts an upload when the table holds more than maxEntries rows or the last flush is older than
 * maxAgeMillis. Inserts and uploads share that executor and the write lock, and the flushing flag
 * keeps at most one upload queued. After each upload the flush time is saved in shared
 * preferences, so the age check carries across restarts.
 */
package com.bradaza.ucr.tracking;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EventStore extends SQLiteOpenHelper {

    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock writeLock = rwLock.writeLock();
    private Context context;
    private String endpointUrl;
    private long maxEntries;
    private long maxAgeMillis;
    /**
     * Loaded from shared preferences in the constructor; it is 0 when nothing is stored, which
     * makes the age test pass on the first check.
     */
    private long lastFlushTime = 0;
    /**
     * True from the moment an upload is queued until its onPostExecute runs on the main thread.
     */
    private volatile boolean flushing = false;
    private Executor executor = Executors.newSingleThreadExecutor();

    public static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain; charset=utf-8");

    public EventStore(Context context,
                      String endpointUrl,
                      long maxEntries,
                      long maxAgeMillis,
                      String suffix) {
        // The database name includes the suffix, so suffix main gives InternalEvent_main.db and
        // stores with different suffixes keep separate tables.
        super(context, String.format("%s_%s.db", "InternalEvent", suffix), null, 6);

        this.context = context;
        this.endpointUrl = endpointUrl;
        this.maxEntries = maxEntries;
        this.maxAgeMillis = maxAgeMillis;

        SharedPreferences prefs = context.getSharedPreferences("com.bradaza.touchvpn.tracking.tracker.PREFS_NAME", Context.MODE_PRIVATE);
        this.lastFlushTime = prefs.getLong("com.bradaza.touchvpn.tracking.tracker.PREFS_TIMESTAMP_KEY", 0);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Errors are swallowed, so a failed create leaves no table, and later queries then
            // fail inside their own catch blocks.
            db.execSQL("CREATE TABLE entry (" +
                    "_id INTEGER PRIMARY KEY," +
                    "action TEXT," +
                    "timestamp INTEGER," +
                    "props BLOB " +
                    ")");
        } catch (Throwable e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Any change of schema version drops every queued event and recreates an empty table.
            db.execSQL("DROP TABLE IF EXISTS entry");
        } catch (Throwable e) {
        }
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.execSQL("DROP TABLE IF EXISTS entry");
        } catch (Throwable e) {
        }
        onUpgrade(db, oldVersion, newVersion);
    }

    public void setEndpointUrl(String endpointUrl) {
        this.endpointUrl = endpointUrl;
    }

    /**
     * An empty or null action is stored as the marker NULL, and the upload task deletes such rows
     * without sending them.
     */
    public void insertEvent(String action, Bundle props) {
        if (TextUtils.isEmpty(action))
            action = "NULL";

        // Checked here before the insert is queued and again after it completes, so a threshold
        // crossed by this event is also caught.
        flushIfNeeded();

        byte[] blob = null;

        if (props != null) {
            // Iterates over a copy of the keys because entries are removed inside the loop; the
            // caller's Bundle loses its null values.
            for (String k : new ArrayList<String>(props.keySet())) {
                Object v = props.get(k);
                if (v == null)
                    props.remove(k);
            }
            Parcel parcel = Parcel.obtain();

            try {
                // The Bundle is flattened into Parcel bytes and stored in the props BLOB; the
                // upload task rebuilds it with Bundle.CREATOR.
                props.writeToParcel(parcel, 0);
                blob = parcel.marshall();
            } finally {
                parcel.recycle();
            }
        }

        new EventInsertTask().executeOnExecutor(executor, action, blob);
    }

    /**
     * Synchronized so the check and the setting of flushing happen as one step. Example: with
     * maxEntries 100, a table of 101 rows triggers an upload, and so does a last flush older than
     * maxAgeMillis. A null endpointUrl blocks both until setEndpointUrl supplies one. The count
     * query runs on the calling thread.
     */
    public synchronized void flushIfNeeded() {
        if (!flushing &&
                (countEntries() > maxEntries ||
                        System.currentTimeMillis() - lastFlushTime > maxAgeMillis)
                && endpointUrl != null) {
            flushing = true;
            new EventUploadTask().executeOnExecutor(executor);
        }
    }

    /**
     * Takes the write lock so the count waits for a running insert or upload. The lock is
     * reentrant, so the upload task can call this while it holds the lock. A query error yields 0.
     */
    private long countEntries() {
        long numEntries = 0;
        writeLock.lock();
        try {
            numEntries = DatabaseUtils.queryNumEntries(getReadableDatabase(), "entry");
        } catch (Throwable e) {
        } finally {
            writeLock.unlock();
        }

        return numEntries;
    }

    /**
     * Runs on the store's executor; its params are the action string and the marshalled props
     * bytes, which may be null.
     */
    public class EventInsertTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object[] params) {
            String action = (String) params[0];
            byte[] blob = (byte[]) params[1];

            // Opened before the lock is taken: opening locks this helper, which flushIfNeeded
            // holds while it waits for the lock.
            SQLiteDatabase db;
            try {
                db = getWritableDatabase();
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
            writeLock.lock();
            try {
                ContentValues values = new ContentValues();
                values.put("action", action);
                // The row's timestamp is the time the insert runs on the executor, not the time
                // insertEvent was called.
                values.put("timestamp", System.currentTimeMillis());
                values.put("props", blob);
                db.insert("entry", null, values);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                writeLock.unlock();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the insert, so the new row counts toward maxEntries.
            flushIfNeeded();
        }

    }

    /**
     * Holds the write lock for the whole read, send and delete, so a count from another thread
     * waits until the batch has been sent and deleted.
     */
    public class EventUploadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            writeLock.lock();
            try {
                String[] projection = {
                        "_id",
                        "action",
                        "timestamp",
                        "props"
                };
                // Sends at most 100 rows per upload, oldest first: with 250 rows, the 100 lowest
                // _id values are sent and the rest wait for later flushes.
                String limit = String.valueOf(Math.min(countEntries(), 100));
                Cursor cursor = null;
                StringBuilder sb = new StringBuilder();

                List<String> entryIds = new ArrayList<>();

                try {
                    cursor = getReadableDatabase().query(
                            "entry",
                            projection,
                            null,
                            null,
                            null,
                            null,
                            "_id ASC",
                            limit
                    );
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                        String action = cursor.getString(cursor.getColumnIndexOrThrow("action"));
                        long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                        byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("props"));

                        // Each row's id is collected before any skip, so skipped rows are removed
                        // together with the sent ones.
                        entryIds.add(id);
                        if (TextUtils.isEmpty(action) || "NULL".equals(action)) {
                            continue;
                        }

                        EventRecord record = new EventRecord();
                        record.event = action.toLowerCase();
                        record.payload = new HashMap<>();
                        // Common properties go in first, then time, then the event's own keys, so
                        // a Bundle key named time replaces the stored timestamp.
                        EventProperties.addCommonProperties(context, record.payload);
                        record.payload.put("time", timestamp);

                        if (blob != null) {
                            Parcel parcel = Parcel.obtain();
                            try {
                                parcel.unmarshall(blob, 0, blob.length);
                                parcel.setDataPosition(0);
                                Bundle props = Bundle.CREATOR.createFromParcel(parcel);
                                // Set before the keys are read, because the Bundle unparcels its
                                // values with this class loader when they are first accessed.
                                props.setClassLoader(EventStore.class.getClassLoader());
                                try {
                                    for (String k : props.keySet()) {
                                        record.payload.put(k, props.get(k));
                                    }
                                } catch (Throwable e) {
                                    // events whose properties cannot be read are not sent
                                    continue;
                                }
                            } finally {
                                parcel.recycle();
                            }
                        }

                        // Each record becomes one JSON object on its own line, and the naming
                        // policy writes field names in lower case with underscores.
                        sb.append(new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().toJson(record) + "\n");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) cursor.close();
                }

                try {
                    // Rows are deleted after a successful response; on a failed response or I/O
                    // error they stay and are retried on a later flush.
                    if (sb.length() > 0) {
                        final OkHttpClient client = new OkHttpClient();
                        final Request request = new Request.Builder()
                                .url(endpointUrl)
                                .post(RequestBody.create(TEXT_MEDIA_TYPE, sb.toString()))
                                .build();
                        try {
                            Response response = client.newCall(request).execute();
                            if (response.isSuccessful()) {
                                String ids = TextUtils.join(", ", entryIds);
                                // Deletes exactly the ids read into this batch, skipped ones
                                // included; if the loop stopped early on an error, only the rows
                                // read before it are sent and deleted.
                                getWritableDatabase().execSQL(String.format("DELETE FROM entry WHERE _id IN (%s);", ids));
                            }
                            response.body().close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (!entryIds.isEmpty()) {
                        // Every row of the batch was skipped, so there is nothing to send: they
                        // are deleted at once.
                        getWritableDatabase().delete("entry", "_id IN (" + TextUtils.join(", ", Collections.nCopies(entryIds.size(), "?")) + ")",
                                entryIds.toArray(new String[0]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                writeLock.unlock();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Updated after every upload attempt, failed ones included, so after a failure the
            // next upload waits another maxAgeMillis unless the row count triggers it first.
            lastFlushTime = System.currentTimeMillis();
            SharedPreferences prefs = context.getSharedPreferences("com.bradaza.touchvpn.tracking.tracker.PREFS_NAME", Context.MODE_PRIVATE);
            prefs.edit().putLong("com.bradaza.touchvpn.tracking.tracker.PREFS_TIMESTAMP_KEY", lastFlushTime).apply();

            // Cleared under the store's monitor so it cannot interleave with a synchronized
            // flushIfNeeded check.
            synchronized (EventStore.this) {
                flushing = false;
            }
        }

    }
}
