/*
 * Keeps one reporter per process, bound to the application context of the first caller. For each
 * event, it looks up the event's unit in the cached configuration and sends the event only when
 * that unit's "isReport" value is non-zero.
 */
package com.zalvilor.android.adsdk.ads.report;

import android.content.Context;

import com.zalvilor.android.adsdk.ads.common.ConfigCache;
import com.zalvilor.android.adsdk.ads.mediator.config.ConfigParser;
import com.zalvilor.android.adsdk.ads.report.event.RepoEvent;
import com.zalvilor.android.adsdk.ads.report.event.RepoEventBase;
import com.zalvilor.android.adsdk.ads.util.AdLog;

/**
 * Posts the SDK's events to the report endpoint, for units whose configuration has "isReport" on.
 */
public class EventReporter {
    private static EventReporter instance;
    private final Context context;

    /**
     * Package-private, so other code outside this package goes through getInstance.
     */
    EventReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * With debug on, a debug line notes that the reporter is in use.
     */
    public static synchronized EventReporter getInstance(Context context, boolean debug) {
        // Only the first call's context is used. Later calls return the same reporter whatever
        // context they pass.
        if (instance == null) {
            instance = new EventReporter(context);
        }
        AdLog.logDebug(debug, "event reporter in use");
        return instance;
    }

    /**
     * The bound needs both types: RepoEventBase supplies the unit id for the configuration lookup,
     * and RepoEvent supplies the JSON that gets sent.
     */
    public <T extends RepoEventBase & RepoEvent> void report(T event) {
        // The cached configuration is parsed again on every report, so a change to
        // ConfigCache.configData affects the next event. An event without a unit looks up the unit
        // "NIL".
        String unit = ConfigParser.findUnit(ConfigParser.parse(ConfigCache.configData), event.getThirdPartySpIds());
        // The check is for zero exactly, so any other "isReport" value lets the event through.
        if (ConfigParser.getInt(ConfigParser.parse(unit), "isReport") == 0) {
            return;
        }
        // Passes null for both remaining arguments of sendEvent.
        AdRequestSender.getInstance(context).sendEvent(event, null, null);
    }
}
