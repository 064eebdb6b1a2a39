/*
 * Robolectric tests that drive NativeIconAdapter with ads put into StubAdData, waiting on the main
 * looper with await for each load's answer. Shows take the style before the alpha, the reverse of
 * the digging adapter's order. The icon sits in a container added to the decor, and style 4 also
 * adds a tips bar; the tests check views, layout params, listener counts and logged report lines.
 */
package com.telsara.boot.ad.adapter.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.behavior.report.behavior.ActualTimeEventReportUtils;
import com.event.report.AdEventReportUtils;
import com.heytap.msp.mobad.api.ad.StubAdData;
import com.paradyme.roomrampage.R;
import com.telsara.boot.ad.adapter.AdTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NativeIconAdapterTest extends AdTestSupport {

    private static final String AD_ID = "icon-ad";

    private final NativeIconAdapter adapter = new NativeIconAdapter();

    @Test
    public void loadKeepsTheFirstAdAndReportsTheRequest() throws Exception {
        StubAdData first = new StubAdData(0, null, null, files(READABLE_URL));
        // The second ad has no files, so getting first back shows the adapter keeps the first.
        StubAdData.put(AD_ID, Arrays.asList(first, new StubAdData(0, null, null, null)));

        adapter.load(activity, AD_ID, "game", calls);
        await(() -> calls.ready == 1);

        assertSame(first, adapter.getINativeAdData());
        // Equality with the whole list also requires that no other report line is logged during
        // the load.
        assertEquals(Arrays.asList(
                "requestStartNativeAd adId=icon-ad adFrom=game",
                "requestSuccessNativeAd adId=icon-ad adFrom=game"), logs(AdEventReportUtils.TAG));
    }

    @Test
    public void loadFailuresReportTheSdkTextOrTheFallback() throws Exception {
        // An empty id fails at once, with no await and no report line.
        adapter.load(activity, "", "game", calls);
        assertEquals(1, calls.failed);
        assertTrue(logs(AdEventReportUtils.TAG).isEmpty());

        adapter.load(activity, "no-such-ad", "game", calls);
        await(() -> calls.failed == 2);
        assertTrue(logs(AdEventReportUtils.TAG).contains(
                "requestFailNativeAd adId=no-such-ad adFrom=game msg=no ad for id no-such-ad"));

        // An id put with null fails with NO_AD and no text, so the report is expected to carry the
        // adapter's fallback text instead.
        StubAdData.put("silent-ad", null);
        adapter.load(activity, "silent-ad", "game", calls);
        await(() -> calls.failed == 3);
        assertTrue(logs(AdEventReportUtils.TAG).contains(
                "requestFailNativeAd adId=silent-ad adFrom=game msg=上游没有返回广告错误信息"));
        assertNull(adapter.getINativeAdData());
    }

    @Test
    public void showOverlaysTheIconAndTheTipsBar() throws Exception {
        adapter.showAd(activity, AD_ID, "game", 4, 1f, calls);
        assertNull(decor.findViewById(R.id.im_ad_des_photo));
        assertEquals(0, calls.shown);

        load(new StubAdData(0, null, null, files(READABLE_URL)));
        adapter.showAd(activity, AD_ID, "game", 4, 0.8f, calls);

        assertEquals(1, calls.shown);
        ImageView photo = decor.findViewById(R.id.im_ad_des_photo);
        // The photo's parent is the icon container, itself a direct child of the decor.
        assertSame(decor, ((View) photo.getParent()).getParent());
        assertEquals(0.8f, photo.getAlpha(), 0f);
        assertNotSame(defaultPicture(), photo.getDrawable().getConstantState());
        assertSame(decor, decor.findViewById(R.id.iv_speed).getParent().getParent());
        // The SDK's own onAdShow log shows the adapter told it the icon was exposed.
        assertTrue(logs("StubMobAd").contains("onAdShow"));
        assertTrue(logs(AdEventReportUtils.TAG).contains("adExposedNativeAd adId=icon-ad adFrom=game"));

        // photo is the view from the first show, so this passes only if the second show puts the
        // default picture on that same view.
        load(new StubAdData(0, null, null, files("")));
        adapter.showAd(activity, AD_ID, "game", 4, 1f, calls);
        assertSame(defaultPicture(), photo.getDrawable().getConstantState());
    }

    @Test
    public void eachStyleHasItsSizeAndPlace() throws Exception {
        load(new StubAdData(0, null, null, null));
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // Rows hold width, height, gravity and left, top and right margins; style 4 sizes both
        // sides from the height, so at 470 px each is (int) 176.72 = 176.
        int[][] expected = {
                {(int) (0.3F * w), (int) (0.15F * h), Gravity.TOP | Gravity.RIGHT, 0, (int) (h * 0.15F), 0},
                {(int) (0.226F * w), (int) (0.426F * h), Gravity.BOTTOM | Gravity.RIGHT, 0, 0, 50},
                {(int) (0.326F * w), (int) (0.626F * h), Gravity.CENTER, 0, 0, 60},
                {(int) (0.376F * h), (int) (0.376F * h), Gravity.LEFT, 60, 0, 0},
        };
        for (int style = 1; style <= 4; style++) {
            adapter.showAd(activity, AD_ID, "game", style, 1f, calls);
            // Size and place are read from the photo's parent, the icon container.
            View icon = (View) decor.findViewById(R.id.im_ad_des_photo).getParent();
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) icon.getLayoutParams();
            int[] place = {p.width, p.height, p.gravity, p.leftMargin, p.topMargin, p.rightMargin};
            assertTrue("style " + style, Arrays.equals(expected[style - 1], place));
            // Only style 4 is expected to add the tips bar.
            assertEquals("tips bar for style " + style, style == 4, decor.findViewById(R.id.iv_speed) != null);
        }
    }

    @Test
    public void tapsCloseTheIcon() throws Exception {
        load(new StubAdData(0, null, null, null));
        adapter.showAd(activity, AD_ID, "game", 4, 1f, calls);

        // Each of the three taps should close; across them two click reports and two behaviour
        // events are logged, but only the photo tap reaches the SDK's onAdClick.
        decor.findViewById(R.id.im_ad_des_photo).performClick();
        assertEquals(1, calls.closed);
        assertTrue(logs("StubMobAd").contains("onAdClick"));

        decor.findViewById(R.id.im_native_close).performClick();
        assertEquals(2, calls.closed);

        decor.findViewById(R.id.iv_speed).performClick();
        assertEquals(3, calls.closed);
        assertEquals(1, Collections.frequency(logs("StubMobAd"), "onAdClick"));
        assertEquals(2, Collections.frequency(logs(AdEventReportUtils.TAG), "adClickNativeAd adId=icon-ad adFrom=game"));
        assertEquals(2, logs(ActualTimeEventReportUtils.TAG).size());
    }

    @Test
    public void closeWorksOnAnIconShownSoonAfterTheLastOne() throws Exception {
        // One icon is shown and destroyed, the next shown 100 ms of looper time later, and the
        // close tapped a second after; one close is expected.
        load(new StubAdData(0, null, null, null));
        adapter.showAd(activity, AD_ID, "game", 1, 1f, calls);
        adapter.destroy();
        load(new StubAdData(0, null, null, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        adapter.showAd(activity, AD_ID, "game", 1, 1f, calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        decor.findViewById(R.id.im_native_close).performClick();
        assertEquals(1, calls.closed);
    }

    @Test
    public void destroyReleasesTheAdAndItsViews() throws Exception {
        load(new StubAdData(0, null, null, null));
        adapter.showAd(activity, AD_ID, "game", 4, 1f, calls);

        // Destroy should drop the ad, remove both the icon and the tips bar, and call the SDK's
        // destroyAd.
        adapter.destroy();

        assertNull(adapter.getINativeAdData());
        assertNull(decor.findViewById(R.id.im_ad_des_photo));
        assertNull(decor.findViewById(R.id.iv_speed));
        assertTrue(logs("StubMobAd").contains("destroyAd icon-ad"));
    }

    /**
     * Puts before loading, as loadAd reads the served list when called, and waits for ready to
     * rise by one, since calls counts across loads.
     */
    private void load(StubAdData ad) throws InterruptedException {
        StubAdData.put(AD_ID, Collections.singletonList(ad));
        int before = calls.ready;
        adapter.load(activity, AD_ID, "game", calls);
        await(() -> calls.ready == before + 1);
    }

    /**
     * Constant state of the bundled default picture, shared by drawables loaded from it.
     */
    private Object defaultPicture() {
        return activity.getDrawable(R.drawable.aap_ad_default).getConstantState();
    }
}
