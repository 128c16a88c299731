/*
 * Watches which app is in the foreground and starts the VPN when the user opens a protected app.
 * init registers for package-list events and VPN state, loads the protected list and arms
 * AlarmScheduler with a 1000 ms delay. Each tick calls execute on the alarm thread; it stops
 * polling if the protector setting is off, skips while the VPN is up or connecting, and otherwise
 * runs checkForegroundApp. That check reads the top package from running tasks on older Android or
 * from usage events on newer ones, and connects only on a switch into a listed package. VPN state
 * changes update a status notification.
 */
package com.free.vpn.proxy.shortcut.service.monitor;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.async.task.TaskRunner;
import com.free.vpn.proxy.shortcut.R;
import com.free.vpn.proxy.shortcut.base.BaseApplication;
import com.free.vpn.proxy.shortcut.utils.ActivityLauncher;
import com.free.vpn.proxy.shortcut.utils.ConfigPrefs;
import com.free.vpn.proxy.shortcut.utils.NotificationHelper;
import com.free.vpn.proxy.shortcut.vpn.VpnManager;
import com.zalvilor.commonlibrary.util.FirebaseTracker;
import com.zalvilor.security.adlibary.AdPrefs;
import com.zalvilor.security.adlibary.NativeAdManager;
import com.zalvilor.vpn.protector.function.AppProtectManager;
import com.zalvilor.vpn.protector.function.ProviderEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One shared instance is both the alarm callback and a VPN state listener, and its package fields
 * carry over between ticks, so each detection depends on what the previous tick saw.
 */
public class ForegroundAppMonitor implements VpnManager.StateListener, ServiceTask {

    static final String TAG = ForegroundAppMonitor.class.getSimpleName();

    /**
     * Guards allowedPackages and the currentPackage, lastPackage and packageSwitched update, so
     * provider events on the main thread never change the list while the alarm thread loops over
     * it.
     */
    private static final Object whitelistLock = new Object();

    /**
     * Serializes scheduleCheck and cancelScheduled so delayMillis and the scheduler's state change
     * together.
     */
    private static final Object timerLock = new Object();

    public static ForegroundAppMonitor instance;

    /**
     * Delay last handed to AlarmScheduler; 0 means polling is cancelled, which is why a later
     * scheduleCheck(1000) passes its comparison and re-arms.
     */
    private long delayMillis;

    private UsageStatsManager usageStatsManager;

    private ActivityManager activityManager;

    private PackageManager packageManager;

    private List<String> allowedPackages = new ArrayList<>();

    private String currentPackage = "";

    /**
     * Package seen on the previous check; compared with currentPackage to detect a switch.
     */
    private String lastPackage = "";

    Context context;

    /**
     * Set on any package change and cleared only when a connect is made, so a switch through
     * unlisted apps is remembered until a listed one comes to the front.
     */
    private boolean packageSwitched = false;

    private boolean started = false;

    /**
     * Timestamp of the newest foreground event read; -1 until the first one, and the start of the
     * next usage query after that.
     */
    private long lastEventTime = -1;

    /**
     * One event object reused for every getNextEvent call instead of allocating per event.
     */
    private UsageEvents.Event usageEvent;

    /**
     * Packages whose launch may lead to the connect-out ad; filled from adPackageNames by
     * loadWhitelist.
     */
    private List<String> adPackages = new ArrayList<>();

