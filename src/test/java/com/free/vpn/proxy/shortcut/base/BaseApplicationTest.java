/*
 * Checks two things the application does on start under Robolectric: it sets the screen scale and
 * schedules the update report.
 */
package com.free.vpn.proxy.shortcut.base;

import static org.junit.Assert.assertTrue;

import com.free.vpn.proxy.shortcut.update.UpdateScheduler;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.free.vpn.proxy.shortcut.utils.ScreenScale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    @Test
    public void startSetsTheScreenScaleAndSchedulesTheUpdateReport() throws Exception {
        // scale(360) must equal the full screen width, so a layout 360 units wide spans the whole
        // screen.
        assertTrue(ScreenScale.screenWidth > 0 && ScreenScale.scale(360) == ScreenScale.screenWidth);
        // The update scheduler runs its tasks in order on one thread: a task queued now runs after the report due now.
        Field executor = UpdateScheduler.class.getDeclaredField("executor");
        // The executor field is private; reading it by reflection lets the test wait on the
        // scheduler's own thread.
        executor.setAccessible(true);
        ((ScheduledThreadPoolExecutor) executor.get(UpdateScheduler.getInstance())).submit(() -> { }).get(5, TimeUnit.SECONDS);
        assertTrue(ConfigPrefs.getLastReportTime() > 0);
    }
}
