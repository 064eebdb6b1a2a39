package com.telsara.boot.ad.adapter.digging;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.behavior.report.behavior.ActualTimeEventReportUtils;
import com.event.report.AdEventReportUtils;
import com.telsara.boot.ad.utils.CommUtils;
import com.telsara.boot.ad.utils.DensityTool;
import com.telsara.boot.ad.utils.LogUtils;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.paradyme.roomrampage.R;
import com.xyz.network.task.TaskManager;
import com.xyz.network.task.Worker;

import java.util.ArrayList;
import java.util.List;

import org.trade.saturn.stark.nativead.api.NVNativeImageView;

/**
 * Loads one native advance ad and later overlays it on the activity's decor view. The loaded ad
 * and its first data item are kept in fields, so showAd only works after a load has called
 * onAdReady.
 */
public class DiggingAdapter {

    private static final String TAG = "DiggingAdapter";
    private NativeAdvanceAd mmNativeAdvanceAd;
    private INativeAdvanceData iNativeAdvanceData;

    /**
     * A null activity or empty adId fails through loadListener before any work is queued.
     * Otherwise the SDK load runs inside a TaskManager worker, and results arrive through the SDK
     * callbacks.
     */
    public void load(final Activity activity, final String adId, String adFrom, final DiggingLoadListener loadListener) {
        if (null == activity || TextUtils.isEmpty(adId)) {
            if (loadListener != null) {
                loadListener.onAdFailed();
            }
            return;
        }
        TaskManager.getInstance().run(new Worker() {
            @Override
            public void work() {
                // Only the reference is dropped here. The earlier ad object is not destroyed, so
                // destroy() must be called first to release it.
                if (null != mmNativeAdvanceAd) {
                    mmNativeAdvanceAd = null;
                }
                mmNativeAdvanceAd = new NativeAdvanceAd(activity, adId, new INativeAdvanceLoadListener() {
                    @Override
                    public void onAdSuccess(List<INativeAdvanceData> list) {
                        // Only the first item of the list is kept. An empty or null list is
                        // reported as a failure.
                        if (list != null && list.size() > 0) {
                            if (loadListener != null) {
                                // The data is stored only when a loadListener exists. Without a
                                // listener, showAd returns early because iNativeAdvanceData stays
                                // null.
                                iNativeAdvanceData = list.get(0);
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
                    public void onAdFailed(int errorcode, String message) {
                        LogUtils.e(TAG, "loadAndCache failed=" + adId + "--->" + errorcode + "--->" + message);
                        if (loadListener != null) {
                            loadListener.onAdFailed();
                        }
                        AdEventReportUtils.requestFailNativeAd(adId, adFrom, message);
                    }
                });
                // The request-start event is reported after loadAd() is called, so it follows the
                // load call rather than preceding it.
                if (mmNativeAdvanceAd != null) {
                    mmNativeAdvanceAd.loadAd();
                    AdEventReportUtils.requestStartNativeAd(adId, adFrom);
                }
            }
        });
    }

    /**
     * This view is inflated once and reused across shows. setContentView detaches it from any
     * previous parent before adding it again.
     */
    private View convertView;

    /**
     * 设置广告容器内容
     *
     * @param activity
     */
    private void setContentView(Activity activity, int uiStyleType) {
// java.lang.IllegalStateException: The specified child already has a parent.
// You must call removeView() on the child's parent first.
// 这种报错只会在广告容器只被创建一次，然后再次的被addview 的情况下出现
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
        // Width and height are the screen size. Every margin below is a fraction of them, for
        // example a 1080-pixel width gives a left margin of 0.12 × 1080 = 129 in style 1.
        int height = DensityTool.getScresHeight(activity);
        int width = DensityTool.getScressWidth(activity);
        // The layout is reused rather than rebuilt, which is why the parent check below is needed.
        if (null == convertView) {
            convertView = View.inflate(activity, R.layout.aap_luch_draw_digging_ad_layout, null);
        }
        // Adding a view that already has a parent throws IllegalStateException, so it is removed
        // from its old parent first.
        ViewGroup parent = (ViewGroup) convertView.getParent();
        if (null != parent) {
            parent.removeView(convertView);
        }
        FrameLayout.LayoutParams layoutParams;
        // Only styles 1 to 5 add the view. Any other value leaves convertView detached, yet
        // bindView still binds data into it.
        switch (uiStyleType) {
            case 1: // 底部
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.setMargins((int) (0.12f * width), (int) (height * 0.6f), (int) (0.6f * width), 0);
                rootView.addView(convertView, layoutParams);
                break;
            case 2:  // 中间居中
                // With symmetric margins and CENTER gravity, a 2000 × 1000 screen leaves a box of
                // about 1000 − 2 × 360 = 280 wide and 2000 − 2 × 320 = 1360 high for the
                // wrap-content view.
                int margin_h = (int) (height * 0.16f);
                int margin_w = (int) (width * 0.36f);
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins(margin_w, margin_h, margin_w, margin_h);
                rootView.addView(convertView, layoutParams);
                break;
            case 3: // 左侧
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.LEFT;
                layoutParams.setMargins(0, 0, (int) (width * 0.78f), (int) (height * 0.5f));
                rootView.addView(convertView, layoutParams);
                break;
            case 4: // 中间居中
                int margin_h1 = (int) (height * 0.34f);
                int margin_w1 = (int) (width * 0.2f);
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins(margin_w1, margin_h1, margin_w1, margin_h1);
                rootView.addView(convertView, layoutParams);
                break;
            case 5: // 右侧
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.RIGHT;
                layoutParams.setMargins((int) (width * 0.86f), 0, 0, 0);
                rootView.addView(convertView, layoutParams);
                break;
        }
    }

    /**
     * setContentView must run first, because it creates convertView that every findViewById below
     * depends on. The caller guarantees iNativeAdvanceData is non-null.
     */
    private void bindView(Activity activity, final String adId, final String adFrom, float alpha, int UIStyleType, final DiggingShowListener showListener) {
        setContentView(activity, UIStyleType);
        NVNativeImageView subjectView = convertView.findViewById(R.id.iv_ad_subject);
        MediaView mediaView = convertView.findViewById(R.id.mv_ad_media);

        if (subjectView != null && mediaView != null) {
            // Creative type 13 is handled as video, which shows the MediaView and hides the image
            // view. The same check later decides whether bindMediaView is called.
            if (iNativeAdvanceData.getCreativeType() == 13) {
                LogUtils.e(TAG, "视频广告");
                subjectView.setVisibility(View.GONE);
                mediaView.setVisibility(View.VISIBLE);
                mediaView.setAlpha(alpha);
            } else {
                subjectView.setVisibility(View.VISIBLE);
                mediaView.setVisibility(View.GONE);
                // Image files take priority, then icon files. If both are missing or the URL is
                // empty, the default drawable is shown.
                if (iNativeAdvanceData.getImgFiles() != null && iNativeAdvanceData.getImgFiles().size() > 0) {
                    LogUtils.e(TAG, "非视频广告getImgFiles=" + iNativeAdvanceData.getImgFiles().size());
                    String url = iNativeAdvanceData.getImgFiles().get(0).getUrl();
                    if (TextUtils.isEmpty(url)) {
                        subjectView.setImage("sssss", R.drawable.aap_ad_default);
                    } else {
                        subjectView.setImage(url, R.drawable.aap_ad_default);
                    }
                } else {
                    if (iNativeAdvanceData.getIconFiles() != null && iNativeAdvanceData.getIconFiles().size() > 0) {
                        LogUtils.e(TAG, "非视频广告getIconFiles=" + iNativeAdvanceData.getIconFiles().size());
                        String url = iNativeAdvanceData.getIconFiles().get(0).getUrl();
                        if (TextUtils.isEmpty(url)) {
                            subjectView.setImage("sssss", R.drawable.aap_ad_default);
                        } else {
                            subjectView.setImage(url, R.drawable.aap_ad_default);
                        }
                    } else {
                        LogUtils.e(TAG, "非视频广告=getImgFiles为null");
                        subjectView.setImage("sssss", R.drawable.aap_ad_default);
                    }
                }
                subjectView.setAlpha(alpha);
            }
        }

        // The label image is set only when the SDK supplies a logo file.
        if (iNativeAdvanceData.getLogoFile() != null) {
            String logoUrl = iNativeAdvanceData.getLogoFile().getUrl();
            // 其他的字段配置
            NVNativeImageView im_ad_label = convertView.findViewById(R.id.iv_ad_label);
            if (im_ad_label != null) {
                im_ad_label.setImage(logoUrl);
            }
        }

        // The close handler is always attached. A tap closes unless CommUtils.isClickValid() marks
        // it as a repeat of the previous tap.
        ImageView closeView = convertView.findViewById(R.id.ad_close);
        if (closeView != null) {
            LogUtils.e(TAG, "设置关闭事件");
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.e(TAG, "关闭广告");
                    if (showListener != null && !CommUtils.isClickValid()) {
                        showListener.onAdClose();
                    }
                }
            });
        }

        // The SDK reports clicks, exposure and errors here. A click and an error both dismiss the
        // ad through onAdClose, just like the close button does.
        iNativeAdvanceData.setInteractListener(new INativeAdvanceInteractListener() {
            @Override
            public void onClick() {
                LogUtils.e(TAG, "onAdClick");
                if (showListener != null) {
                    showListener.onAdClose();
                }
                AdEventReportUtils.adClickNativeAd(adId, adFrom);
                // 行为上报
                ActualTimeEventReportUtils.behavioralAdClickedEvent();
            }

            @Override
            public void onShow() {
                if (showListener != null) {
                    showListener.onAdShow();
                }
                AdEventReportUtils.adExposedNativeAd(adId, adFrom);
            }

            @Override
            public void onError(int errorcode, String message) {
                LogUtils.e(TAG, "ErrorCode：" + errorcode + "ErrorMsg：" + message);
                if (showListener != null) {
                    showListener.onAdClose();
                }
                AdEventReportUtils.requestFailNativeAd(adId, adFrom, message);
            }
        });

        NativeAdvanceContainer container = convertView.findViewById(R.id.native_ad_container);
        // findViewById can return null for any of these ids, and a null entry would be passed into
        // the click list unchanged.
        List<View> clickViews = new ArrayList<View>();
        clickViews.add(convertView.findViewById(R.id.iv_ad_subject));
        clickViews.add(convertView.findViewById(R.id.iv_ad_label));
        clickViews.add(convertView.findViewById(R.id.ad_desc));
        // The views must be bound to the container before bindMediaView, so the video plays inside
        // an already-bound container.
        iNativeAdvanceData.bindToView(activity, container, clickViews);
        if (iNativeAdvanceData.getCreativeType() == 13) {
            iNativeAdvanceData.bindMediaView(activity, mediaView, new INativeAdvanceMediaListener() {
                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayError(int i, String s) {

                }

                @Override
                public void onVideoPlayComplete() {

                }
            });
        }
    }

    /**
     * This does nothing, including not calling showListener, unless a load has completed with
     * data.
     */
    public void showAd(final Activity activity, final String adId, final String adFrom, final float alpha, final int UIStyleType, final DiggingShowListener showListener) {
        if (null == activity || null == mmNativeAdvanceAd || iNativeAdvanceData == null) {
            return;
        }
        bindView(activity, adId, adFrom, alpha, UIStyleType, showListener);
    }

    /**
     * The ad is destroyed and both references are cleared. convertView is nulled only if it was
     * attached, so a detached view is kept for reuse.
     */
    public void destroy() {
        try {
            if (mmNativeAdvanceAd != null) {
                mmNativeAdvanceAd.destroyAd();
                mmNativeAdvanceAd = null;
            }
            if (iNativeAdvanceData != null) {
                iNativeAdvanceData = null;
            }
            if (null != convertView && convertView.getParent() != null) {
                ((ViewGroup) convertView.getParent()).removeView(convertView);
                convertView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public INativeAdvanceData getINativeAdvanceData() {
        return iNativeAdvanceData;
    }
}
