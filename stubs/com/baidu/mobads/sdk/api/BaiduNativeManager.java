// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): loads feed (self-render) ads.
// loadFeedAd answers on the main thread with one NativeResponse made from the ad place id, or
// onNoAd with the SDK's error for a missing ad place id.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {
    public final Context context;
    public final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        final int error = BDAdConfig.check(adPlaceId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != 0) {
                    listener.onNoAd(error, BDAdConfig.ERROR_PLACE_ID_MESSAGE, null);
                    return;
                }
                List<NativeResponse> list = new ArrayList<>();
                list.add(new NativeResponse(adPlaceId));
                listener.onNativeLoad(list);
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> responseList);

        void onNativeFail(int code, String msg, NativeResponse response);

        void onNoAd(int code, String msg, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