    private String[] adPackageNames = {
            "org.telegram.messenger",
            "com.android.chrome",
            "com.facebook.katana",
            "com.instagram.android",
            "com.whatsapp",
            "jp.naver.line.android",
            "com.google.android.youtube",
            "com.sec.android.app.sbrowser",
            "com.supercell.clashofclans",
            "com.beetalk",
            "com.mxtech.videoplayer.ad",
            "com.UCMobile.intl",
            "org.mozilla.firefox",
            "com.imo.android.imoim",
            "com.viber.voip",
            "com.facebook.orca",
            "com.bbm",
            "com.sgiggle.production",
            "com.cleanmaster.security",
            "com.cleanmaster.mguard",
            "org.telegram.plus",
            "ir.divar",
            "com.snapchat.android",
            "com.psiphon3",
            "com.twitter.android",
            "kik.android",
            "com.dewmobile.kuaiya.play",
            "com.uc.browser.en",
            "com.dailymotion.dailymotion",
            "com.imo.android.imoimbeta",
            "com.skype.raider",
            "com.qihoo.security",
            "com.king.candycrushsaga",
            "com.tencent.mm",
            "com.google.android.talk",
            "com.opera.mini.native",
            "com.kakao.talk",
            "com.yahoo.mobile.client.android.mail",
            "com.netflix.mediaclient",
            "net.telewebion",
            "com.kiloo.subwaysurf",
            "com.domobile.applock",
            "com.facebook.lite",
            "com.pandora.android",
            "com.instanza.baba",
            "com.spotify.music",
            "com.path",
            "com.miniclip.eightballpool",
            "com.utorrent.client",
            "com.instanza.cocovoice",
            "com.bsb.hike",
            "com.supercell.hayday",
            "com.masarat.salati",
            "com.soundcloud.android",
            "com.digikala",
            "net.zedge.android",
            "com.surpax.ledflashlight.panel",
            "com.kokteyl.mackolik",
            "com.picsart.studio",
            "org.hola",
            "flipboard.app",
            "com.google.earth",
            "com.dropbox.android",
            "com.tripadvisor.tripadvisor",
            "com.evernote",
            "tv.peel.samsung.app",
            "com.supercell.clashroyale",
            "com.shazam.android",
            "com.linkedin.android",
            "com.amazon.kindle",
            "com.sec.android.app.music",
            "com.dsi.ant.service.socket",
            "com.sec.android.app.shealth",
            "com.microsoft.skydrive",
            "flipboard.boxer.app",
            "com.microsoft.office.word",
            "com.microsoft.office.excel",
            "com.microsoft.office.powerpoint",
            "cn.wps.moffice_eng",
            "com.blurb.checkout",
            "com.mobiliha.badesaba",
            "com.microsoft.office.onenote",
            "com.huawei.hwid",
            "fast.dic.dict",
            "com.venticake.retrica",
            "com.samsung.android.snote",
            "com.instagram.layout",
            "com.radiojavan.androidradio",
            "com.neuralprisma",
            "co.palang.QuizOfKings",
            "com.sonyericsson.music",
            "net.mbc.shahid",
            "com.sec.android.widgetapp.diotek.smemo",
            "com.telly",
            "com.srin.indramayu",
            "com.springwalk.mediaconverter",
            "com.tencent.ibg.joox",
            "com.jrzheng.supervpnfree",
            "com.truecaller",
            "sg.bigo.live",
            "com.joeware.android.gpulumera",
            "com.sahibinden",
            "com.app.tokobagus.betterb",
            "com.tokopedia.tkpd",
            "com.mobileposse.client",
            "com.cmcm.whatscall",
            "com.souq.app",
            "com.roidapp.photogrid",
            "com.gotv.nflgamecenter.us.lite",
            "com.srin.garut",
            "com.bitstrips.imoji",
            "com.bukalapak.android",
            "com.booking",
            "com.amazon.mp3",
            "com.smule.singandroid",
            "com.traveloka.android",
            "com.meb.vbsmobil",
            "tv.peel.smartremote",
            "com.setk.widget",
            "com.samsungfunclub",
            "com.foursquare.robin",
            "com.abtnprojects.ambatana",
            "net.one97.paytm",
            "tr.gov.turkiye.edevlet.kapisi",
            "com.revesoft.itelmobiledialer.dialer",
            "com.olx.pk",
            "com.flipkart.android",
            "in.amazon.mShop.android.shopping",
            "com.dridev.kamusku",
            "com.jio.myjio",
            "net.jawaly.number_book",
            "com.mobeam.barcodeService",
            "com.naver.linewebtoon",
            "com.telepacket.TpSmart",
            "sa.gov.moi",
            "com.ziraat.ziraatmobil",
            "com.nhn.android.webtoon",
            "com.mobilturk.scocuk",
            "com.garanti.cepsubesi",
            "com.pozitron.iscep",
            "ru.yandex.yandexnavi",
            "in.startv.hotstar",
            "com.teenpatti.hd.gold",
            "com.digiturkplay.mobil",
            "com.iloen.melon",
            "Com.sktelecom.minit",
            "com.readjournal.hurriyetegazete",
            "com.jio.join",
            "com.jio.jioplay.tv",
            "com.cam001.selfie",
            "com.nhn.android.naverplayer",
            "com.careem.acma",
            "com.dubizzle.horizontal",
            "com.dictionary.englishurdu",
            "com.psiphon3.subscription",
            "kr.co.nowcom.mobile.afreeca",
            "com.elevenst",
            "com.ktshow.cs",
            "com.snapdeal.main",
            "com.nytimes.android",
            "com.evernote",
            "com.pinterest",
            "com.ubercab",
            "bbc.mobile.news.ww",
            "com.jollycorp.jollychic",
            "com.guardian",
    };

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized ForegroundAppMonitor getInstance() {
        if (instance == null) {
            instance = new ForegroundAppMonitor();
        }
        return instance;
    }

