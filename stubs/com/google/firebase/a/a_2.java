// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics under its shrunk name a.a_2):
// a(Context) = getInstance, a(String, Bundle) = logEvent. It keeps the logged events in memory and writes them
// to the log; nothing is sent anywhere.
package com.google.firebase.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static a_2 instance;
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public synchronized void a(String name, Bundle params) {
        events.add(new Pair<>(name, params));
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
