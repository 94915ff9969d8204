package com.syritor.ky.likefish.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.syritor.ky.likefish.R;

/**
 * Screen built from activity_gg. It holds the back view and the load/show flags, and key presses
 * go to the default handling.
 */
public class GuangGaoActivity extends AppCompatActivity {

    public String adUnitId = "YOUR_AD_UNIT_ID";
    public String TAG = "GuangGaoActivity";
    public boolean isLoading = false;
    public boolean isClosed = false;
    public boolean isAdShown;

    public LinearLayout backLayout;

    public static void start(Context context, String adUnitId, String TAG) {
        Intent intent = new Intent(context, GuangGaoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gg);

        backLayout = findViewById(R.id.back);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
