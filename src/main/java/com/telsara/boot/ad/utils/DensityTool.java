/*
 * Reads an Activity's or Context's display metrics to give the screen size in pixels and to turn
 * dp into pixels.
 */
package com.telsara.boot.ad.utils;

import android.app.Activity;
import android.content.Context;

public class DensityTool {

    /** Screen height in pixels. */
    public static int getScresHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** Screen width in pixels. */
    public static int getScressWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the truncating cast rounds to nearest: 10 dp at density 2.75 is 27.5 +
        // 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
