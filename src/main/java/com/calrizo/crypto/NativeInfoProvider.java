package com.calrizo.crypto;

import android.text.TextUtils;

import com.calrizo.biz.utils.CalrizoNativeCommonUtil;

/**
 * Hands out the key strings read through CalrizoNativeCommonUtil and never returns null; an empty
 * value comes back as "".
 */
class NativeInfoProvider {


    public static String getPrimaryInfo() {
        String info =  CalrizoNativeCommonUtil.getInstance().getPrivateKey();
        // A null from the util is turned into "" here.
        if (TextUtils.isEmpty(info)){
            return "";
        }
        return info;
    }



    public static String getSecondaryInfo() {
        String info =  CalrizoNativeCommonUtil.getInstance().getPublicKey();
        if (TextUtils.isEmpty(info)){
            return "";
        }
        return info;
    }

}
