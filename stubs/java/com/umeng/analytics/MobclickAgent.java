/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics; the SDK reports to the vendor's servers and is
 * not used here): keeps the calls the project makes as in-memory state (scenario, open pages, signed-in account,
 * event counts) and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static EScenarioType sScenarioType = EScenarioType.E_UM_NORMAL;
    private static boolean sActivityDurationTrack = true;
    private static final List<String> sOpenPages = new ArrayList<>();
    private static String sProfile;
    private static final Map<String, Integer> sEventCounts = new HashMap<>();

    public static synchronized void setScenarioType(Context context, EScenarioType type) {
        sScenarioType = type;
    }

    public static synchronized void openActivityDurationTrack(boolean open) {
        sActivityDurationTrack = open;
    }

    public static synchronized void onPageStart(String pageName) {
        sOpenPages.add(pageName);
    }

    public static synchronized void onPageEnd(String pageName) {
        sOpenPages.remove(pageName);
    }

    /**
     * Empty in this stub, so nothing is recorded. In Umeng, onResume and onPause mark the start
     * and end of a session for its statistics.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static synchronized void onKillProcess(Context context) {
        sOpenPages.clear();
    }

    public static synchronized void onProfileSignIn(String id) {
        sProfile = id;
    }

    public static synchronized void onProfileSignOff() {
        sProfile = null;
    }

    public static void onEvent(Context context, String eventId) {
        count(eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        count(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        count(eventId);
    }

    private static synchronized void count(String eventId) {
        Integer n = sEventCounts.get(eventId);
        sEventCounts.put(eventId, n == null ? 1 : n + 1);
    }
}
