package com.telsara.boot.ad.adapter.icon;

/**
 * The caller's side of NativeIconAdapter.showAd.
 */
public interface NativeIconShowListener {

    void onAdShow();

    /**
     * Also follows taps on the icon and on the tips bar.
     */
    void onAdClose();
}
