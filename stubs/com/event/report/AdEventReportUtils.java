// Stand-in for the maker's analytics reporter (outside code, not part of this project): instead of
// sending each event to the analytics server, it writes the event and its fields to the Android log.
package com.event.report;

import android.util.Log;

public class AdEventReportUtils {

    public static final String TAG = "AdEventReport";

    public static void requestStartNativeAd(String adId, String adFrom) {
        report("requestStartNativeAd", adId, adFrom, "");
    }

    public static void requestSuccessNativeAd(String adId, String adFrom) {
        report("requestSuccessNativeAd", adId, adFrom, "");
    }

    public static void requestFailNativeAd(String adId, String adFrom, String msg) {
        report("requestFailNativeAd", adId, adFrom, " msg=" + msg);
    }

    public static void adClickNativeAd(String adId, String adFrom) {
        report("adClickNativeAd", adId, adFrom, "");
    }

    public static void adExposedNativeAd(String adId, String adFrom) {
        report("adExposedNativeAd", adId, adFrom, "");
    }

    private static void report(String event, String adId, String adFrom, String more) {
        Log.i(TAG, event + " adId=" + adId + " adFrom=" + adFrom + more);
    }
}
