package com.free.vpn.proxy.shortcut.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    @Test
    public void locationNotificationOpensTheFakeLocationScreenAndCanBeCancelled() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationHelper.showLocationNotification(context, 301, "Fake GPS", "Tap to stop");
        Notification n = shadowOf(nm).getNotification(301);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.free.vpn.proxy.shortcut.FakeLocationActivity", tap.getComponent().getClassName());
        assertEquals(3001, tap.getIntExtra("NOTIFY_REQUEST_CODE", 0));
        NotificationHelper.cancelNotification(context, 301);
        assertNull(shadowOf(nm).getNotification(301));
    }
}
