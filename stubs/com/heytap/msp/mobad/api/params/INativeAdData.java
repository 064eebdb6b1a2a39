// Stand-in for the ad SDK (an ad service, not part of this project): just what the adapters call.
package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

/** One icon ad. */
public interface INativeAdData {

    List<INativeAdFile> getImgFiles();

    /** Tells the SDK that the ad was clicked in view. */
    void onAdClick(View view);

    /** Tells the SDK that the ad is shown in view. */
    void onAdShow(View view);
}
