package com.telsara.boot.ad.adapter.icon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.behavior.report.behavior.ActualTimeEventReportUtils;
import com.event.report.AdEventReportUtils;
import com.telsara.boot.ad.utils.CommUtils;
import com.telsara.boot.ad.utils.DensityTool;
import com.telsara.boot.ad.utils.LogUtils;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.paradyme.roomrampage.R;
import com.xyz.network.task.TaskManager;
import com.xyz.network.task.Worker;

import java.util.List;

import org.trade.saturn.stark.nativead.api.NVNativeImageView;

/**
 * Loads a native icon ad and shows it as an icon view plus an optional tips bar on the decor view.
 * The same data field is reused until destroy().
 */
public class NativeIconAdapter {

    private static final String TAG = "NativeIconAdapter";
    private NativeAd mmNativeAd;
    private INativeAdData mINativeAdData;
    private View mAdContentView;
    private NVNativeImageView imPhoto;
    private ImageView imClose,iv_speed;
    private View moreContainer;


    /**
     * Unlike DiggingAdapter, a null context is not checked here. It is passed to the NativeAd
     * constructor inside the worker.
     */
    public void load(final Activity context, final String adId, final String adFrom, final NativeIconLoadListener loadListener) {
        if (TextUtils.isEmpty(adId)) {
            if (loadListener != null) {
                loadListener.onAdFailed();
            }
            return;
        }
        TaskManager.getInstance().run(new Worker() {
            @Override
            public void work() {
                // A previous mmNativeAd is overwritten without destroyAd(), so destroy() should
                // come before reloading.
                mmNativeAd = new NativeAd(context, adId, new INativeAdListener() {
                    @Override
                    public void onAdSuccess(List<INativeAdData> list) {
                        // Only the first item is kept, and only when a loadListener exists.
                        // Otherwise showAd returns early. An empty or null list is a failure.
                        if (list != null && list.size() > 0) {
                            if (loadListener != null) {
                                mINativeAdData = list.get(0);
                                loadListener.onAdReady();
                            }
                            AdEventReportUtils.requestSuccessNativeAd(adId, adFrom);
                        } else {
                            if (loadListener != null) {
                                loadListener.onAdFailed();
                            }
                            AdEventReportUtils.requestFailNativeAd(adId, adFrom, "上游没有返回广告错误信息");
                        }
                    }

                    @Override
                    public void onAdFailed(NativeAdError nativeAdError) {
                        // When toString() gives an empty string, a fixed fallback message is used
                        // so the failure report always carries text.
                        String msg = nativeAdError.toString();
                        if (CommUtils.isEmptyStr(msg)) {
                            msg = "上游没有返回广告错误信息";
                        }
                        LogUtils.e(TAG, "loadAndCache failed=" + adId + "--->" + msg);
                        if (loadListener != null) {
                            loadListener.onAdFailed();
                        }
                        AdEventReportUtils.requestFailNativeAd(adId, adFrom, msg);
                    }

                    @Override
                    public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
                        String msg = nativeAdError.toString();
                        if (CommUtils.isEmptyStr(msg)) {
                            msg = "上游没有返回广告错误信息";
                        }
                        LogUtils.e(TAG, "loadAndCache failed=" + adId + "--->" + msg);
                        if (loadListener != null) {
                            loadListener.onAdFailed();
                        }
                        AdEventReportUtils.requestFailNativeAd(adId, adFrom, msg);
                    }
                });
                if (mmNativeAd != null) {
                    AdEventReportUtils.requestStartNativeAd(adId, adFrom);
                    mmNativeAd.loadAd();
                } else {
                    if (loadListener != null) {
                        loadListener.onAdFailed();
                    }
                }
            }
        });
    }

    /**
     * This does nothing unless a load has completed with data. Note that the order of UIStyleType
     * and alpha differs from DiggingAdapter.showAd.
     */
    public void showAd(final Activity activity, final String adId, final String adFrom, final int UIStyleType, final float alpha, final NativeIconShowListener showListener) {
        if (activity == null || mmNativeAd == null || mINativeAdData == null) {
            return;
        }
        bindView(activity, adId, adFrom, UIStyleType, alpha, showListener);
    }


    /**
     * The main view must be set up first, because it creates imPhoto, imClose and mAdContentView,
     * which are used below. onAdShow on the listener fires before any image is bound.
     */
    private void bindView(final Activity activity, final String adId, final String adFrom, final int UIStyleType, final float alpha, final NativeIconShowListener showListener) {
        setMainView(activity, UIStyleType);
        setTipsView(activity, UIStyleType);
        if (showListener != null) {
            showListener.onAdShow();
        }
        if (imPhoto != null) {
            if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                String url = mINativeAdData.getImgFiles().get(0).getUrl();
                if (!TextUtils.isEmpty(url)) {
                    imPhoto.setImage(url, R.drawable.aap_ad_default);
                } else {
                    imPhoto.setImage("sssss", R.drawable.aap_ad_default);
                }
            } else {
                imPhoto.setImage("sssss", R.drawable.aap_ad_default);
            }
            // An icon tap reports the click to the SDK through onAdClick, then dismisses the ad
            // via onAdClose.
            imPhoto.setOnClickListener(view -> {
                LogUtils.e(TAG, "点击=" + adFrom);
                AdEventReportUtils.adClickNativeAd(adId, adFrom);
                // 行为上报
                ActualTimeEventReportUtils.behavioralAdClickedEvent();
                mINativeAdData.onAdClick(imPhoto);
                if (showListener != null) {
                    showListener.onAdClose();
                }
            });
            imPhoto.setAlpha(alpha);
        }

        // The close listener is always attached; a tap closes unless isClickValid() marks it a repeat.
        if (imClose != null) {
            imClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.e(TAG, "adClose：关闭广告");
                    if (showListener != null && !CommUtils.isClickValid()) {
                        showListener.onAdClose();
                    }
                }
            });
        }
        // A tap on the tips bar reports a click event but does not call mINativeAdData.onAdClick.
        if (iv_speed != null) {
            iv_speed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.e(TAG, "点击=" + adId);
                    AdEventReportUtils.adClickNativeAd(adId, adFrom);
                    // 行为上报
                    ActualTimeEventReportUtils.behavioralAdClickedEvent();
                    if (showListener != null) {
                        showListener.onAdClose();
                    }
                }
            });
        }
        // The SDK exposure is tied to mAdContentView, which setMainView has already attached for
        // styles 1 to 4.
        mINativeAdData.onAdShow(mAdContentView);
        LogUtils.e(TAG, "展示广告" + adId);
        AdEventReportUtils.adExposedNativeAd(adId, adFrom);
    }


    /**
     * 初始化推广界面
     *
     * @param activity
     */
    private void initTipsView(Activity activity) {
        // The tips layout is inflated once. iv_speed is looked up again on every call.
        if (moreContainer == null) {
            moreContainer = LayoutInflater.from(activity).inflate(
                    R.layout.aap_native_title_tips, null);
        }
        iv_speed = moreContainer.findViewById(R.id.iv_speed);
    }

    /**
     * 初始化icon ID
     *
     * @param activity
     */
    private void initView(Activity activity) {
        // This inflates a new icon layout each time it is called. setMainView only calls it while
        // mAdContentView is null.
        mAdContentView = View.inflate(activity, R.layout.aap_native_icoc_layout, null); //加载自渲染布局
        imPhoto = mAdContentView.findViewById(R.id.im_ad_des_photo);
        imClose = mAdContentView.findViewById(R.id.im_native_close);
    }

    /**
     * 设置icon容器内容
     *
     * @param activity
     */
    private void setMainView(Activity activity, int uiStyleType) {
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
        // Sizes are fractions of the screen. For example, style 1 on a 1080 × 2000 screen gives a
        // 324 × 300 box placed 300 from the top.
        int height = DensityTool.getScresHeight(activity);
        int width = DensityTool.getScressWidth(activity);
        if (mAdContentView == null) {//初始化 ID
            initView(activity);
        }
        //避免错误出现
        ViewGroup parent = (ViewGroup) mAdContentView.getParent();
        if (null != parent) {
            parent.removeView(mAdContentView);
        }
        FrameLayout.LayoutParams params;
        switch (uiStyleType) {
            case 1://右上
                params = new FrameLayout.LayoutParams((int) (0.3F * width), (int) (0.15F * height));
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.setMargins(0, (int) (height * 0.15F), 0, 0);
                rootView.addView(mAdContentView, params);
                break;
            case 2: //右下
                params = new FrameLayout.LayoutParams((int) (0.226F * width), (int) (0.426F * height));
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.setMargins(0, 0, 50, 0);
                rootView.addView(mAdContentView, params);
                break;
            case 3://居中
                params = new FrameLayout.LayoutParams((int) (0.326F * width), (int) (0.626F * height));
                params.gravity = Gravity.CENTER;
                params.setMargins(0, 0, 60, 0);
                rootView.addView(mAdContentView, params);
                break;
            case 4://左
                // Both sides use height here, so the icon is square at 0.376 × height.
                params = new FrameLayout.LayoutParams((int) (0.376F * height), (int) (0.376F * height));
                params.gravity = Gravity.LEFT;
                params.setMargins(60, 0, 0, 0);
                rootView.addView(mAdContentView, params);
                break;
        }
    }

    /**
     * 设置标题容器内容
     *
     * @param activity
     */
    private void setTipsView(Activity activity, int uiStyleType) {
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
        // Any previous attachment is removed before the tips bar is re-added. For styles 1 to 3 it
        // stays detached.
        if (moreContainer != null && null != moreContainer.getParent()) {//避免错误出现
            ((ViewGroup) moreContainer.getParent()).removeView(moreContainer);
        }
        if (moreContainer == null) {//初始化 ID
            initTipsView(activity);
        }
        if (moreContainer == null) {
            return;
        }
        // Only style 4 shows the tips bar, placed 70dp above the bottom-right edge.
        switch (uiStyleType) {
            case 1://右上
                break;
            case 2: //右下
                break;
            case 3://居中
                break;
            case 4://左
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                params.setMargins(0, 0, 20, DensityTool.dp2px(activity, 70.0F));
                rootView.addView(moreContainer, params);
                break;
        }
    }


    /**
     * Views are nulled only when attached. A detached moreContainer or mAdContentView is kept and
     * reused on the next show.
     */
    public void destroy() {
        try {
            if (mmNativeAd != null) {
                mmNativeAd.destroyAd();
                mmNativeAd = null;
            }
            if (mINativeAdData != null) {
                mINativeAdData = null;
            }
            if (mAdContentView != null && mAdContentView.getParent() != null) {
                ((ViewGroup) mAdContentView.getParent()).removeView(mAdContentView);
                mAdContentView = null;
            }
            if (moreContainer != null && moreContainer.getParent() != null) {
                ((ViewGroup) moreContainer.getParent()).removeView(moreContainer);
                moreContainer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public INativeAdData getINativeAdData() {
        return mINativeAdData;
    }
}
