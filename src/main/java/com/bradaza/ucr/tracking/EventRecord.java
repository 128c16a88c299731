/*
 * A plain, mutable pair of public fields. Both start null until they are set.
 */
package com.bradaza.ucr.tracking;

import java.util.Map;

/**
 * One uploaded event: {"event": name, "payload": {properties}}.
 */
public class EventRecord {

    public String event;

    public Map<String, Object> payload;

}
