/*
 * Lists the envelope interstitial's layout and view ids, covering the full-screen container, click
 * area, envelope paper, mask, back and cover views.
 */
package com.calrizo.resource;

import com.calrizo.R;

public interface InterstitialEnvelopeIds {
    /**
     * Named envelopeLayout rather than layout, unlike most templates here, so callers must refer
     * to this name.
     */
    int envelopeLayout = R.layout.calrizo_interstitial_template_style_envelope;
    int fullScreenContainer = R.id.calrizo_interstitial_full_screen_container;
    int clickLayout = R.id.calrizo_interstitial_fl_click;
    int container = R.id.calrizo_interstitial_container;
    int envelopePaperLayout = R.id.calrizo_interstitial_rl_envelope_paper;
    int envelopeJumpLayout = R.id.calrizo_interstitial_fl_envelope_paper_jump;
    int adTarget = R.id.calrizo_atv_ad_target;
    int envelopeMaskView = R.id.calrizo_interstitial_view_envelope_mask;
    int envelopeBackView = R.id.calrizo_interstitial_view_envelope_back;
    int envelopeCoverImage = R.id.calrizo_interstitial_iv_envelope_cover;
    int adInteractLayout = R.id.calrizo_rl_ad_interact;
    int maskShadeView = R.id.calrizo_view_mask_shade;
}
