package com.calrizo.ad.config;

/**
 * Per-ad state of a native express ad in its presenter.
 */
public class ExpressAdWrapper {
    private boolean renderFailed;

    public boolean isRenderFailed() {
        return renderFailed;
    }

    public void setRenderFailed(boolean renderFailed) {
        this.renderFailed = renderFailed;
    }
}
