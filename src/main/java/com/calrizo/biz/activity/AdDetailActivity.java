package com.calrizo.biz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.plugin.AdDetailCache;
import com.calrizo.ad.plugin.LandingPageJumper;
import com.calrizo.resource.DetailActivityIds;

/**
 * Landing page of an ad in a WebView. A link the page opens to another app is followed through
 * the ad's deeplink handling, when the user allowed jumping.
 */
public class AdDetailActivity extends Activity {
    public static final String KEY_DETAIL_KEY = "KEY_DETAIL_KEY";
    public static final String KEY_WEB_URL = "KEY_WEB_URL";
    public static final String KEY_JUMPABLE = "KEY_JUMPABLE";
    private WebView webView;
    private String detailKey;
    private AdActionTracker adActionTracker;
    private boolean jumpable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DetailActivityIds.layout);
        detailKey = getIntent().getStringExtra(KEY_DETAIL_KEY);
        String url = getIntent().getStringExtra(KEY_WEB_URL);
        jumpable = getIntent().getBooleanExtra(KEY_JUMPABLE, false);
        adActionTracker = AdDetailCache.getInstance().getDetail(detailKey);
        TextView title = findViewById(DetailActivityIds.titleText);
        if (adActionTracker != null && title != null) {
            title.setText(adActionTracker.getTitle());
        }
        View back = findViewById(DetailActivityIds.backLayout);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        final ProgressBar progressBar = findViewById(DetailActivityIds.progressBar);
        webView = new WebView(this);
        ((FrameLayout) findViewById(DetailActivityIds.webViewLayout)).addView(webView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                if (jumpable && adActionTracker != null) {
                    LandingPageJumper.getInstance().jumpDeepLink(AdDetailActivity.this, url, adActionTracker.getAdId());
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public String getWebUrl() {
        return getIntent().getStringExtra(KEY_WEB_URL);
    }

    public AdActionTracker getAdActionTracker() {
        return adActionTracker;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        AdDetailCache.getInstance().removeDetail(detailKey);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
