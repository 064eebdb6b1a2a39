// Stand-in for the ad SDK (an ad service, not part of this project): just what the adapters call.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.ArrayList;
import java.util.List;

/** Advance ads. */
public class NativeAdvanceAd extends StubAd {

    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String adId, INativeAdvanceLoadListener listener) {
        super(adId);
        this.listener = listener;
    }

    @Override
    void onServed(List<StubAdData> ads) {
        listener.onAdSuccess(new ArrayList<INativeAdvanceData>(ads));
    }

    @Override
    void onFailed(int code, String msg) {
        listener.onAdFailed(code, msg);
    }
}
