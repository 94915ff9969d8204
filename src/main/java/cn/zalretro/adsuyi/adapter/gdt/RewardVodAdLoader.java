/*
 * Loads and shows a rewarded video through the SDK's RewardVideoAD, with RewardAdListener2
 * receiving its callbacks. adapterLoadAd creates the ad, attaches server-side verification data
 * when there is any and starts loading. adapterShow plays the ad if one was created, and
 * hasExpired is true until an ad exists and the SDK reports it valid. Bidding outcomes are
 * reported on the same instance and do nothing before a load.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import android.content.Context;
import android.text.TextUtils;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.gdt.helper.BiddingHelper;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;

import java.util.ArrayList;

public class RewardVodAdLoader extends ADRewardLoader {

  public RewardVideoAD rewardVideoAd;

  @Override
  public void adapterBiddingResult(int biddingResult, ArrayList<Double> failedEcpmList) {

  }

  @Override
  public void adapterBiddingCentResult(int biddingResult, ArrayList<Integer> failedEcpmList){
    if (rewardVideoAd == null) return;
    // A result of 99 sends a win notice; any other code is sent as a loss together with the failed
    // prices.
    if (biddingResult == 99) {
      BiddingHelper.sendWinNotification(rewardVideoAd, failedEcpmList);
    } else {
      BiddingHelper.sendLossNotification(rewardVideoAd, biddingResult, failedEcpmList);
    }
  }

  @Override
  public void adapterLoadAd(Context context, String platformPosId, ADExtraData extraData) {
    // Without extraData the ad is muted and no verification data is sent.
    boolean mute = true;
    String rewardUserId = "";
    String rewardCustom = "";
    if (extraData != null) {
      rewardUserId = extraData.getRewardUserId();
      rewardCustom = extraData.getRewardCustom();
      mute = extraData.isMute();
    }
    // The last argument is the inverse of mute, so isMute true passes false here.
    rewardVideoAd = new RewardVideoAD(context, platformPosId, new RewardAdListener2(this),
        !mute);
    // Verification options are attached when either the user id or the custom data is non-empty;
    // the other value is then passed as it is, even if it is empty.
    if (!TextUtils.isEmpty(rewardUserId) || !TextUtils.isEmpty(rewardCustom)) {
      ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
          .setUserId(rewardUserId).setCustomData(rewardCustom).build();
      rewardVideoAd.setServerSideVerificationOptions(options);
    }
    rewardVideoAd.loadAD();
  }

  @Override
  public void adapterRelease() {
  }

  @Override
  public void adapterShow(Context context) {
    if (rewardVideoAd != null){
      rewardVideoAd.showAD();
    }
  }

  @Override
  public boolean hasExpired() {
    boolean result = true;
    if (rewardVideoAd != null){
      result = !rewardVideoAd.isValid();
    }
    return result;
  }
}
