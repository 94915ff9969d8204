package cn.zalretro.adsuyi.adapter.gdt;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Adapter initializer: hands the privacy switches to GDTSYInitManager, starts the SDK with the
 * app id and reports success at once.
 */
public class ADSuyiIniter extends ADBaseIniter {
  @Override
  public void init(Context context, String appId, String appKey, ADSuyiInitConfig initConfig) {
    GDTSYInitManager.getInstance().setCustomController(new GDTSYCustomController());
    GDTAdSdk.init(context, appId);
    callInitSuccess();
  }
}
