package com.telsara.boot.ad.adapter.digging;

/**
 * The caller's side of DiggingAdapter.load.
 */
public interface DiggingLoadListener {

    /**
     * Called once for each load that gets an ad.
     */
    void onAdReady();

    /**
     * Called at once, unreported, when the activity is null or the id is empty.
     */
    void onAdFailed();
}
