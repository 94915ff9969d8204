package cn.zalretro.adsuyi.strategy;

import cn.zalretro.adsuyi.loader.AdStateHolder;

public class RenderAdState extends AdStateHolder {
    public boolean renderFailed;
    public boolean renderSuccess;

    public boolean isRenderFailed() {
        return renderFailed;
    }

    public void setRenderFailed(boolean renderFailed) {
        this.renderFailed = renderFailed;
    }

    public boolean isRenderSuccess() {
        return renderSuccess;
    }

    public void setRenderSuccess(boolean renderSuccess) {
        this.renderSuccess = renderSuccess;
    }
}
