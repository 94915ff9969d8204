/*
 * Drives one channel ad request in one of three modes, chosen by the entry point that ran first:
 * bid (init, then bid, sets bidCallback), parallel (parallelLoad sets parallelCallback) or plain
 * load (loadAd). Subclasses supply requestAd, adapterLoadAd, createAdInfo and the listener
 * factories; the channel then calls callSuccess or callFailed, which route to the bid callback,
 * the parallel callback or the wrapped listener, in that order of precedence. In bid or parallel
 * mode a later loadAd only delivers the result that was already loaded. release clears the
 * callbacks, params and listener, after which callFailed and the listener-based call* methods
 * deliver nothing.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;
import android.text.TextUtils;

import cn.zalretro.adsuyi.core.log.DebugLog;
import cn.zalretro.adsuyi.core.util.PriceConverter;
import cn.zalretro.adsuyi.cache.EventReporter;
import cn.zalretro.adsuyi.cache.PlatformManager;
import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADBaseListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidNotice;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelCallback;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiPreLoadParams;
import cn.zalretro.adsuyi.parallel.interf.ParallelAdLoadController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ADBaseLoader<R extends ADSuyiAd, T extends ADSuyiAdListener, SB extends ADBaseListener, G extends ADBaseInfo> implements ADSuyiAdapterLoader<R, T>, ADSuyiBidManager, ParallelAdLoadController {

    public R mADSSPAd;//SDK 对外暴露的广告类型
    public ADSuyiAdapterParams adapterParams;//适配器参数
    public ADSuyiPlatformPosId platformPosId;//聚合广告源参数
    /**
     * Wrapped listener built by one of the create*Listener methods; it is null before then and
     * after release.
     */
    public SB listener;
    /**
     * Built by createAdInfo inside callSuccess; release does not clear it.
     */
    public G adInfo;

    public ADSuyiBidAdapterCallback bidCallback;
    public ADSuyiParallelCallback parallelCallback;
    /**
     * Bid price in yuan, set by applyBidEcpm or setEcpmYuan and read when the bid response's
     * getCPM is called.
     */
    public double ecpmYuan;
    /**
     * Cache for getPosName, filled from the platform on first read.
     */
    public String posName;
    public String materialKey;//素材队列key

    @Override
    public final void init(ADSuyiPlatformPosId platformPosId, String appId, ADSuyiBidParams params) {
        // Bid entry point: stores the ad and params and builds the bid listener. bid must follow,
        // so that bidCallback is set before requestAd runs, because applyTimeout reads the mode.
        this.mADSSPAd = (R) params.getSuyiAd();
        this.adapterParams = params.getAdapterParams();
        this.platformPosId = adapterParams.getPlatformPosId();
        createBidListener((T) params.getListener());
    }

    @Override
    public final void bid(ADSuyiBidAdapterCallback callback) {
        bidCallback = callback;
        requestAd();
    }

    @Override
    public final void loadAd(R adssp, ADSuyiAdapterParams adapterParams, T listener) {
        this.mADSSPAd = adssp;
        this.adapterParams = adapterParams;
        this.platformPosId = adapterParams.getPlatformPosId();
        // The listener argument is not used in this branch; the result already reported through
        // the bid or parallel callback is pushed to the listener created by init or parallelLoad.
        if (isBid() || isParallel()){//如果是bidding或并行调用的接口,直接回调上层接口
            notifyAdReceived();
        }else {
            createLoadListener(listener);
            requestAd();
        }

    }

    @Override
    public final void parallelLoad(ADSuyiPreLoadParams adsspPreloadParams, String params, ADSuyiParallelCallback callback) {
        this.mADSSPAd = (R) adsspPreloadParams.getSuyiAd();
        this.adapterParams = adsspPreloadParams.getAdapterParams();
        this.platformPosId = adapterParams.getPlatformPosId();
        // Set before requestAd so that applyTimeout and callSuccess see parallel mode.
        this.parallelCallback = callback;
        createParallelListener((T) adsspPreloadParams.getListener());
        requestAd();
    }

    /**
     * 渠道广告填充成功后调用，需要子类创建出对应的出参
     */
    public void createAdInfo(){

    }

    /**
     * 准备开始请求广告，各渠道必须重写
     */
    public void requestAd() {

    }

    public void createLoadListener(T listener) {

    }

    public void notifyAdReceived() {

    }

    public final boolean isBid() {
        return bidCallback != null;
    }

    public final boolean isParallel(){
        return parallelCallback != null;
    }

    public final void notifyBidSuccess() {
        // Requires bidCallback to be set; it is called only from callSuccess in bid mode. getCPM
        // reads ecpmYuan when called, not when the response is built.
        bidCallback.onSuccess(new ADSuyiBidResponsed() {
            @Override
            public double getCPM() {
                return ecpmYuan;
            }

            @Override
            public ADSuyiBidNotice getNotice() {
                return new ADSuyiBidNotice() {

                    @Override
                    public void sendLossNotice(int lossCode, ArrayList<Double> lossEcpm) {
                        DebugLog.log("Bidding 竞价列表返回, platform=" + getPosName() + ", posId=" + getPosId() + ", " +
                                "lossCode=" + lossCode + ", ecpm list=" + lossEcpm.toString());

                        adapterBiddingResult(lossCode, lossEcpm);
                        adapterBiddingCentResult(lossCode, PriceConverter.toCentList(lossEcpm));
                    }

                    @Override
                    public void sendWinNotice(ArrayList<Double> lossEcpm) {
                        // A win is forwarded to both result hooks with the fixed result code 99.
                        adapterBiddingResult(99, lossEcpm);
                        adapterBiddingCentResult(99, PriceConverter.toCentList(lossEcpm));
                    }
                };
            }

            @Override
            public String getToken() {
                return "";
            }

            @Override
            public String getPlatform() {
                return getPosName();
            }

            @Override
            public String getPlatformPosId() {
                return getPosId();
            }
        });
    }

    /**
     * Precedence is bid, then parallel, then listener; with none of them set, the failure is
     * dropped.
     */
    public void callFailed(int code, String msg) {
        if (isBid()) {
            bidCallback.onFailed(getPosId(), getPosName(), code, msg);
        } else if (isParallel()){
            parallelCallback.onFailed(getPosId(), getPosName(), code, msg);
        } else if (listener != null) {
            listener.onAdFailed(code, msg);
        }
    }

    public final R getADSSPAd() {
        return mADSSPAd;
    }

    public final SB getAdListener() {
        return listener;
    }

    public final void callExpose() {
        if (listener != null) {
            listener.onAdExpose(adInfo);
        }
    }

    public final void callClick() {
        if (listener != null) {
            listener.onAdClick(adInfo);
        }
    }

    public final void callClose() {
        if (listener != null) {
            listener.onAdClose(adInfo);
        }
    }

    public final void callSuccess() {
        callSuccess(0);
    }

    public final void callSuccess(int ecpm) {
        // createAdInfo runs first, so applyBidEcpm can stamp the info and notifyAdReceived has
        // something to deliver. In parallel mode only the callback is told, and the info waits for
        // loadAd.
        createAdInfo();

        if (isBid()) {
            applyBidEcpm(ecpm);
            notifyBidSuccess();
        } else if(isParallel()){
            parallelCallback.onSuccess();
        } else {
            notifyAdReceived();
        }
    }

    public void applyBidEcpm(int ecpm) {
        // The channel's ecpm is converted with PriceConverter.toYuan and copied onto adInfo when
        // one exists.
        ecpmYuan = PriceConverter.toYuan(ecpm);
        if (adInfo != null) {
            adInfo.setBidECPMYuan(ecpmYuan);
        }
    }

    public void applyTimeout(ADExtraData extraData) {
        if (extraData == null|| adapterParams == null || adapterParams.getPosId() == null) {
            return;
        }

        ADSuyiPosId posId = PlatformManager.getInstance().getPosById(adapterParams.getPosId());
        if (posId != null) {
            int timeout;
            // Bid mode uses the bidding timeout and the other modes use the single-source timeout.
            if (isBid()) {
                timeout = posId.getBiddingTimeout();
            } else {
                timeout = posId.getSingleSourceTimeout();
            }

            // A value of zero or less falls back to 1000 * 5. When the position is unknown, no
            // timeout is set at all.
            if (timeout <= 0) {
                timeout = 1000 * 5;
            }
            extraData.setTimeOut(timeout);
        }
    }

    public final int getPlatformId() {
        return adapterParams != null && adapterParams.getPlatform() != null ?
                adapterParams.getPlatform().getPlatformId() : 0;
    }

    public final String getPosName() {
        // A non-empty name is cached and survives release; a null or empty result is looked up
        // again on the next call.
        if (!TextUtils.isEmpty(posName)) {
            return posName;
        } else {
            if (adapterParams != null && adapterParams.getPlatform() != null) {
                posName = adapterParams.getPlatform().getPlatform();
            }
            return posName;
        }
    }

    //广告id
    public final String getPosId() {
        return platformPosId != null ? platformPosId.getPlatformPosId() : "";
    }

    public final int getPosIdKey() {
        // The id is narrowed to int by a cast.
        return platformPosId != null ? (int) platformPosId.getId() : 0;
    }

    public final String getSSPPosId() {
        return adapterParams != null ? adapterParams.getPosId() : "";
    }

    public String getTraceId() {
        return platformPosId != null ? platformPosId.getTraceId() : "";
    }

    public final String getMaterialKey(){
        return materialKey;
    }

    public void createBidListener(T listener) {
    }

    public void createParallelListener(T listener) {
    }

    public void dOpt() {

    }

    public void pOpt(){

    }

    public void iDOpt() {

    }

    public int getDOptP(){
        return 0;
    }

    public final void setMaterialKey(String materialKey){
        this.materialKey = materialKey;
    }

    public final void setBaseAdLoadLooper(AdLoadLooper adLoadLooper){
        if (listener != null){
            listener.setBaseAdLoadLooper(adLoadLooper);
        }
    }

    public final void setEcpmYuan(double ecpmYuan) {
        this.ecpmYuan = ecpmYuan;
    }

    public final boolean isRM(){
        return EventReporter.getInstance().isEnabled(getPosName());
    }

    /**
     * 上报素材信息
     */
    public final void rM(Map<String, Object> materialMaps){
        // A single map is wrapped in a one-element list, so both paths share the checks in rML.
        if (materialMaps == null || materialMaps.size() == 0){
            return;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(materialMaps);
        rML(list);
    }

    /**
     * 上报素材信息列表
     */
    public final void rML(List<Map<String, Object>> materialMaps){
        if (materialMaps == null || materialMaps.size() == 0){
            return;
        }
        // Reporting is switched on or off per platform name by EventReporter.
        if (!isRM()){
            return;
        }

        EventReporter.getInstance().addEvents(getMaterialKey(), getPlatformId(), getPosName(), getSSPPosId(), getPosIdKey(), getTraceId(), materialMaps);
    }

    /**
     * 渠道加载广告
     * @param context Context
     * @param posId 渠道广告Id
     * @param extraData 广告加载额外参数
     */
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {

    }

    /**
     * @param ecpm 竞价列表 单位：元
     */
    @Deprecated
    public void adapterBiddingResult(int winResult, ArrayList<Double> ecpm) {

    }
    /**
     * 渠道bidding结果回传
     * @param ecpm 竞价列表 单位：分
     */
    public void adapterBiddingCentResult(int result, ArrayList<Integer> ecpm) {

    }

    public void adapterRelease() {

    }

    /**
     * 渠道广告库是否能正常使用
     * @return true:可用 false:不可用
     */
    public boolean adapterCanLoad() {
        // The default lets every channel load; checkAdapterBid, checkAdapterLoad and
        // checkAdapterParallelLoad all return this value.
        return true;
    }

    /**
     * 广告是否过期，默认不过期
     * @return true表示已过期，false表示还维持有效期
     */
    public boolean hasExpired() {
        return false;
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public final boolean checkAdapterBid() {
        return adapterCanLoad();
    }

    @Override
    public final boolean checkAdapterLoad() {
        return adapterCanLoad();
    }

    @Override
    public boolean checkAdapterParallelLoad() {
        return adapterCanLoad();
    }

    @Override
    public void release() {

        // mADSSPAd, platformPosId, adInfo and posName are kept, so getPosId and a cached
        // getPosName still answer after release.
        bidCallback = null;
        parallelCallback = null;

        adapterParams = null;
        listener = null;
    }
}
