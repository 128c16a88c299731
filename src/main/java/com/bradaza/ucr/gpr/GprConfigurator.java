/*
 * Resolves the reporting server URL. A cached configuration is used when present; otherwise the
 * configuration is downloaded, each domain is probed and the result is cached. Results reach the
 * ConfigurationListener on different threads: the cached path answers on the caller's thread, a
 * download failure on the OkHttp callback thread, and host-check results on the main thread. The
 * checker field holds the HostChecker only while a probe runs and is cleared when it reports.
 */
package com.bradaza.ucr.gpr;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GprConfigurator {

    private String configUrl;
    private HostChecker checker;

    public GprConfigurator(String configUrl) {
        this.configUrl = configUrl;
    }

    /**
     * A null URL is reported synchronously, before any cache read or network call.
     */
    public void fetchConfiguration(Context context, final ConfigurationListener listener) {
        if (configUrl == null) {
            listener.configurationError(new RuntimeException("GPR configuration URL is empty"));
        } else {
            loadConfiguration(context, listener);
        }
    }

    /**
     * Any exception while reading or publishing the cache, such as a missing domain list, becomes
     * configurationError instead of propagating to the caller.
     */
    private void loadConfiguration(Context context, ConfigurationListener listener) {
        try {
            GprConfiguration configuration = readCachedConfiguration(context);
            if (configuration != null) {
                publishConfiguration(configuration, listener);
            } else {
                requestConfiguration(context, listener);
            }
        } catch (Exception e) {
            listener.configurationError(e);
        }
    }

    /**
     * Picks a domain from the cached lists without probing. Example: primary [a, b], backup [c]
     * and failed [a] give allDomains [a, b, c] and pick b, while failed [a, b, c] falls back to a.
     * With no failed list the first primary domain is used, and an empty primary list throws,
     * which loadConfiguration reports.
     */
    private void publishConfiguration(GprConfiguration configuration, ConfigurationListener listener) {
        List<String> domainsFailed = configuration.getDomains().failed;
        if (domainsFailed != null && !domainsFailed.isEmpty()) {

            // Copying primary keeps addAll from changing the configuration's own list.
            List<String> allDomains = new ArrayList<>(configuration.getDomains().primary);
            allDomains.addAll(configuration.getDomains().backup);

            String firstNotFailed = null;
            for (String domain: allDomains) {
                if (!domainsFailed.contains(domain)) {
                    firstNotFailed = domain;
                    break;
                }
            }
            // every domain has failed before: fall back to the first one
            if (firstNotFailed == null) {
                firstNotFailed = allDomains.get(0);
            }

            listener.configurationObtained(new Configuration.Builder()
                    .setDomain(firstNotFailed)
                    .setReportName(configuration.getReportName())
                    .build()
                    .getUrl());
        } else {
            listener.configurationObtained(new Configuration.Builder()
                    .setDomain(configuration.getDomains().primary.get(0))
                    .setReportName(configuration.getReportName())
                    .build()
                    .getUrl());
        }
    }

    /**
     * A new client is built for each request and passed on to HostChecker, so the probes reuse it.
     */
    private void requestConfiguration(final Context context, final ConfigurationListener listener) {
        final OkHttpClient client = new OkHttpClient();

        final Request request = new Request.Builder()
                .url(configUrl)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                listener.configurationError(e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Reading the body, parsing it and starting the host check all run on the
                    // OkHttp callback thread; any exception among them is reported as
                    // configurationError.
                    String body = response.body().string();
                    verifyDomains(context, GprConfiguration.fromJson(body), client, listener);
                } catch (Exception e) {
                    listener.configurationError(e);
                }
            }
        });
    }

    /**
     * A configuration that parses to null is reported as an error and no probe starts.
     */
    private void verifyDomains(final Context context, final GprConfiguration configuration, OkHttpClient client, final ConfigurationListener listener) {
        if (configuration == null) {
            listener.configurationError(new RuntimeException("Unable to parse GPR configuration"));
            return;
        }

        checker = new HostChecker(client);
        checker.checkDomains(configuration, new HostCheckListener() {
            @Override
            public void onHostFound(String url, List<String> failedDomains) {
                onDomainsChecked(url, failedDomains, configuration, context, listener);
            }

            @Override
            public void onHostCheckFailed(Exception e, List<String> failedDomains) {
                onDomainsFailed(e, failedDomains, configuration, listener);
            }
        });
    }

    /**
     * The failed list is set on the in-memory configuration only and nothing is cached, so the
     * next fetch downloads and probes again.
     */
    private void onDomainsFailed(Exception e, List<String> failedDomains, GprConfiguration configuration, ConfigurationListener listener) {
        configuration.getDomains().failed = failedDomains;
        listener.configurationError(e);
        checker = null;
    }

    /**
     * Caching the configuration together with its failed list lets later fetches skip the network.
     * Example: with primary [a, b], where a fails and b answers, failed becomes [a] and activeUrl
     * is b's URL; from the cache, publishConfiguration then also picks b.
     */
    final void onDomainsChecked(String activeUrl, List<String> failedDomains, GprConfiguration configuration,
                                Context context, ConfigurationListener listener) {
        configuration.getDomains().failed = failedDomains;
        cacheConfiguration(context, configuration);

        listener.configurationObtained(activeUrl);

        checker = null;
    }

    /**
     * Returns null when no record is stored, which sends loadConfiguration down the network path.
     */
    private GprConfiguration readCachedConfiguration(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.bradaza.ucr.gpr.GPR_CONFIGURATOR_CACHE_STORE", Context.MODE_PRIVATE);
        String record = prefs.getString("com.bradaza.ucr.gpr.GPR_CONFIGURATOR_CACHE_RECORD", null);
        if (record != null) {
            return GprConfiguration.fromJson(record);
        } else {
            return null;
        }
    }

    /**
     * Uses the same store and key that readCachedConfiguration reads. apply writes asynchronously,
     * so the record may be saved after the listener has been called.
     */
    private void cacheConfiguration(Context context, GprConfiguration configuration) {
        Gson gson = new Gson();
        SharedPreferences prefs = context.getSharedPreferences("com.bradaza.ucr.gpr.GPR_CONFIGURATOR_CACHE_STORE", Context.MODE_PRIVATE);
        prefs.edit()
                .putString("com.bradaza.ucr.gpr.GPR_CONFIGURATOR_CACHE_RECORD", gson.toJson(configuration))
                .apply();
    }

}
