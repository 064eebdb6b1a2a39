/*
 * Robolectric tests that drive DiggingAdapter with ads put into StubAdData: each test loads, then
 * runs the main looper with await until the counts in calls move, because the answer is posted
 * there. A show needs a finished load first and overlays a container on the activity's decor view,
 * whose views, layout params and logged report lines the tests then check.
 */
package com.telsara.boot.ad.adapter.digging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
public class DiggingAdapterTest extends AdTestSupport {

    private static final String AD_ID = "digging-ad";

    private final DiggingAdapter adapter = new DiggingAdapter();

    @Test
    public void loadKeepsTheFirstAdAndReportsTheRequest() throws Exception {
        StubAdData first = new StubAdData(1, null, null, files(READABLE_URL));
        // The second ad has no files, so getting first back shows the adapter keeps the first of
        // the list.
        StubAdData.put(AD_ID, Arrays.asList(first, new StubAdData(1, null, null, null)));

        adapter.load(activity, AD_ID, "home", calls);
        // Waiting for both report lines as well as the ready call keeps the containsAll check from
        // running before the success line is logged.
        await(() -> calls.ready == 1 && logs(AdEventReportUtils.TAG).size() == 2);

        assertSame(first, adapter.getINativeAdvanceData());
        assertEquals(0, calls.failed);
        assertTrue(logs(AdEventReportUtils.TAG).containsAll(Arrays.asList(
                "requestStartNativeAd adId=digging-ad adFrom=home",
                "requestSuccessNativeAd adId=digging-ad adFrom=home")));
    }

    @Test
    public void loadFailures() throws Exception {
        // A null activity and an empty id fail before any request: the counts rise at once,
        // without await, and nothing is reported.
        adapter.load(null, AD_ID, "home", calls);
        adapter.load(activity, "", "home", calls);
        assertEquals(2, calls.failed);
        assertTrue(logs(AdEventReportUtils.TAG).isEmpty());

        // An id never put fails with a text naming it, posted to the main looper, so this failure
        // needs await.
        adapter.load(activity, "no-such-ad", "home", calls);
        await(() -> calls.failed == 3);
        assertTrue(logs(AdEventReportUtils.TAG).contains(
                "requestFailNativeAd adId=no-such-ad adFrom=home msg=no ad for id no-such-ad"));
        assertNull(adapter.getINativeAdvanceData());

        // An empty list still reaches onServed rather than onFailed, so the adapter must treat it
        // as a failure and report its fallback text.
        StubAdData.put("empty-ad", Collections.emptyList());
        adapter.load(activity, "empty-ad", "home", calls);
        await(() -> calls.failed == 4);
        assertTrue(logs(AdEventReportUtils.TAG).contains(
                "requestFailNativeAd adId=empty-ad adFrom=home msg=上游没有返回广告错误信息"));
        assertEquals(0, calls.ready);
    }

    @Test
    public void showOverlaysTheAdAndCloses() throws Exception {
        adapter.showAd(activity, AD_ID, "home", 1f, 1, calls);
        assertNull(decor.findViewById(R.id.native_ad_container));

        load(new StubAdData(1, null, null, files(READABLE_URL)));
        // Alpha 0.5 and style 1; the alpha is expected on the subject picture, not on the whole
        // container.
        adapter.showAd(activity, AD_ID, "home", 0.5f, 1, calls);

        View container = decor.findViewById(R.id.native_ad_container);
        assertSame(decor, container.getParent());
        assertEquals(1, calls.shown);
        assertTrue(logs(AdEventReportUtils.TAG).contains("adExposedNativeAd adId=digging-ad adFrom=home"));
        assertEquals(0.5f, container.findViewById(R.id.iv_ad_subject).getAlpha(), 0f);

        container.findViewById(R.id.ad_close).performClick();
        assertEquals(1, calls.closed);
    }

    @Test
    public void closeWorksOnAnAdShownSoonAfterTheLastOne() throws Exception {
        // Destroying the first ad removes its container, so the close button found below belongs
        // to the second ad.
        load(new StubAdData(1, null, null, null));
        adapter.showAd(activity, AD_ID, "home", 1f, 1, calls);
        adapter.destroy();
        load(new StubAdData(1, null, null, null));
        // idleFor advances the looper clock: the second show follows the first by 100 ms, the
        // click comes a second later, and exactly one close is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        adapter.showAd(activity, AD_ID, "home", 1f, 1, calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        decor.findViewById(R.id.ad_close).performClick();
        assertEquals(1, calls.closed);
    }

