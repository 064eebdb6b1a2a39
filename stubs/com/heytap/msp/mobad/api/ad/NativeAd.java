// Stand-in for the ad SDK (an ad service, not part of this project): just what the adapters call.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.ArrayList;
import java.util.List;

/** Icon ads. */
public class NativeAd extends StubAd {

    private final INativeAdListener listener;

    public NativeAd(Context context, String adId, INativeAdListener listener) {
        super(adId);
        this.listener = listener;
    }

    @Override
    void onServed(List<StubAdData> ads) {
        listener.onAdSuccess(new ArrayList<INativeAdData>(ads));
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(new NativeAdError(code, msg));
    }
}
