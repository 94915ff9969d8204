/*
 * Maps the SDK-wide download tip setting to another code: 1 stays 1, 0 becomes 3, any other value
 * becomes 2.
 */
package cn.zalretro.adsuyi.adapter.baidu.util;

import cn.zalretro.adsuyi.ADSuyiSdk;

public class DownloadTipMapper {
    public static int getDownloadTipType() {
        int downloadTip = ADSuyiSdk.getInstance().getDownloadTip();
        switch (downloadTip) {
            case 1:
                return 1;
            case 0:
                return 3;
        }

        return 2;
    }
}
