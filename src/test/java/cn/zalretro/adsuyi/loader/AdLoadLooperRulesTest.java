package cn.zalretro.adsuyi.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidNotice;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;
import cn.zalretro.adsuyi.bidding.BidManager;
import cn.zalretro.adsuyi.core.parallel.bidding.listener.ParallelCallback;
import cn.zalretro.adsuyi.strategy.BiddingPosId;
import cn.zalretro.adsuyi.suspend.BannerLoader;

/**
 * The rules the loads rest on: how a position's configuration reads, which bid wins, and a source
 * that does not answer in time.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadLooperRulesTest {
    final List<String> events = new ArrayList<>();

    BannerLoader looper() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ADSuyiBannerAd ad = new ADSuyiBannerAd(activity, new FrameLayout(activity));
        ad.setListener(new ADSuyiBannerAdListener() {
            @Override
            public void onAdReceive(ADSuyiAdInfo adInfo) {
                events.add("receive");
            }

            @Override
            public void onAdExpose(ADSuyiAdInfo adInfo) {
            }

            @Override
            public void onAdClick(ADSuyiAdInfo adInfo) {
            }

            @Override
            public void onAdClose(ADSuyiAdInfo adInfo) {
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                events.add("failed " + error.getCode());
            }
        });
        return new BannerLoader(ad, new Handler(Looper.getMainLooper()));
    }

    static ADSuyiPosId position(String json) throws Exception {
        return ADSuyiPosId.fromJson(new JSONObject(json));
    }

    @Test
    public void positionConfigReadsSourcesLossStrategyAndDefaults() throws Exception {
        ADSuyiPosId posId = position("{\"posId\":\"p1\",\"adType\":\"banner\",\"lossStrategy\":1,\"sources\":["
                + "{\"id\":3,\"platform\":\"hwpps\",\"platformPosId\":\"a\",\"ecpm\":2.5,\"bidType\":1,\"bidDeductionRate\":0.2},"
                + "{\"platform\":\"hwpps\",\"platformPosId\":\"b\",\"parallel\":1,\"width\":600,\"height\":150}]}");
        assertTrue(posId instanceof BiddingPosId);
        assertEquals(1, ((BiddingPosId) posId).getLossStrategy());
        assertEquals(5000, posId.getSingleSourceTimeout());
        ADSuyiPlatformPosId bid = posId.getPlatformPosIdList().get(0);
        assertTrue(bid.isBidType());
        assertEquals(8.0, bid.getBidDeductionPrice(10.0), 1e-9);
        assertEquals("banner", bid.getAdType());
        ADSuyiPlatformPosId parallel = posId.getPlatformPosIdList().get(1);
        assertFalse(parallel.isBidType());
        assertTrue(parallel.isParallel());
        assertEquals(150, parallel.getAdSize().getHeight());
        assertFalse(position("{\"posId\":\"p2\",\"sources\":[]}") instanceof BiddingPosId);
    }

    static ADSuyiBidResponsed bid(double cpm, List<String> notices, String name) {
        return new ADSuyiBidResponsed() {
            @Override
            public double getCPM() {
                return cpm;
            }

            @Override
            public ADSuyiBidNotice getNotice() {
                return new ADSuyiBidNotice() {
                    @Override
                    public void sendWinNotice(ArrayList<Double> secondPrices) {
                        notices.add(name + " win");
                    }

                    @Override
                    public void sendLossNotice(int lossCode, ArrayList<Double> winnerPrices) {
                        notices.add(name + " loss");
                    }
                };
            }

            @Override
            public String getToken() {
                return "";
            }

            @Override
            public String getPlatform() {
                return "hwpps";
            }

            @Override
            public String getPlatformPosId() {
                return name;
            }
        };
    }

    @Test
    public void highestBidAfterDeductionWinsAndJoinsTheWaterfall() throws Exception {
        ADSuyiPosId posId = position("{\"posId\":\"p\",\"sources\":["
                + "{\"platform\":\"hwpps\",\"platformPosId\":\"a\",\"bidType\":1},"
                + "{\"platform\":\"hwpps\",\"platformPosId\":\"b\",\"bidType\":1,\"bidDeductionRate\":0.5},"
                + "{\"platform\":\"hwpps\",\"platformPosId\":\"w\",\"ecpm\":4}]}");
        ADSuyiPlatformPosId a = posId.getPlatformPosIdList().get(0);
        ADSuyiPlatformPosId b = posId.getPlatformPosIdList().get(1);
        BannerLoader looper = looper();
        looper.platformPosIds.add(posId.getPlatformPosIdList().get(2));
        List<String> notices = new ArrayList<>();
        List<String> outcome = new ArrayList<>();
        BidManager manager = new BidManager(looper, posId, posId.getPlatformPosIdList().subList(0, 2), new ParallelCallback() {
            @Override
            public void onComplete() {
                outcome.add("complete");
            }

            @Override
            public void onFailed() {
                outcome.add("failed");
            }
        });
        manager.pending.add("a");
        manager.pending.add("b");
        BidManager.onBidSuccess(manager, bid(5.0, notices, "a"), a);
        assertTrue(outcome.isEmpty());
        // b bids more, but its deduction (50%) ranks it at 3.0
        BidManager.onBidSuccess(manager, bid(6.0, notices, "b"), b);
        assertEquals("[complete]", outcome.toString());
        assertTrue(notices.contains("a win") && notices.contains("b loss"));
        assertSame(a, looper.platformPosIds.get(0));
        assertEquals(5.0, a.getECPM(), 1e-9);
        assertEquals(2, looper.platformPosIds.size());
    }

    @Test
    public void bidRoundWithoutBidsFails() throws Exception {
        ADSuyiPosId posId = position("{\"posId\":\"p\",\"sources\":[{\"platform\":\"hwpps\",\"platformPosId\":\"a\",\"bidType\":1}]}");
        List<String> outcome = new ArrayList<>();
        BidManager manager = new BidManager(looper(), posId, posId.getPlatformPosIdList(), new ParallelCallback() {
            @Override
            public void onComplete() {
                outcome.add("complete");
            }

            @Override
            public void onFailed() {
                outcome.add("failed");
            }
        });
        manager.pending.add("a");
        BidManager.reportFailure(manager, posId.getPlatformPosIdList().get(0), "hwpps", "a", 3, "no fill");
        assertEquals("[failed]", outcome.toString());
    }

    @Test
    public void sourceThatDoesNotAnswerInTimeFailsTheLoadWhenNoneIsLeft() throws Exception {
        BannerLoader looper = looper();
        looper.posId = "p";
        looper.adPosId = position("{\"posId\":\"p\",\"singleSourceTimeout\":3000,\"sources\":[{\"platform\":\"hwpps\",\"platformPosId\":\"slow\"}]}");
        looper.platformPosIds.addAll(looper.adPosId.getPlatformPosIdList());
        looper.positionIndex = 0;
        looper.loadingPlatformPosId = looper.platformPosIds.get(0);
        assertEquals(3000, AdLoadLooper.getSourceTimeout(looper));
        new TimeoutRunnable(looper).run();
        assertNotNull(looper.lastError);
        assertEquals(-20122, looper.lastError.getCode());
        assertEquals("[failed -20122]", events.toString());
        assertTrue(looper.isFinished());
    }
}
