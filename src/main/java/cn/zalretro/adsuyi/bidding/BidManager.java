package cn.zalretro.adsuyi.bidding;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.cache.AdapterInitManager;
import cn.zalretro.adsuyi.cache.PlatformManager;
import cn.zalretro.adsuyi.controller.parallel.ParallelControllerManager;
import cn.zalretro.adsuyi.core.parallel.bidding.listener.ParallelCallback;
import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.parallel.interf.ParallelAdLoadController;
import cn.zalretro.adsuyi.strategy.BiddingPosId;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One bidding round of a position: every bidding source loads and bids at once; when all have
 * answered or the bidding timeout is up, the highest bid (after the source's deduction) wins and
 * joins the looper's waterfall at its price; the winner is told it won, the others that they lost.
 */
public class BidManager {
    public final AdLoadLooper looper;
    public final ADSuyiPosId adPosId;
    public final List<ADSuyiPlatformPosId> bidSources;
    public final ParallelCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<String> pending = new ArrayList<>();
    public final Map<ADSuyiPlatformPosId, ADSuyiBidResponsed> responses = new HashMap<>();
    public final PriceComparator priceComparator = new PriceComparator(this);
    public long requestDeadline;
    public boolean finished;
    public boolean timedOut;

    public BidManager(AdLoadLooper looper, ADSuyiPosId adPosId, List<ADSuyiPlatformPosId> bidSources, ParallelCallback callback) {
        this.looper = looper;
        this.adPosId = adPosId;
        this.bidSources = new ArrayList<>(bidSources);
        this.callback = callback;
    }

    public void start() {
        int timeout = adPosId.getBiddingTimeout() > 0 ? adPosId.getBiddingTimeout() : 5000;
        requestDeadline = System.currentTimeMillis() + timeout;
        for (ADSuyiPlatformPosId source : bidSources) {
            pending.add(source.getPlatformPosId());
        }
        handler.postDelayed(new BidTimeoutTask(this), timeout);
        boolean lossNotice = adPosId instanceof BiddingPosId && ((BiddingPosId) adPosId).getLossStrategy() == 1;
        for (ADSuyiPlatformPosId source : bidSources) {
            ParallelAdLoadController controller = ParallelControllerManager.getInstance().getController(looper, looper.getRequestId(), source);
            ADSuyiBidManager bidder = controller instanceof ADSuyiBidManager && ((ADSuyiBidManager) controller).checkAdapterBid() ? (ADSuyiBidManager) controller : null;
            ADSuyiPlatform platform = PlatformManager.getInstance().getPlatform(source.getPlatform());
            if (bidder != null && platform != null) {
                ADSuyiAdapterParams params = new ADSuyiAdapterParams(source, platform, lossNotice, 2, looper.getPosId());
                params.setCount(looper.getRequestCount());
                bidder.init(source, platform.getAppId(), new ADSuyiBidParams(looper.getAd(), params, looper));
            }
            AdapterInitManager.getInstance().initAdapter(source.getPlatform(), new BidInitListener(this, bidder, source, source.getPlatform(), source.getPlatformPosId()));
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    public void notifyBidCompleted() {
        handler.removeCallbacksAndMessages(null);
    }

    public static long getRequestDeadline(BidManager manager) {
        return manager.requestDeadline;
    }

    public static List<String> pendingPlatforms(BidManager manager) {
        return manager.pending;
    }

    public static void onBidSuccess(BidManager manager, ADSuyiBidResponsed responsed, ADSuyiPlatformPosId source) {
        if (manager.finished || manager.timedOut || source == null) {
            return;
        }
        manager.responses.put(source, responsed);
        manager.pending.remove(source.getPlatformPosId());
        checkAllFinished(manager);
    }

    public static void reportFailure(BidManager manager, ADSuyiPlatformPosId source, String platform, String platformPosId, int code, String message) {
        logBidError(manager, "渠道竞价失败", platform, platformPosId, code, message);
        if (source != null) {
            manager.looper.onPlatformFailed(source, code, message);
            manager.pending.remove(source.getPlatformPosId());
        }
        checkAllFinished(manager);
    }

    public static void checkAllFinished(BidManager manager) {
        if (!manager.finished && manager.pending.isEmpty()) {
            sortAndDispatch(manager);
        }
    }

    /**
     * The highest bid wins; a source with a deduction strategy is ranked by the deducted price.
     */
    public static void sortAndDispatch(BidManager manager) {
        ADSuyiPlatformPosId winner = null;
        double best = -1;
        List<Double> prices = new ArrayList<>();
        for (Map.Entry<ADSuyiPlatformPosId, ADSuyiBidResponsed> entry : manager.responses.entrySet()) {
            double price = entry.getKey().getBidDeductionPrice(entry.getValue().getCPM());
            prices.add(price);
            if (price > best) {
                best = price;
                winner = entry.getKey();
            }
        }
        Collections.sort(prices, manager.priceComparator);
        new BidPlatformCallback(manager, new ArrayList<>(manager.bidSources)).onBidResult(winner);
    }

    public static void recordWinner(BidManager manager, ADSuyiPlatformPosId winner) {
        ArrayList<Double> prices = new ArrayList<>();
        for (Map.Entry<ADSuyiPlatformPosId, ADSuyiBidResponsed> entry : manager.responses.entrySet()) {
            prices.add(entry.getKey().getBidDeductionPrice(entry.getValue().getCPM()));
        }
        Collections.sort(prices, manager.priceComparator);
        double winPrice = winner.getBidDeductionPrice(manager.responses.get(winner).getCPM());
        winner.setECPM(winPrice);
        for (Map.Entry<ADSuyiPlatformPosId, ADSuyiBidResponsed> entry : manager.responses.entrySet()) {
            if (entry.getValue().getNotice() == null) {
                continue;
            }
            if (entry.getKey() == winner) {
                entry.getValue().getNotice().sendWinNotice(prices);
            } else {
                entry.getValue().getNotice().sendLossNotice(1, prices);
            }
        }
    }

    /**
     * The winner joins the waterfall at its price; the other bidding sources are done.
     */
    public static void dispatchToPlatforms(BidManager manager, ADSuyiPlatformPosId winner, List bids) {
        List<ADSuyiPlatformPosId> waterfall = AdLoadLooper.getPlatformPosIds(manager.looper);
        for (Object bid : bids) {
            if (bid != winner) {
                ((ADSuyiPlatformPosId) bid).getRequestInfo().setResultStatus(0);
            }
        }
        waterfall.add(winner);
        Collections.sort(waterfall, manager.looper.priceComparator);
        manager.callback.onComplete();
    }

    public static void fallbackToBids(BidManager manager, List bids) {
        for (Object bid : bids) {
            ((ADSuyiPlatformPosId) bid).getRequestInfo().setResultStatus(0);
        }
        manager.callback.onFailed();
    }

    public static void logBidError(BidManager manager, String section, String platform, String platformPosId, int code, String message) {
        if (!TextUtils.isEmpty(section)) {
            ADSuyiLogUtil.d("Bidding " + section + ", hashCode=" + manager.hashCode() + ", platform=" + platform
                    + ", posId=" + platformPosId + ", code=" + code + ", msg=" + message);
        }
    }

    public interface BidResultListener {
        void onBidResult(ADSuyiPlatformPosId winner);
    }
}
