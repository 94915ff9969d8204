package cn.zalretro.adsuyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.calrizo.core.wrapper.AdViewWrapper;
import com.calrizo.server.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.zalretro.adsuyi.ad.ADSuyiInnerNoticeAd;
import cn.zalretro.adsuyi.ad.ADSuyiSuspendAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiInnerNoticeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSuspendAdListener;
import cn.zalretro.adsuyi.adapter.AdapterTestBase;
import cn.zalretro.adsuyi.adapter.calrizo.widget.CalrizoInnerNoticeDialog;
import cn.zalretro.adsuyi.adapter.calrizo.widget.SuspendView;

/**
 * The suspend (floating) and in-app notice ads, which the plugin does not offer: an app calls the
 * SDK's ad classes after initSdk (AdapterTestBase), here against the local configuration service
 * and the calrizo ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class SuspendAndInnerNoticeAdTest extends AdapterTestBase {
    AdServer calrizo;
    final List<String> events = new ArrayList<>();

    @Before
    public void startCalrizo() throws Exception {
        calrizo = new AdServer();
        calrizo.start();
    }

    @After
    public void tearDown() {
        calrizo.stop();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    long count(String event) {
        return events.stream().filter(event::equals).count();
    }

    @Test
    public void suspendAdFloatsInTheContainerRefreshesAfterItsIntervalAndCloses() {
        FrameLayout screen = new FrameLayout(dart.activity);
        dart.activity.setContentView(screen);
        ADSuyiSuspendAd suspendAd = new ADSuyiSuspendAd(dart.activity, screen);
        suspendAd.setListener(new ADSuyiSuspendAdListener() {
            @Override
            public void onAdReceive(ADSuyiAdInfo info) {
                events.add("receive");
            }

            @Override
            public void onAdExpose(ADSuyiAdInfo info) {
                events.add("expose");
            }

            @Override
            public void onAdClick(ADSuyiAdInfo info) {
                events.add("click");
            }

            @Override
            public void onAdClose(ADSuyiAdInfo info) {
                events.add("close");
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                events.add("failed " + error);
            }
        });
        suspendAd.loadAd("cz-suspend-1");
        waitFor(() -> events.contains("receive"));
        assertTrue(calrizo.received("posId=czsuspend1"));
        assertEquals(1, suspendAd.getContainer().getChildCount());
        assertTrue(suspendAd.getContainer().getChildAt(0) instanceof SuspendView);
        idle(AdViewWrapper.CHECK_INTERVAL);
        waitFor(() -> events.contains("expose"));

        // the countdown runs while the ad is on screen: after the default 10 s a new ad replaces it
        idle(10_000);
        waitFor(() -> count("receive") == 2);
        SuspendView view = (SuspendView) suspendAd.getContainer().getChildAt(0);
        assertEquals(1, suspendAd.getContainer().getChildCount());
        idle(AdViewWrapper.CHECK_INTERVAL);
        waitFor(() -> count("expose") == 2);

        view.picView.performClick();
        waitFor(() -> events.contains("click"));
        view.getCloseView().performClick();
        waitFor(() -> events.contains("close"));
        assertEquals(0, suspendAd.getContainer().getChildCount());
        assertFalse(events.toString(), events.stream().anyMatch(e -> e.startsWith("failed")));
    }

    @Test
    public void innerNoticeShowsItsDialogAndAManualCloseSkipsIt() {
        ADSuyiInnerNoticeAd noticeAd = new ADSuyiInnerNoticeAd(dart.activity);
        noticeAd.setListener(new ADSuyiInnerNoticeAdListener() {
            @Override
            public void onAdReady(ADSuyiInnerNoticeAdInfo info) {
            }

            @Override
            public void onAdReceive(ADSuyiInnerNoticeAdInfo info) {
                events.add("receive");
                info.showInnerNoticeAd(dart.activity);
            }

            @Override
            public void onAdSkip(ADSuyiInnerNoticeAdInfo info) {
                events.add("skip");
            }

            @Override
            public void onAdExpose(ADSuyiInnerNoticeAdInfo info) {
                events.add("expose");
            }

            @Override
            public void onAdClick(ADSuyiInnerNoticeAdInfo info) {
                events.add("click");
            }

            @Override
            public void onAdClose(ADSuyiInnerNoticeAdInfo info) {
                events.add("close");
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                events.add("failed " + error);
            }
        });
        noticeAd.loadAd("cz-notice-1");
        waitFor(() -> events.contains("receive"));
        CalrizoInnerNoticeDialog dialog = (CalrizoInnerNoticeDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.titleView.getText().toString().contains("cznotice1"));
        idle(AdViewWrapper.CHECK_INTERVAL);
        waitFor(() -> events.contains("expose"));
        dialog.actionView.performClick();
        waitFor(() -> events.contains("click"));
        dialog.closeView.performClick();
        waitFor(() -> events.contains("close"));
        assertEquals("[receive, expose, click, skip, close]", events.toString());
        assertFalse(dialog.isShowing());
    }
}
