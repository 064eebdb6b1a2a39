// Stand-in for the maker's behaviour reporter (outside code, not part of this project): instead of
// sending the event to the analytics server, it writes it to the Android log.
package com.behavior.report.behavior;

import android.util.Log;

public class ActualTimeEventReportUtils {

    public static final String TAG = "BehaviorReport";

    public static void behavioralAdClickedEvent() {
        Log.i(TAG, "behavioralAdClickedEvent");
    }
}
