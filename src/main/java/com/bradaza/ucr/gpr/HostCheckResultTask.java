/*
 * Delivers a host-check outcome on the handler's thread. A non-null url means a domain answered;
 * otherwise the failure callback gets the last error and the failed domains. When no domains were
 * probed, url and error are both null, so onHostCheckFailed receives a null exception and an empty
 * list.
 */
package com.bradaza.ucr.gpr;

import java.util.List;

class HostCheckResultTask implements Runnable {

    final HostChecker owner;
    final String url;
    final HostCheckListener listener;
    final List<String> failedDomains;
    final Exception error;

    HostCheckResultTask(HostChecker owner, String url, HostCheckListener listener, List<String> failedDomains, Exception error) {
        this.owner = owner;
        this.url = url;
        this.listener = listener;
        this.failedDomains = failedDomains;
        this.error = error;
    }

    @Override
    public void run() {
        if (url != null) {
            listener.onHostFound(url, failedDomains);
        } else {
            listener.onHostCheckFailed(error, failedDomains);
        }
    }
}
