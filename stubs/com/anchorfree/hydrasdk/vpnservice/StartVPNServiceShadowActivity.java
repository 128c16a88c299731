// Stand-in for the Hydra VPN SDK (com.anchorfree.hydrasdk), which is not published: the screen that asks the user for VPN consent
// (VpnService.prepare) and hands the answer to the waiting callback.
package com.anchorfree.hydrasdk.vpnservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import com.anchorfree.hydrasdk.callbacks.CompletableCallback;
import com.anchorfree.hydrasdk.error.HydraException;

public class StartVPNServiceShadowActivity extends Activity {
    private static CompletableCallback pending;
    private static StartVPNServiceShadowActivity current;

    public static void start(Context context, CompletableCallback callback) {
        pending = callback;
        context.startActivity(new Intent(context, StartVPNServiceShadowActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void close(Context context) {
        if (current != null) {
            current.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        Intent consent = VpnService.prepare(this);
        if (consent == null) {
            answer(true);
        } else {
            startActivityForResult(consent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        answer(resultCode == RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        answer(false);
        if (current == this) {
            current = null;
        }
    }

    private void answer(boolean granted) {
        CompletableCallback callback = pending;
        pending = null;
        if (callback != null) {
            if (granted) {
                callback.complete();
            } else {
                callback.error(HydraException.fromMessage("VPN permission denied"));
            }
        }
        finish();
    }
}
