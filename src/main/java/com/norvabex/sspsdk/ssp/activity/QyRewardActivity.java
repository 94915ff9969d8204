package com.norvabex.sspsdk.ssp.activity;

import com.norvabex.sspsdk.ssp.reward.AdListHolder;
import com.norvabex.sspsdk.ssp.reward.NativeAdLoader2;
import com.norvabex.sspsdk.ssp.reward.RewardNativeAdView;

/**
 * Full-screen page of a group of reward ads shown one after another: each closed or skipped ad is
 * followed by the next (the listener hears onAdNextShow); closing the last one closes the page. The
 * caller's orientation comes in the "orientation" extra.
 */
public class QyRewardActivity extends QyTrueViewActivity {
    private AdListHolder<NativeAdLoader2> holder;
    private int index;

    @SuppressWarnings("unchecked")
    @Override
    protected void showAd(AdListHolder<?> holder) {
        this.holder = (AdListHolder<NativeAdLoader2>) holder;
        showNext();
    }

    private void showNext() {
        NativeAdLoader2 loader = holder.getItems().get(index);
        adView = RewardNativeAdView.builder2()
                .setAdLoader(loader)
                .setActivity(this)
                .setAdItem(loader.getAdInfo())
                .setAdSlot(holder.getSlot())
                .setMuted(holder.getSlot() != null && holder.getSlot().isMute())
                .setStyle(getIntent().getIntExtra("orientation", getResources().getConfiguration().orientation))
                .setIndex(index, holder.getItems().size())
                .setCallback(new RewardCallbackAdapter(this, listener) {
                    @Override
                    protected boolean onClose() {
                        if (index + 1 >= holder.getItems().size()) {
                            return false;
                        }
                        adView.destroy();
                        index++;
                        showNext();
                        adView.resume();
                        return true;
                    }
                })
                .build();
        setContentView(adView);
    }
}
