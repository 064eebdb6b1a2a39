package com.telsara.boot.ad.utils;

import android.os.SystemClock;

public class CommUtils {

    private static final long MIN_CLICK_INTERVAL_MS = 500L;
    /**
     * Starting one interval back makes the first call's gap at least 500 ms, so the first call
     * returns false.
     */
    private static long lastClickTime = -MIN_CLICK_INTERVAL_MS; // no call yet

    public static boolean isEmptyStr(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for a call that comes less than MIN_CLICK_INTERVAL_MS after the previous one, so a
     * burst counts once; false otherwise (the first call, spaced calls, or calls within the same
     * millisecond), which is the normal case.
     */
    public static boolean isClickValid() {
        long now = SystemClock.elapsedRealtime();
        long sinceLast = now - lastClickTime;
        // This is updated on every call, so taps 400 ms apart give true each time after the first.
        lastClickTime = now;
        return sinceLast > 0 && sinceLast < MIN_CLICK_INTERVAL_MS;
    }
}
