package com.calrizo.biz.dr;

import android.view.View;

import com.calrizo.ad.model.IAzListener;
import com.calrizo.ad.model.IInteractionListener;
import com.calrizo.biz.listener.IAzCallbacks;
import com.calrizo.biz.listener.IAzViewLifecycleCallbacks;
import com.calrizo.biz.widget.refresh.AdRefreshParams;

import java.util.Map;

/**
 * The ad object a dynamically loaded plugin provides (AdPluginManager loads it by name).
 */
public interface IUnifiedAd {
    void init();

    int getRefreshState(AdRefreshParams params);

    View registerAdListener(String token, String transId, String adnConfigKey, int adnId, View adView, boolean interactive, int width, String container, double height, IInteractionListener listener);

    IAzCallbacks registerAzShowListener(String token, String transId, String adnConfigKey, int adnId, IAzListener listener);

    IAzViewLifecycleCallbacks registerAzClickListener(String token, String transId, String adnConfigKey, int adnId, boolean clickType1, int t1, String extOption, double height, Map<String, Integer> args, Map<String, Integer> args2, IInteractionListener listener);
}
