// Stand-in for the union SDK (com.norvabex.unionsdk), which wraps third-party ad networks and can't
// be had here. getQiClient gives the client of an ad network type; a type of 0 or below names no
// network and is refused, as the SDK refuses a type it does not support (callers then take their
// "adn type not support" path). A client's load answers on the main thread with as many ads as the
// slot asks for, made from its code id; a slot without a code id gets onError.
package com.norvabex.unionsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class QiClientFactory {
    /**
     * The error a load without a code id gets.
     */
    private static final int ERROR_NO_CODE_ID = 40001;

    public static QiClient getQiClient(final int adnType, Context context) {
        if (adnType <= 0) {
            throw new IllegalArgumentException("adn type not support: " + adnType);
        }
        return new QiClient() {
            @Override
            public void loadTemplateAd(final QiSlot slot, final AdListener listener) {
                answer(slot, listener::onError, () -> {
                    List<QiAd> ads = new ArrayList<>();
                    for (int i = 1; i <= Math.max(1, slot.getCount()); i++) {
                        ads.add(new TemplateAd(adnType, slot.getCodeId(), i, slot.isMute()));
                    }
                    listener.onAdLoad(ads);
                });
            }

            @Override
            public void loadAd(final QiSlot slot, final NativeAdListener listener) {
                answer(slot, listener::onError, () -> {
                    List<QiNativeAd> ads = new ArrayList<>();
                    for (int i = 1; i <= Math.max(1, slot.getCount()); i++) {
                        ads.add(new NativeAd());
                    }
                    listener.onNativeAdLoad(ads);
                });
            }
        };
    }

    /**
     * Answers a load on the main thread: its ads, or the error of a slot without a code id.
     */
    private static void answer(QiSlot slot, BiConsumer<Integer, String> onError, Runnable onLoad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                onError.accept(ERROR_NO_CODE_ID, "code id is empty");
            } else {
                onLoad.run();
            }
        });
    }
}
