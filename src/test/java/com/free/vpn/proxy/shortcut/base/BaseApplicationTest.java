package com.free.vpn.proxy.shortcut.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.free.vpn.proxy.shortcut.utils.ScreenScale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    @Test
    public void startsFromManifestAndSchedulesTheUpdateReport() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        assertTrue(ScreenScale.screenWidth > 0 && ScreenScale.scale(360) == ScreenScale.screenWidth);
        long deadline = System.currentTimeMillis() + 5000;
        while (ConfigPrefs.getLastReportTime() < 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(ConfigPrefs.getLastReportTime() > 0);
    }
}
