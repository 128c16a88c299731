/*
 * Probes the configuration's domains one after another with a test POST on a background thread,
 * then posts the first working URL, or the failure, back to the main thread. The executor is
 * static and single-threaded, so probes from every HostChecker instance run one at a time.
 */
package com.bradaza.ucr.gpr;

import android.os.Handler;
import android.os.Looper;

import com.bradaza.ucr.tracking.EventStore;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HostChecker {

    private static final Executor executor = Executors.newSingleThreadExecutor();

    private OkHttpClient client;
    /**
     * Primary domains followed by backup domains. checkDomains sets this list before it queues the
     * probe task, and probeDomains reads it on the executor thread.
     */
    private List<String> domains;

    public HostChecker(OkHttpClient client) {
        this.client = client;
    }

    public void checkDomains(final GprConfiguration configuration, final HostCheckListener listener) {
        domains = new ArrayList<>(configuration.getDomains().primary);
        domains.addAll(configuration.getDomains().backup);

        // Created here so the result is posted to the main looper whichever thread calls
        // checkDomains.
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                probeDomains(configuration, handler, listener);
            }
        });
    }

    final void probeDomains(GprConfiguration configuration, Handler handler, HostCheckListener listener) {
        List<String> failedDomains = new ArrayList<>();
        String workingUrl = null;
        Exception exception = null;

        // Stops at the first successful response. Each failure adds the domain to failedDomains
        // and keeps only the latest exception.
        for (String domain: domains) {
            // Example: for domains [a, b, c] where a throws, b answers 500 and c answers 200,
            // failedDomains becomes [a, b] and workingUrl becomes c's URL; b's server-error
            // exception is kept but not delivered.
            String host = new Configuration.Builder()
                    .setDomain(domain)
                    .setReportName(configuration.getReportName())
                    .build()
                    .getUrl();
            try {
                Request request = new Request.Builder()
                        .url(host)
                        .post(RequestBody.create(EventStore.TEXT_MEDIA_TYPE, "{\"payload\":{\"hello\":\"world\"},\"event\":\"hello\"}"))
                        .build();
                // This is a blocking call on the executor thread. The body is closed before the
                // status check, so the connection is released whatever the outcome.
                Response response = client.newCall(request).execute();
                response.body().close();
                if (!response.isSuccessful()) {
                    exception = new RuntimeException("Unable to reach UCR [" + host + "]"
                            + " Server error code " + response.code());
                    failedDomains.add(domain);
                } else {
                    workingUrl = host;
                    break;
                }
            } catch (Exception e) {
                failedDomains.add(domain);
                exception = e;
            }
        }

        handler.post(new HostCheckResultTask(this, workingUrl, listener, failedDomains, exception));
    }

}
