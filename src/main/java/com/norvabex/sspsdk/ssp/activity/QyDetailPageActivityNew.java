package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;
import android.os.Bundle;

import com.norvabex.sspsdk.component.webview.QyWebViewDataBean;
import com.norvabex.sspsdk.component.webview.QyWebViewPanel;

/**
 * The landing page of an ad: the web page of the "dataBean" extra. Back goes back in the page
 * first.
 */
public class QyDetailPageActivityNew extends Activity {
    private QyWebViewPanel panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QyWebViewDataBean data = (QyWebViewDataBean) getIntent().getSerializableExtra("dataBean");
        if (data == null) {
            finish();
            return;
        }
        if (data.getTitle() != null) {
            setTitle(data.getTitle());
        }
        panel = new QyWebViewPanel(this);
        setContentView(panel);
        panel.setData(data);
    }

    @Override
    public void onBackPressed() {
        if (panel != null && panel.canGoBack()) {
            panel.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (panel != null) {
            panel.destroy();
        }
        super.onDestroy();
    }
}