    @Test
    public void eachStyleHasItsPlace() throws Exception {
        load(new StubAdData(1, null, null, null));
        // The expected values use the same metrics and truncating casts; at a width of 320 px,
        // style 1's left margin is (int) 38.4 = 38.
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // One row per style at index style - 1: gravity, then left, top, right and bottom margins.
        int[][] expected = {
                {Gravity.BOTTOM, (int) (0.12f * w), (int) (h * 0.6f), (int) (0.6f * w), 0},
                {Gravity.CENTER, (int) (w * 0.36f), (int) (h * 0.16f), (int) (w * 0.36f), (int) (h * 0.16f)},
                {Gravity.LEFT, 0, 0, (int) (w * 0.78f), (int) (h * 0.5f)},
                {Gravity.CENTER, (int) (w * 0.2f), (int) (h * 0.34f), (int) (w * 0.2f), (int) (h * 0.34f)},
                {Gravity.RIGHT, (int) (w * 0.86f), 0, 0, 0},
        };
        for (int style = 1; style <= 5; style++) {
            adapter.showAd(activity, AD_ID, "home", 1f, style, calls);
            View container = decor.findViewById(R.id.native_ad_container);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            int[] place = {params.gravity, params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin};
            assertTrue("style " + style, Arrays.equals(expected[style - 1], place));
        }
        assertEquals(5, calls.shown);

        // Any other style leaves the ad off the screen: the SDK answers with an error, which closes it.
        adapter.showAd(activity, AD_ID, "home", 1f, 0, calls);
        assertNull(decor.findViewById(R.id.native_ad_container));
        // None of the five earlier shows closed, so only the failed style-0 show accounts for this
        // single close.
        assertEquals(1, calls.closed);
        assertTrue(logs(AdEventReportUtils.TAG).contains(
                "requestFailNativeAd adId=digging-ad adFrom=home msg=container is not on screen"));
    }

    @Test
    public void pictureComesFromImageThenIconFilesThenDefault() throws Exception {
        // Image files win even when unreadable: a readable icon beside an unreadable image gives
        // the default, while a readable icon with null image files is shown.
        assertFalse(showsDefault(new StubAdData(1, null, null, files(READABLE_URL))));
        assertTrue(showsDefault(new StubAdData(1, null, files(READABLE_URL), files(UNREADABLE_URL))));
        assertFalse(showsDefault(new StubAdData(1, null, files(READABLE_URL), null)));
        assertTrue(showsDefault(new StubAdData(1, null, files(""), null)));
        assertTrue(showsDefault(new StubAdData(1, null, null, Collections.emptyList())));

        // Creative type 13 with a logo file: the test expects the media view instead of the
        // subject picture, and the logo in place of the bundled label.
        load(new StubAdData(13, files(READABLE_URL).get(0), null, files(READABLE_URL)));
        adapter.showAd(activity, AD_ID, "home", 1f, 2, calls);
        assertEquals(View.GONE, decor.findViewById(R.id.iv_ad_subject).getVisibility());
        assertEquals(View.VISIBLE, decor.findViewById(R.id.mv_ad_media).getVisibility());
        ImageView label = decor.findViewById(R.id.iv_ad_label);
        // Drawables from one resource share a constant state, so unequal states mean the label no
        // longer holds the bundled label picture.
        assertNotEquals(activity.getDrawable(R.drawable.aap_ad_label).getConstantState(),
                label.getDrawable().getConstantState());
    }

    @Test
    public void tapsOnTheAdAreSdkClicksThatClose() throws Exception {
        load(new StubAdData(1, null, null, null));
        adapter.showAd(activity, AD_ID, "home", 1f, 1, calls);

        // These three views are expected among the click views, so each tap should close the ad,
        // report a click and log one behaviour event.
        for (int id : new int[] {R.id.iv_ad_subject, R.id.iv_ad_label, R.id.ad_desc}) {
            decor.findViewById(id).performClick();
        }
        assertEquals(3, calls.closed);
        assertEquals(3, Collections.frequency(logs(AdEventReportUtils.TAG), "adClickNativeAd adId=digging-ad adFrom=home"));
        assertEquals(3, logs(ActualTimeEventReportUtils.TAG).size());
    }

    @Test
    public void destroyReleasesTheAdAndItsView() throws Exception {
        load(new StubAdData(1, null, null, null));
        adapter.showAd(activity, AD_ID, "home", 1f, 1, calls);

        // Destroy should drop the held ad, take the container off the decor and call the SDK's
        // destroyAd, which logs the id.
        adapter.destroy();

        assertNull(adapter.getINativeAdvanceData());
        assertNull(decor.findViewById(R.id.native_ad_container));
        assertTrue(logs("StubMobAd").contains("destroyAd digging-ad"));
    }

    /**
     * Puts before loading, since loadAd reads the served list when called, and waits for ready to
     * rise by one, as calls counts across loads.
     */
    private void load(StubAdData ad) throws InterruptedException {
        StubAdData.put(AD_ID, Collections.singletonList(ad));
        int before = calls.ready;
        adapter.load(activity, AD_ID, "home", calls);
        await(() -> calls.ready == before + 1);
    }

    /**
     * Loads and shows in style 1, then tells whether the subject picture is the bundled default,
     * compared by constant state.
     */
    private boolean showsDefault(StubAdData ad) throws InterruptedException {
        load(ad);
        adapter.showAd(activity, AD_ID, "home", 1f, 1, calls);
        ImageView subject = decor.findViewById(R.id.iv_ad_subject);
        assertEquals(View.VISIBLE, subject.getVisibility());
        return activity.getDrawable(R.drawable.aap_ad_default).getConstantState()
                == subject.getDrawable().getConstantState();
    }
}
