package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers for the launcher's method channel: which home-screen widget a message names, the
 * link inside a pasted share text, whether Pinduoduo is installed, and where each phone maker keeps
 * its autostart / background-run settings.
 */
public class DataUtil {

    /**
     * Phone maker (compared with Build.MANUFACTURER, ignoring case) to the screens where the user
     * lets the app start on its own and run in the background, tried in order. "package/class" is
     * one screen (".Class" is short for a class in that package); a bare package name opens that
     * app's launcher screen.
     */
    public static HashMap<String, List<String>> autostartScreensByMaker = new HashMap<>();

    static {
        autostartScreensByMaker.put("Xiaomi", Arrays.asList(
                "com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity",
                "com.miui.securitycenter"));
        autostartScreensByMaker.put("Redmi", Arrays.asList(
                "com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity",
                "com.miui.securitycenter"));
        autostartScreensByMaker.put("HUAWEI", Arrays.asList(
                "com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity",
                "com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity",
                "com.huawei.systemmanager/.optimize.process.ProtectActivity",
                "com.huawei.systemmanager/.optimize.bootstart.BootStartActivity",
                "com.huawei.systemmanager"));
        autostartScreensByMaker.put("HONOR", Arrays.asList(
                "com.hihonor.systemmanager/com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
                "com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity",
                "com.hihonor.systemmanager",
                "com.huawei.systemmanager"));
        autostartScreensByMaker.put("OPPO", Arrays.asList(
                "com.coloros.safecenter/.startupapp.StartupAppListActivity",
                "com.coloros.safecenter/.permission.startup.StartupAppListActivity",
                "com.oppo.safe/.permission.startup.StartupAppListActivity",
                "com.coloros.oppoguardelf/com.coloros.powermanager.fuelgaue.PowerUsageModelActivity",
                "com.coloros.safecenter",
                "com.oppo.safe",
                "com.coloros.oppoguardelf"));
        autostartScreensByMaker.put("vivo", Arrays.asList(
                "com.vivo.permissionmanager/.activity.BgStartUpManagerActivity",
                "com.iqoo.secure/.ui.phoneoptimize.BgStartUpManager",
                "com.iqoo.secure/.safeguard.PurviewTabActivity",
                "com.vivo.permissionmanager",
                "com.iqoo.secure"));
        autostartScreensByMaker.put("OnePlus", Arrays.asList(
                "com.oneplus.security/.chainlaunch.view.ChainLaunchAppListActivity",
                "com.oneplus.security"));
        autostartScreensByMaker.put("Meizu", Arrays.asList(
                "com.meizu.safe/.permission.SmartBGActivity",
                "com.meizu.safe/.permission.PermissionMainActivity",
                "com.meizu.safe"));
        autostartScreensByMaker.put("samsung", Arrays.asList(
                "com.samsung.android.sm_cn/com.samsung.android.sm.ui.ram.AutoRunActivity",
                "com.samsung.android.sm_cn/com.samsung.android.sm.ui.appmanagement.AppManagementActivity",
                "com.samsung.android.sm/com.samsung.android.sm.ui.ram.RamActivity",
                "com.samsung.android.sm_cn",
                "com.samsung.android.sm"));
        autostartScreensByMaker.put("LeMobile", Arrays.asList(
                "com.letv.android.letvsafe/.AutobootManageActivity",
                "com.letv.android.letvsafe/.BackgroundAppManageActivity",
                "com.letv.android.letvsafe"));
        autostartScreensByMaker.put("ZTE", Arrays.asList(
                "com.zte.heartyservice/.autorun.AppAutoRunManager",
                "com.zte.heartyservice"));
        autostartScreensByMaker.put("LENOVO", Arrays.asList(
                "com.lenovo.security/.purebackground.PureBackgroundActivity",
                "com.lenovo.security"));
        autostartScreensByMaker.put("smartisan", Arrays.asList(
                "com.smartisanos.security/.invokeHistory.InvokeHistoryActivity",
                "com.smartisanos.security"));
    }

    /**
     * Which of the three home-screen widgets a message names ("zhujian2", "2" ...): its last
     * character when that is 1, 2 or 3. null when the message is null or names none.
     */
    public String pathMsg(String msg) {
        if (msg == null) {
            return null;
        }
        String s = msg.trim();
        if (s.isEmpty()) {
            return null;
        }
        char last = s.charAt(s.length() - 1);
        if (last >= '1' && last <= '3') {
            return String.valueOf(last);
        }
        return null;
    }

    /**
     * The first http(s) link in a text such as a share text pasted from another app
     * ("... 复制打开抖音 https://v.douyin.com/abc/ ..."); "" when there is none.
     */
    public String parseUrl(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+").matcher(text);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    /** True when Pinduoduo is installed. */
    public boolean checkPdd(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.xunmeng.pinduoduo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
