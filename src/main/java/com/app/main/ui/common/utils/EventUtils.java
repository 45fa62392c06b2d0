package com.app.main.ui.common.utils;

/**
 * Sends an analytics event that has no parameters.
 */
public final class EventUtils {
    public static void onEvent(String event) {
        d.g.a.a.a.onEventV3(event, null);
    }
}
