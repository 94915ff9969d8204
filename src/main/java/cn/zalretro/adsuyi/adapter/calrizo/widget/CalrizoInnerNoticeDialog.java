package cn.zalretro.adsuyi.adapter.calrizo.widget;

import android.content.Context;
import android.view.View;

import cn.zalretro.adsuyi.ad.widget.dialog.ADSuyiInnerNoticeThirdPartyAdDialog2;

import java.util.List;

/**
 * The calrizo in-app notice: the SDK's top notice bar with the calrizo ad's picture, title and
 * description and a details button.
 */
public class CalrizoInnerNoticeDialog extends ADSuyiInnerNoticeThirdPartyAdDialog2 {

    public CalrizoInnerNoticeDialog(Context context) {
        super(context);
    }

    public void render(String imageUrl, String title, String desc, int platformIcon) {
        render(imageUrl, title, desc, platformIcon, "查看详情");
    }

    public List<View> getClickViewListAll() {
        return getClickViewList();
    }
}
