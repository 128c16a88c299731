// Stand-in for the VPN provider's backend API (server list, connection credentials, account and
// purchase check), which can't be had. It answers from vpn_backend.json beside this file, on the
// main thread as a network client would, and keeps the account in the app's preferences. The
// account is not VIP: a purchase makes it VIP only when the billing stand-in holds that SKU as
// bought, and setVip, which a test calls, does so directly. A free account's sessions count
// against the file's free traffic; once it is used up, credentials are refused with TRAFFIC_EXCEED.
package com.anchorfree.hydrasdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.error.ApiException;
import com.anchorfree.hydrasdk.error.RequestException;
import com.anchorfree.hydrasdk.vpnservice.ClientInfo;
import com.anchorfree.hydrasdk.vpnservice.parcel.ConnectionInfo;
import com.zalvilor.android.googleplay.a.d;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VpnBackend {
    /** The result of a refusal because a free account has used up its traffic. */
    public static final String TRAFFIC_EXCEED = "TRAFFIC_EXCEED";
    private static final String ACCOUNT = "vpn_backend_account";
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VpnBackend(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setVip(Context context, boolean vip) {
        context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE).edit().putBoolean("vip", vip).apply();
    }

    public boolean isVip() {
        return context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE).getBoolean("vip", false);
    }

    /** The VPN server's report of the bytes a session carried. */
    public void addTraffic(long bytes) {
        SharedPreferences account = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        account.edit().putLong("traffic", account.getLong("traffic", 0) + bytes).apply();
    }

    public void getCountries(final Callback2<List<String>> callback) {
        try {
            final List<String> countries = countries(data());
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(countries);
                }
            });
        } catch (Exception e) {
            fail(callback, ApiException.fromException(e));
        }
    }

    /**
     * Credentials for a server; an empty country gets the first (fastest) one.
     */
    public void getCredentials(String country, final Callback2<ConnectionInfo> callback) {
        try {
            JSONObject data = data();
            List<String> countries = countries(data);
            String server = country == null || country.isEmpty() ? countries.get(0) : country.toLowerCase();
            if (!countries.contains(server)) {
                fail(callback, new ApiException("No server in " + country));
                return;
            }
            long traffic = context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE).getLong("traffic", 0);
            if (!isVip() && traffic >= data.getLong("free_traffic_bytes")) {
                fail(callback, new RequestException(new ApiRequest("credentials"), TRAFFIC_EXCEED, "The free traffic is used up"));
                return;
            }
            final ConnectionInfo info = new ConnectionInfo(new ClientInfo(server), data.getString("credentials"), new Bundle());
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(info);
                }
            });
        } catch (Exception e) {
            fail(callback, ApiException.fromException(e));
        }
    }

    /** The token is the SKU that the app says was bought. */
    public void purchase(String token, final Callback2<Boolean> callback) {
        if (new d(context).queryInventory(Collections.singletonList(token)).b(token) != null) {
            setVip(context, true);
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(true);
                }
            });
        } else {
            fail(callback, new ApiException("Purchase not verified: " + token));
        }
    }

    private void fail(final Callback2<?> callback, final ApiException error) {
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    private void deliver(Runnable answer) {
        handler.post(answer);
    }

    private static List<String> countries(JSONObject data) throws Exception {
        JSONArray array = data.getJSONArray("countries");
        List<String> countries = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            countries.add(array.getString(i));
        }
        return countries;
    }

    private static JSONObject data() throws Exception {
        try (InputStream in = VpnBackend.class.getResourceAsStream("vpn_backend.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        }
    }
}
