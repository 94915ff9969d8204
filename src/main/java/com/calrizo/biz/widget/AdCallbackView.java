package com.calrizo.biz.widget;

import com.calrizo.ad.model.IInteractionListener;
import com.calrizo.biz.bean.InterstitialStyleBean;
import com.calrizo.biz.listener.ItemClickListener;
import com.calrizo.biz.listener.SingleClickListener;

/**
 * Host of an ad view (the showing activity): receives its clicks and its release on close.
 */
public interface AdCallbackView {
    InterstitialStyleBean getRenderConfig();

    IInteractionListener getInteractionListener();

    ItemClickListener getItemClickListener();

    SingleClickListener getSingleClickListener();

    void onRelease();
}
