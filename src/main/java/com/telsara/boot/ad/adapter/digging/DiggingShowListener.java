package com.telsara.boot.ad.adapter.digging;

/**
 * The caller's side of DiggingAdapter.showAd.
 */
public interface DiggingShowListener {

    void onAdShow();

    /**
     * Also follows each tap on the ad and a failed SDK bind.
     */
    void onAdClose();
}
