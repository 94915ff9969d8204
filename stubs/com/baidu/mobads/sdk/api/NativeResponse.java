// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): one feed ad, its texts and picture
// made from the ad place id. registerViewForInteraction makes the click views report clicks and the
// container report exposure once it is in a window.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public class NativeResponse extends BiddingAd {
    public boolean exposed;

    public NativeResponse(String adPlaceId) {
        super(adPlaceId);
    }

    public String getTitle() {
        return "Baidu " + adPlaceId;
    }

    public String getDesc() {
        return "Baidu native ad " + adPlaceId;
    }

    public String getImageUrl() {
        return "https://mobads.example/img/" + adPlaceId + ".png";
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
            }
        }
        View.OnAttachStateChangeListener expose = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!exposed) {
                    exposed = true;
                    listener.onADExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };
        if (container.isAttachedToWindow()) {
            expose.onViewAttachedToWindow(container);
        } else {
            container.addOnAttachStateChangeListener(expose);
        }
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();

        void adActReward(int reward);

        void adActRewardSuccess();
    }
}
