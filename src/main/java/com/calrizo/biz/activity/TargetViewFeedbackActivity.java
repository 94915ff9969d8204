package com.calrizo.biz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrizo.ad.plugin.HttpReporter;
import com.calrizo.resource.FeedbackActivityIds;

/**
 * Feedback page opened by a long press on the ad mark: a tap on "feedback" sends the ad's
 * feedback url and closes the page.
 */
public class TargetViewFeedbackActivity extends Activity {
    public static final String KEY_FEEDBACK_URL = "KEY_FEEDBACK_URL";

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, TargetViewFeedbackActivity.class);
        intent.putExtra(KEY_FEEDBACK_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FeedbackActivityIds.layout);
        final String url = getIntent().getStringExtra(KEY_FEEDBACK_URL);
        findViewById(FeedbackActivityIds.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView feedback = findViewById(FeedbackActivityIds.feedbackText);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpReporter.getInstance().report(url, false);
                finish();
            }
        });
    }
}
