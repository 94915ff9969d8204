// Stand-in for the union SDK's client of one ad network (see QiClientFactory): the calls the
// reward code makes on it.
package com.norvabex.unionsdk;

import java.util.List;

public interface QiClient {
    interface AdListener {
        void onAdLoad(List<QiAd> list);

        void onError(int code, String message);
    }

    interface NativeAdListener {
        void onNativeAdLoad(List<QiNativeAd> list);

        void onError(int code, String message);
    }

    void loadTemplateAd(QiSlot slot, AdListener listener);

    void loadAd(QiSlot slot, NativeAdListener listener);
}
