package com.norvabex.sspsdk.component.webview;

import com.norvabex.sspsdk.tracking.AdInfo;

import java.io.Serializable;

/**
 * What a web page panel or the detail page activity shows: the url, and whether it sits inside
 * another view (embedded) with or without a title bar and close button.
 */
public class QyWebViewDataBean implements Serializable {
    private String url;
    private String title;
    private boolean flag = true;
    private boolean embedded;
    private boolean showTitleBar = true;
    private boolean showCloseButton = true;

    public static QyWebViewDataBean create(String url, AdInfo adInfo) {
        QyWebViewDataBean bean = new QyWebViewDataBean();
        bean.url = url;
        if (adInfo != null) {
            bean.title = adInfo.getTitle();
        }
        return bean;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Whether page links that are not web links may be opened in other apps.
     */
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }
}
