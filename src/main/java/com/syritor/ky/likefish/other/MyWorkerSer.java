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
import com.syritor.ky.likefish.baohuo.GuardJobService;
import com.supcon.mes.daemonservice.DaemonHolder;

import java.util.List;

public class MyWorkerSer extends Worker {


    public MyWorkerSer(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        Log.e("myapp","到了哈哈6错误22adsdada");
        SharedPreferences preferences=context.getSharedPreferences("FlutterSharedPreferences",Context.MODE_PRIVATE);
        // Same rule as MyWorker: the Flutter plugin stores "isjieshou" under a "flutter." prefix.
        // A missing value reads as "0" and nothing is started.
        if (preferences.getString("flutter.isjieshou","0").equals("1")) {
            if (!isServiceRunning(GuardJobService.class.getCanonicalName())) {
                // DaemonHolder.init is not inside the try, so an exception from it fails doWork
                // before GuardJobNewService is checked.
                DaemonHolder.init(getApplicationContext(), GuardJobService.class);
            }
        }
        try {
            if (preferences.getString("flutter.isjieshou","0").equals("1")) {
                if (!isServiceRunning(GuardJobNewService.class.getCanonicalName())) {
                    Intent intent = new Intent(getApplicationContext(), GuardJobNewService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From API 26, a start from the background must go through
                        // startForegroundService. The started service has to call startForeground
                        // soon after.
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
        // From API 26, getRunningServices lists only the calling app's services, which covers both
        // guard services checked here.
        List<ActivityManager.RunningServiceInfo> runingService = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : runingService) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    };
}
