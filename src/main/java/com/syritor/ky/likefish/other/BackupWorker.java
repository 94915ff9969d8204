package com.syritor.ky.likefish.other;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Logs its tags and the "key" input, which is null when not supplied, and always reports success.
 */
public class BackupWorker extends Worker {
    public static final String TAG = "BackupWorker";
    public BackupWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        Log.e("Salk四度空间","555"+params.getTags());
    }

    @NonNull
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        Log.e("Salk四度空间","--"+inputData.getString("key"));
        return Result.success();
    }
}
