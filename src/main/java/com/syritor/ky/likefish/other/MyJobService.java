package com.syritor.ky.likefish.other;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.util.Log;

public class MyJobService extends JobService {
    public static final String TAG = "MyJobService";
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e("保活","服务到了111");
        startMyService();
        // jobFinished runs before true is returned, so the job is already marked done when
        // onStartJob returns.
        jobFinished(params,false);
        return true;
    }
    @Override
    public boolean onStopJob(JobParameters params) {
        Log.e("保活","服务到了88");
        startMyService();
        // false means the stopped job is not rescheduled. The service is still started again here.
        return false;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        //重启服务
        startMyService();
    }
    public void startMyService() {
        Log.e("保活","服务到了99");
        startService(MyService.getStartIntent(this));
    }
}
