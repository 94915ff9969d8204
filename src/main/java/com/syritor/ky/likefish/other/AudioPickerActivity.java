package com.syritor.ky.likefish.other;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.syritor.ky.likefish.service.DouyinHelperService;

/**
 * 用于接收系统铃声选择Intent
 * 当系统调用RingtoneManager.ACTION_RINGTONE_PICKER时，跳转到此Activity
 */
public class AudioPickerActivity extends Activity {

    public static final int REQUEST_CODE_PICK = 1001;
    /**
     * Set only while a ringtone-pick request is open, so the main app can call returnPickedUri or
     * cancel on it. onDestroy clears it only when it still points to this instance.
     */
    public static AudioPickerActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // In this branch the activity stays open and never finishes itself. Only returnPickedUri
        // or cancel ends it with a result for the caller.
        if (intent != null && RingtoneManager.ACTION_RINGTONE_PICKER.equals(intent.getAction())) {
            // 有铃声选择Intent，跳转到主应用处理
            instance = this;

            // 启动主应用Activity来处理选择
            Intent mainIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (mainIntent != null) {
                // CLEAR_TOP brings an existing main activity forward instead of stacking another
                // copy. NEW_TASK starts it in its own task.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.putExtra("is_ringtone_picker", true);
                startActivity(mainIntent);
            }
        } else {
            // 直接启动系统文件选择器
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("audio/*");
            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pickIntent, REQUEST_CODE_PICK);
        }
    }

    /**
     * 返回选择的音频URI给系统
     */
    public void returnPickedUri(String uriString) {
        Intent resultIntent = new Intent();

        // A null uriString still returns RESULT_OK, just without EXTRA_RINGTONE_PICKED_URI.
        if (uriString != null) {
            Uri pickedUri = Uri.parse(uriString);
            resultIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, pickedUri);
        }

        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * 取消选择
     */
    public void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PICK) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                String audioUri = data.getData().toString();

                // 通知服务使用新的音频
                DouyinHelperService.startWithAudio(this, audioUri);

                Toast.makeText(this, "已选择音频", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "取消选择", Toast.LENGTH_SHORT).show();
            }
        }

        // Finishes for every request code and result, including a cancelled pick.
        finish();
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
