package com.telsara.boot.ad.adapter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.telsara.boot.ad.adapter.digging.DiggingLoadListener;
import com.telsara.boot.ad.adapter.digging.DiggingShowListener;
import com.telsara.boot.ad.adapter.icon.NativeIconLoadListener;
import com.telsara.boot.ad.adapter.icon.NativeIconShowListener;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the adapter tests share: an Activity, waiting for a load, the stand-ins' log lines, ad files, listener calls. */
public abstract class AdTestSupport {

    /** A picture that the image view can read: the project's own default PNG, as a file URL. */
    public static final String READABLE_URL = new File("src/main/res/drawable/aap_ad_default.png").toURI().toString();
    /**
     * Any image file with this URL cannot be read, which drives the fall-back to the default
     * picture.
     */
    public static final String UNREADABLE_URL = "file:///no/such/picture.png";

    /**
     * One counter object serves as every listener, so tests check running totals across loads and
     * shows.
     */
    protected final Calls calls = new Calls();
    protected Activity activity;
    protected ViewGroup decor;

    @Before
    public void setUpActivity() {
        // setup() drives the Activity to visible, so views added to the decor view are attached to
        // a window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        decor = (ViewGroup) activity.getWindow().getDecorView();
    }

    /** Runs the main looper until done holds: the load's worker thread posts the SDK's answer there. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds with 10 ms sleeps give a load about five seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            // Idling before the first check lets an answer that is already posted count without a
            // sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static List<INativeAdFile> files(String... urls) {
        List<INativeAdFile> files = new ArrayList<>();
        for (String url : urls) {
            // Each file answers only getUrl, with the URL it was made from.
            files.add(() -> url);
        }
        return files;
    }

    /** Counts the calls that an adapter makes on the caller's listeners. */
    public static class Calls implements DiggingLoadListener, DiggingShowListener, NativeIconLoadListener,
            NativeIconShowListener {
        public int ready;
        public int failed;
        public int shown;
        public int closed;

        @Override
        public void onAdReady() {
            ready++;
        }

        @Override
        public void onAdFailed() {
            failed++;
        }

        @Override
        public void onAdShow() {
            shown++;
        }

        @Override
        public void onAdClose() {
            closed++;
        }
    }
}
