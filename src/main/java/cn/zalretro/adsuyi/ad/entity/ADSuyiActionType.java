package cn.zalretro.adsuyi.ad.entity;

import android.text.TextUtils;

/**
 * The call-to-action text of an ad: the network's own text when it has one, else one by action type.
 */
public class ADSuyiActionType {
    public static final int TYPE_BROWSE = 1;
    public static final int TYPE_DOWNLOAD = 2;
    public static final int TYPE_DEEPLINK = 3;

    public static String getActionTex(int actionType, String desc) {
        if (!TextUtils.isEmpty(desc)) {
            return desc;
        }
        switch (actionType) {
            case TYPE_DOWNLOAD:
                return "立即下载";
            case TYPE_DEEPLINK:
                return "立即打开";
            default:
                return "查看详情";
        }
    }
}
