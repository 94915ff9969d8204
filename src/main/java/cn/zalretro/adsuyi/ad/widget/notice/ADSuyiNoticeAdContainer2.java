package cn.zalretro.adsuyi.ad.widget.notice;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container of an in-app notice ad; a network registers it as the ad's view.
 */
public class ADSuyiNoticeAdContainer2 extends FrameLayout {
    public ADSuyiNoticeAdContainer2(Context context) {
        super(context);
    }
}
