package com.calrizo.ad.listener;

import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.error.CalrizoError;

import java.util.List;

public interface NativeExpressAdListener extends AdListener<NativeExpressAdInfo> {
    void onAdReceive(List<NativeExpressAdInfo> adInfos);

    void onRenderFailed(NativeExpressAdInfo adInfo, CalrizoError error);
}
