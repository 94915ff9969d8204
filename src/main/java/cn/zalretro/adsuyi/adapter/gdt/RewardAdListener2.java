package cn.zalretro.adsuyi.adapter.gdt;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewardAdListener2 implements RewardVideoADListener {
  public final RewardVodAdLoader loader;

  public RewardAdListener2(RewardVodAdLoader loader) {
    this.loader = loader;
  }

  @Override
  public void onADLoad() {
    loader.callSuccess(loader.rewardVideoAd == null ? 0 : loader.rewardVideoAd.getECPM());
  }

  @Override
  public void onVideoCached() {
    loader.callVideoCache();
  }

  @Override
  public void onADShow() {
  }

  @Override
  public void onADExpose() {
    loader.callExpose();
  }

  @Override
  public void onReward(Map<String, Object> map) {
    loader.callReward(map);
  }

  @Override
  public void onADClick() {
    loader.callClick();
  }

  @Override
  public void onVideoComplete() {
    loader.callVideoComplete();
  }

  @Override
  public void onADClose() {
    loader.callClose();
  }

  @Override
  public void onError(AdError error) {
    loader.callFailed(error.getErrorCode(), error.getErrorMsg());
  }
}
