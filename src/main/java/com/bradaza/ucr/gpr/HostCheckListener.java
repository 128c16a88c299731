/*
 * A callback pair for a host check: one success with the chosen URL, or one failure with its
 * exception, each also given the list of domains that failed.
 */
package com.bradaza.ucr.gpr;

import java.util.List;

/**
 * Result of a host check, delivered on the main thread; failed lists the domains that did not
 * answer.
 */
public interface HostCheckListener {

    void onHostFound(String url, List<String> failed);

    void onHostCheckFailed(Exception e, List<String> failed);

}