    /**
     * Calling this again will not double-register with EventBus or VpnManager. It reloads the
     * protected packages and re-arms the 1000 ms poll.
     */
    public void init(Context context) {
        started = true;
        this.context = context;
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = this.context.getPackageManager();
        try {
            // Guarded so a repeat init does not register twice; an exception from either
            // registration is swallowed and setup continues.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
        }
        try {
            if (!VpnManager.getInstance().hasStateListener(this)) {
                VpnManager.getInstance().addStateListener(this);
            }
        } catch (Exception e) {
        }
        loadWhitelist();
        // Must be set before scheduling, since AlarmTask calls callback.execute on its first tick.
        AlarmScheduler.getInstance().callback = this;
        // Arms only when the stored delay differs: after a cancel delayMillis is 0, so this
        // restarts polling, but if polling already runs at 1000 ms the pending tick is left as it
        // is.
        scheduleCheck(1000);
    }

    @Override
    public void execute() {
        // AlarmTask reposts itself before calling execute, so cancelling here removes that next
        // tick and polling stays stopped until init runs again.
        if (!ConfigPrefs.isVpnProtectorEnabled()) {
            cancelScheduled();
            return;
        } else if (VpnManager.getInstance().isVpnConnected()
                || VpnManager.getInstance().isConnecting()
                || VpnManager.getInstance().isReconnecting()) {
            // VPN already up or on its way: skip this check but keep polling so detection resumes
            // once it goes idle.
            return;
        }

        checkForegroundApp();
    }

