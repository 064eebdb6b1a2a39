// Stand-in for the ad SDK (an ad service, not part of this project): just what the adapters call.
// This class is the stand-in's own: the ads that it serves, and the one way to put them in.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One ad as the stand-in serves it, to NativeAd as an icon ad and to NativeAdvanceAd as an advance ad. */
public class StubAdData implements INativeAdData, INativeAdvanceData {

    static final String TAG = "StubMobAd";
    static final int NO_AD = 10003;
    static final int NOT_ON_SCREEN = 10004;

    private static final Map<String, List<StubAdData>> SERVED = Collections.synchronizedMap(new HashMap<>());

    private final int creativeType;
    private final INativeAdFile logoFile;
    private final List<INativeAdFile> iconFiles;
    private final List<INativeAdFile> imgFiles;
    private INativeAdvanceInteractListener interactListener;

    public StubAdData(int creativeType, INativeAdFile logoFile, List<INativeAdFile> iconFiles, List<INativeAdFile> imgFiles) {
        this.creativeType = creativeType;
        this.logoFile = logoFile;
        this.iconFiles = iconFiles;
        this.imgFiles = imgFiles;
    }

    /**
     * Every later load of adId serves ads, in order. With null for ads the load fails with an
     * empty text; an id that was never put fails with a text that names it.
     */
    public static void put(String adId, List<StubAdData> ads) {
        SERVED.put(adId, ads);
    }

    static List<StubAdData> served(String adId) {
        return SERVED.get(adId);
    }

    static String failure(String adId) {
        return SERVED.containsKey(adId) ? "" : "no ad for id " + adId;
    }

    @Override
    public int getCreativeType() {
        return creativeType;
    }

    @Override
    public List<INativeAdFile> getImgFiles() {
        return imgFiles;
    }

    @Override
    public List<INativeAdFile> getIconFiles() {
        return iconFiles;
    }

    @Override
    public INativeAdFile getLogoFile() {
        return logoFile;
    }

    @Override
    public void setInteractListener(INativeAdvanceInteractListener listener) {
        interactListener = listener;
    }

    /** The ad is exposed when its container is on screen; binding one that is not is an error. */
    @Override
    public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> interactListener.onClick());
        }
        if (container.isAttachedToWindow()) {
            interactListener.onShow();
        } else {
            interactListener.onError(NOT_ON_SCREEN, "container is not on screen");
        }
    }

    /** The stand-in has no video player: the media view stays as the layout draws it. */
    @Override
    public void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener) {
    }

    @Override
    public void onAdClick(View view) {
        Log.i(TAG, "onAdClick");
    }

    @Override
    public void onAdShow(View view) {
        Log.i(TAG, "onAdShow");
    }
}
