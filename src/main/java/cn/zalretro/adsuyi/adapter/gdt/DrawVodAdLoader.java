/*
 * Requests a batch of native unified ads for a draw-video slot, asking for as many ads as
 * extraData's ad count, with DrawVodAdListener handling the response. adList holds the wrapped
 * results, and adapterRelease hands that list to ADSuyiAdUtil.releaseList.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADDrawVodLoader;
import cn.zalretro.adsuyi.adapter.gdt.wrapper.BaiduAdWrapper;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.ArrayList;
import java.util.List;

public class DrawVodAdLoader extends ADDrawVodLoader {


  public List<BaiduAdWrapper> adList = new ArrayList<>();

  @Override
  public void adapterLoadAd(Context context, String placementId, ADExtraData extraData) {
    NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, placementId, new DrawVodAdListener(this, extraData));
    int count = extraData.getAdCount();
    nativeUnifiedAD.loadData(count);
  }

  @Override
  public void adapterRelease() {
    ADSuyiAdUtil.releaseList(adList);
  }
}
