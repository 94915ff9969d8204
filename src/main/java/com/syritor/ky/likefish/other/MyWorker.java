package com.syritor.ky.likefish.other;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.syritor.ky.likefish.baohuo.GuardJobNewService;
import com.supcon.mes.daemonservice.DaemonHolder;

import java.util.List;

public class MyWorker extends Worker {


    public MyWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        SharedPreferences preferences=context.getSharedPreferences("FlutterSharedPreferences",Context.MODE_PRIVATE);
        // The Flutter shared_preferences plugin keeps its keys in "FlutterSharedPreferences" with
        // a "flutter." prefix. A missing value counts as "0", and then nothing is started.
        if (preferences.getString("flutter.isjieshou","0").equals("1")) {
            if (!isServiceRunning(GuardJobNewService.class.getCanonicalName())) {
                // This call is outside the try, so an exception here ends doWork without the
                // second check.
                DaemonHolder.init(getApplicationContext(), GuardJobNewService.class);
            }
        }
        try {
            if (preferences.getString("flutter.isjieshou","0").equals("1")) {
                if (!isServiceRunning(GuardJobNewService.class.getCanonicalName())) {
                    Intent intent = new Intent(getApplicationContext(), GuardJobNewService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From API 26, a background start needs startForegroundService.
                        // GuardJobNewService must then call startForeground within a few seconds.
                        getApplicationContext().startForegroundService(intent);
                    } else {
                        getApplicationContext().startService(intent);
                    }
                }
            }
        }catch (Exception e){
            Log.e("myapp","到了哈哈6错误");
        }
        return Result.success();
    }


    // 判断服务是否开启
    public final boolean isServiceRunning(String serviceName) {
        ActivityManager manager = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // From API 26, getRunningServices returns only this app's own services, which is all this
        // check needs.
        List<ActivityManager.RunningServiceInfo> runingService = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : runingService) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    };
}
