/*
 * Base ad type: every ad loads, and showable ads add a separate show step.
 */
package app.ads.suyi;

/**
 * 广告类型
 */
public abstract class AdInstance {


    //加载广告
    public abstract void load();

    /**
     * 显示广告
     */
    abstract static class ShowableAdInstance extends AdInstance {
        abstract void show();
    }


}