    private void scheduleCheck(long delayMillis) {
        try {
            synchronized (timerLock) {
                // Same delay means nothing to do; otherwise the old tick is removed before the new
                // delay is posted.
                if (delayMillis != this.delayMillis) {
                    cancelScheduled();
                    this.delayMillis = delayMillis;
                    AlarmScheduler.getInstance().schedule(this.delayMillis);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelScheduled() {
        try {
            synchronized (timerLock) {
                // Zeroing here makes the next scheduleCheck with any nonzero delay pass its
                // comparison.
                delayMillis = 0;
                AlarmScheduler.getInstance().cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadWhitelist() {
        // Replaces the whole list rather than merging, so packages added only through provider
        // events are dropped unless AppProtectManager also returns them.
        List<String> packageList = new AppProtectManager(context).getProtectedPackages();
        allowedPackages.clear();
        allowedPackages.addAll(packageList);
        // Arrays.asList gives a fixed-size view over the array; contains is the only call made on
        // it.
        adPackages = Arrays.asList(adPackageNames);
    }

    private synchronized void checkForegroundApp() {
        Log.d(TAG, "check: ");
        // KITKAT_WATCH is API 20; up to it getRunningTasks reports the top activity, later
        // versions read usage events.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            ActivityManager.RunningTaskInfo taskInfo = getRunningTaskInfo();
            Log.d(TAG, "check: RunningTaskInfo");
            if (taskInfo == null) {
                return;
            }

            ComponentName componentName = taskInfo.topActivity;
            if (componentName == null) {
                return;
            }

            currentPackage = componentName.getPackageName();
        } else {
            try {

                // If the query throws, currentPackage keeps whatever value it last had, so the
                // previous package is checked again.
                currentPackage = getLatestUsagePackage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        boolean isFound = false;
        synchronized (whitelistLock) {
            for (String pkgName : allowedPackages) {
                if (pkgName.equals(currentPackage)) {
                    isFound = true;
                    break;
                }
            }

            // Worked case: lastPackage is a launcher and the user opens listed app a, so it is
            // switched and found and one connect follows. Later ticks still see a: no switch, no
            // connect, even if the VPN drops while a stays open. Going to unlisted b sets the
            // flag, and returning to a connects again.
            boolean isNewPackage = !currentPackage.equals(lastPackage);
            if (isNewPackage) {
                packageSwitched = true;
            }

            lastPackage = currentPackage;

            if (!isFound || !packageSwitched) {
                return;
            }

            // Cleared before connecting so a single launch triggers only one connect.
            packageSwitched = false;
            FirebaseTracker.getInstance(BaseApplication.getInstance()).logEvent("appconnect_appstart", null);
            VpnManager.getInstance().connect();
            if (adPackages.contains(currentPackage)) {
                if (AdPrefs.isConnectOutEnabled(context)
                        && !ConfigPrefs.hasNoAdGoods()
                        && !TextUtils.isEmpty("YOUR_AD_PLACEMENT_ID")) {
                    // The interstitial is shown only on every n-th launch of a listed app
                    ConfigPrefs.setAdConnectoutShowCount(ConfigPrefs.getAdConnectoutShowCount() + 1);
                    // With a count setting of 3, launches 1 and 2 skip the ad and launch 3 runs
                    // AdShowTask; the stored counter keeps growing and is never reset here.
                    if (ConfigPrefs.getAdConnectoutShowCount() % ConfigPrefs.getAdConnectoutCount() != 0) {
                        NativeAdManager.getInstance().isBackupExpired();
                    } else {
                        TaskRunner.run(new AdShowTask(this));
                    }
                }

            }
        }
    }

    public ActivityManager.RunningTaskInfo getRunningTaskInfo() {
        ActivityManager.RunningTaskInfo taskInfo = null;
        try {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            // Returns null on an empty or null list or when getRunningTasks throws;
            // checkForegroundApp then skips the tick.
            taskInfo = (runningTasks != null) && (runningTasks.size() > 0) ? runningTasks.get(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskInfo;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String getLatestUsagePackage() {
        long endTime = System.currentTimeMillis();

        if (usageStatsManager == null) {
            // Fetched once by its service name and kept for later calls.
            usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
        }

        // Resume from the last seen event, or look back one minute
        long beginTime = lastEventTime == -1 || lastEventTime >= endTime ?
                endTime - 1000 * 60 : lastEventTime;

        if (usageEvent == null) {
            usageEvent = new UsageEvents.Event();
        }
        UsageEvents usageEvents = usageStatsManager.queryEvents(beginTime, endTime + 2500);

        // All events in the window are walked and the last foreground move wins; other event types
        // are ignored, and with none found currentPackage is returned unchanged.
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(usageEvent);
            if (usageEvent.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                currentPackage = usageEvent.getPackageName();
                lastEventTime = usageEvent.getTimeStamp();
            }
        }

        return currentPackage;
    }

    public void addAllowedPackage(String packageName) {
        // Empty names are ignored; duplicates are allowed, and since ArrayList.remove drops only
        // the first match, a package added twice needs two removals.
        if (TextUtils.isEmpty(packageName) || allowedPackages == null) {
            return;
        }

        synchronized (whitelistLock) {
            allowedPackages.add(packageName);
        }
    }

    public void removeAllowedPackage(String packageName) {
        if (TextUtils.isEmpty(packageName) || allowedPackages == null) {
            return;
        }

        synchronized (whitelistLock) {
            allowedPackages.remove(packageName);
        }
    }

    public void unregister() {
        // Only undoes the two registrations made in init; the alarm poll and its callback are left
        // as they are.
        EventBus.getDefault().unregister(this);

        try {
            if (VpnManager.getInstance().hasStateListener(this)) {
                VpnManager.getInstance().removeStateListener(this);
            }
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrviderEvent(ProviderEvent event) {
        if (event.type == ProviderEvent.TYPE_ADD) {
            addAllowedPackage(event.packageName);
        } else if (event.type == ProviderEvent.TYPE_REMOVE) {
            removeAllowedPackage(event.packageName);
        }
    }

    @Override
    public void onStateChanged(int code) {
        // Both states use notification id 101 so the newer one replaces the older; any other state
        // leaves it unchanged.
        if (code == VpnManager.STATE_CONNECTED) {
            ActivityLauncher.showNotification(BaseApplication.getInstance(),
                    101, 1,
                    context.getString(R.string.app_name),
                    context.getString(R.string.vpn_notify_click_disconnect));
        } else if (code == VpnManager.STATE_IDLE) {
            ActivityLauncher.showNotification(BaseApplication.getInstance(),
                    101, 0,
                    context.getString(R.string.notify_title),
                    context.getString(R.string.notify_content));
            // The idle notification is posted and then cancelled by the same id.
            NotificationHelper.cancelNotification(context, 101);
        }
    }
}
