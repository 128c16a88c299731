/*
 * Lets a Robolectric test reach VpnTunnelService through bindService. It builds the service,
 * registers its onBind binder with the shadow application for that component, and clears
 * VpnManager's static instance. Call it before the test first touches VpnManager.
 */
package com.free.vpn.proxy.shortcut.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.anchorfree.hydrasdk.vpnservice.VpnTunnelService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;

/** The stand-in VPN service bound as the system binds it, with VPN consent given, and a fresh VpnManager. */
public class VpnTestSupport {
    public static IBinder bindStandInVpn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null); // the user gave VPN consent before
        // Robolectric hands no binder to bindService by itself: give it the stand-in service's.
        IBinder binder = Robolectric.setupService(VpnTunnelService.class).onBind(new Intent());
        // The binder is keyed by this ComponentName, so a bindService aimed at VpnTunnelService in
        // this application receives it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VpnTunnelService.class), binder);
        // The private static field is set to null by reflection, so a manager left by an earlier
        // test cannot keep its old binding.
        Field instance = VpnManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return binder;
    }
}
