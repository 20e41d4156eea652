package com.umeng.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK's agent (an outside analytics service, not rebuilt): no
 * report leaves the machine; each event is kept in {@link #events} as "name" or "name:value".
 */
public final class MobclickAgent {
    public static final List<String> events = new ArrayList<>();

    private MobclickAgent() {
    }

    private static synchronized void keep(String event) {
        events.add(event);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        keep(eventId);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        keep(eventId + ":" + value);
    }

    public static void setFirstLaunchEvent(Context context, List<String> eventIds) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignIn(String provider, String userId) {
    }

    public static void onProfileSignOff() {
    }
}
