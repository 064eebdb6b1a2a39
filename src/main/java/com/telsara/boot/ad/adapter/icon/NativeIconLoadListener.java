package com.telsara.boot.ad.adapter.icon;

/**
 * The caller's side of NativeIconAdapter.load.
 */
public interface NativeIconLoadListener {

    /**
     * Called once for each load that gets an ad.
     */
    void onAdReady();

    /**
     * Called at once and unreported when the id is empty.
     */
    void onAdFailed();
}
