// Stand-in for the ad SDK (an ad service, not part of this project): just what the adapters call.
// This class is the stand-in's own: what NativeAd and NativeAdvanceAd share.
package com.heytap.msp.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/** Loads the ads put in for an id with StubAdData.put, answering on the main thread. */
abstract class StubAd {

    private final String adId;

    StubAd(String adId) {
        this.adId = adId;
    }

    abstract void onServed(List<StubAdData> ads);

    abstract void onFailed(int code, String msg);

    public void loadAd() {
        final List<StubAdData> ads = StubAdData.served(adId);
        final String failure = StubAdData.failure(adId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ads == null) {
                onFailed(StubAdData.NO_AD, failure);
            } else {
                onServed(ads);
            }
        });
    }

    public void destroyAd() {
        Log.i(StubAdData.TAG, "destroyAd " + adId);
    }
}
