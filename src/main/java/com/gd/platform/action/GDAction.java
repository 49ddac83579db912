package com.gd.platform.action;

import android.content.Context;

import com.gd.core.GDBaseActionV2;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the platform's actions: the result map that each request starts afresh, the server's
 * success code, and the event log.
 */
public class GDAction extends GDBaseActionV2 {
    /**
     * The code a server answer carries on success; handlers receive any other code as it is.
     */
    public static final int default_code = 1000;
    protected Map<String, Object> map = new HashMap<String, Object>();

    public GDAction(Context context) {
        super(context);
    }

    @Override
    public Map<String, Object> getMap() {
        return map;
    }

    @Override
    public void requestBefore() {
        // A new map per request, so keys from an earlier answer never reach the next request's
        // observers.
        map = new HashMap<String, Object>();
    }

    /** Sends the event to the event log; params may be null. */
    public void handlerLogEvent(int eventType, Map<String, String> params) {
        // A new action per event, so event posts share neither this action's map nor its
        // observers.
        new GDEventAction(context).logEvent(eventType, params);
    }
}
