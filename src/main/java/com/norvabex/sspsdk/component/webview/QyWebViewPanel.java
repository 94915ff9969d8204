package com.norvabex.sspsdk.component.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A web page inside a view. The listener hears of page loads, of touches on the page and of a
 * page that has not finished within 10 s.
 */
public class QyWebViewPanel extends FrameLayout {
    private static final long TIMEOUT_MILLIS = 10_000L;

    public interface PanelListener {
        void onTimeout();

        void onUrlLoading(String uri);

        void onWebAction();
    }

    private final WebView webView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTimeout();
            }
        }
    };
    private PanelListener listener;
    private QyWebViewDataBean data;

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public QyWebViewPanel(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (listener != null) {
                    listener.onUrlLoading(url);
                }
                if (url != null && !url.startsWith("http")) {
                    if (data == null || data.getFlag()) {
                        DeeplinkOpener.open(false, getContext(), url, null);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                handler.removeCallbacks(timeout);
            }
        });
        webView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                listener.onWebAction();
            }
            return false;
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(QyWebViewDataBean data) {
        this.data = data;
        if (data != null && data.getUrl() != null && !data.getUrl().isEmpty()) {
            handler.postDelayed(timeout, TIMEOUT_MILLIS);
            webView.loadUrl(data.getUrl());
        }
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void destroy() {
        handler.removeCallbacks(timeout);
        listener = null;
        removeView(webView);
        webView.destroy();
    }
}
