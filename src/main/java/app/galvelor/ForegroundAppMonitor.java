package app.galvelor;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syritor.commonmy.appInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * All state is static and shared. The constructor replaces both lists, so the most recently built
 * instance decides what getForegroundGameType matches against.
 */
public class ForegroundAppMonitor {
   public static List<appInfoBean> primaryAppList = new ArrayList<>();
   public static List<appInfoBean> secondaryAppList  = new ArrayList<>();
    public static String sgamePackage = "com.tencent.tmgp.sgame";//王者荣耀包名
    public static long sgameLastUsed = -5;
    public static String miHoYoName = "miHoYo";
    public static long miHoYoLastUsed = -5;
    public static String pubgPackage = "com.tencent.tmgp.pubgmhd";
    public static long pubgLastUsed = -5;
    public static String lolmPackage = "com.tencent.lolm";
    public static long lolmLastUsed = -5;
    public static String uamPackage = "com.tencent.mf.uam";
    public static long uamLastUsed = -5;
    public static String  partySuffix = ".party";
    public static long partyLastUsed = -5;
    public static String kihanPackage = "com.tencent.KiHan";
    public static long kihanLastUsed = -5;
    public static String codPackage = "com.tencent.tmgp.cod";//使命召唤
    public static long codLastUsed = -5;
    public static String mcSuffix = ".mc.";
    public static long mcLastUsed = -5;
    public static String dwrgSuffix = ".dwrg.";
    public static long dwrgLastUsed = -5;
    /**
     * These persist across calls; lastPackage holds the package from the previous call so each
     * foreground switch is reported only once.
     */
    public static String currentPackage = "";
    public static String lastPackage = "";

    public ForegroundAppMonitor(List<appInfoBean> list,List<appInfoBean> list2){
        primaryAppList = list;
        secondaryAppList = list2;

    }


    //打印指定包最近 10 秒内的使用时间，始终返回 false
    public static boolean logRecentUsage(Context context,String pageName) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long currentTime = System.currentTimeMillis();
        // The window is 1000 * 10 = 10,000 ms back from now.
        List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, currentTime - 1000 * 10, currentTime);
        if (usageStatsList != null) {
            List<String> appName = new ArrayList<>();
            for (UsageStats usageStats : usageStatsList) {
                if(usageStats.getPackageName().equals(pageName)){
                    Log.e("提示",usageStats.getLastTimeUsed()+"--"+usageStats.getLastTimeStamp()+"--"+usageStats.getFirstTimeStamp());
                }

                appName.add(usageStats.getPackageName());
            }

        }
        return false;
    }

    /**
     * Returns 100 when no stats are available or the foreground package is unchanged since the
     * previous call, and 888 when nothing matches. Otherwise it returns a type from the lists,
     * possibly two types combined.
     */
    public static int getForegroundGameType(Context context, SharedPreferences preferences,SQLiteDatabase db) {
        preferences.getString("flutter.isupdata", "0");
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

        // 查询最近 8 小时内的应用使用情况
        long currentTime = System.currentTimeMillis();

        // The window is 1000 * 60 * 60 * 8 = 28,800,000 ms, which still fits in int arithmetic.
        List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, currentTime - 1000 * 60 * 60 * 8, currentTime);
        if (usageStatsList != null) {
            TreeMap<Long, UsageStats> lastUsedAppStatsMap = new TreeMap<>();
            for (UsageStats appStats : usageStatsList) {
                // Keyed by last-used time, so apps with equal timestamps overwrite each other and
                // the later one in the list wins. lastKey() is then the most recently used app.
                lastUsedAppStatsMap.put(appStats.getLastTimeUsed(), appStats);
            }
            // 找到最后使用的应用
            if (lastUsedAppStatsMap.size() > 0) {
                // With an empty map, currentPackage keeps its previous value, which already equals
                // lastPackage, so the call returns 100.
                currentPackage = lastUsedAppStatsMap.getOrDefault(lastUsedAppStatsMap.lastKey(), null).getPackageName();
            }

            if(currentPackage.equals(lastPackage)){
               return 100;
            }
            // Updated before matching, so a package that matches nothing is also not rechecked
            // until another package comes to the foreground.
            lastPackage = currentPackage;
                int gametype = 888;
                if(!primaryAppList.equals("")){
            for (int j = 0; j < primaryAppList.size(); j++) {
                if(currentPackage.equals(primaryAppList.get(j).getPackageName())){
                    Log.e("111提示",lastPackage+"----"+primaryAppList.get(j).getType());
                    // A listed type counts only if this join returns at least one row.
                    Cursor cursor=  db.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid= "+primaryAppList.get(j).getType(), null);
                    while (cursor.moveToNext()) {
                        lastPackage = currentPackage;
                        gametype = primaryAppList.get(j).getType();
                        Log.e("付提示", "sdlaj "+gametype);
                    }
                }
            }
                }
                if (!secondaryAppList.equals("")) {
                    Log.e("9999提示", "6666");
                    for (int i = 0; i < secondaryAppList.size(); i++) {
                        if(currentPackage.equals(secondaryAppList.get(i).getPackageName())){
                            Log.e("9999提示", "333"+secondaryAppList.get(i).getType());
                            Cursor cursor=  db.rawQuery(" SELECT * FROM Production a,Tinkleing b where a.id=b.productionid and b.stateid= "+secondaryAppList.get(i).getType(), null);
                            while (cursor.moveToNext()) {
                                lastPackage = currentPackage;
                                Log.e("付提示", "s09877"+gametype);
                                // 已有较大的类型时，把两个类型拼成一个数
                                if(gametype>999){
                                    gametype = gametype*10000+secondaryAppList.get(i).getType();
                                }else {
                                    gametype = secondaryAppList.get(i).getType();
                                }
                            }
                        }


                    }
                }

                // Any result above 999 resets the flag to "0".
                if (gametype>999) {
                    preferences.edit().putString("flutter.isupdata", "0").apply();
                }
                Log.e("提示", "sdal"+gametype);
                    return gametype;



        }
        return 100;
    }

    /**
     * Matches the exact class name against at most 1000 entries from getRunningServices.
     */
    public static boolean isServiceRunning(Context mContext, String className) {

        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager)

                mContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> serviceList

                = activityManager.getRunningServices(1000);

        if (!(serviceList.size() > 0)) {

            return false;

        }

        for (int i = 0; i < serviceList.size(); i++) {

            if (className.equals(serviceList.get(i).service.getClassName())) {

                isRunning = true;

                break;

            }

        }

        return isRunning;

    }
}
