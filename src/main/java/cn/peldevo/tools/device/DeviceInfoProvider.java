/*
 * Wraps Android package, service, system-property, network and location queries in a lazily
 * created singleton, so callers get device data only when AccessPolicy, FeatureSwitch, CSCenter or
 * a permission check allows it. Most queries go through ReflectHelper or DH.SyncMtd, using method
 * and class names that StringDecoder produces at runtime. Most methods return null, -1 or the
 * given default when a gate refuses or a reflective call yields nothing. The PackageManager and a
 * system service object are fetched on first use and kept in fields for later calls. The context
 * passed to the first getInstance call is the one kept for the object's lifetime.
 */
package cn.peldevo.tools.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.TextUtils;

import cn.peldevo.commons.AccessPolicy;
import cn.peldevo.commons.CSCenter;
import cn.peldevo.commons.StringDecoder;
import cn.peldevo.commons.thread.LooperHolder;
import cn.peldevo.tools.FlyLog;
import cn.peldevo.tools.utils.DH;
import cn.peldevo.tools.utils.FeatureSwitch;
import cn.peldevo.tools.utils.ReflectHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceInfoProvider {
    private Context context;
    /**
     * Set once by getInstance, and the context argument of any later call is ignored.
     */
    private static DeviceInfoProvider instance;
    private ConcurrentHashMap<String, Object> objectCache;
    private ConcurrentHashMap<String, Integer> intCache;
    private ConcurrentHashMap<String, Long> longCache;
    private PackageManager packageManager;
    /**
     * Held as a plain Object and filled on first use by either network-type method. Both methods
     * share this field, so whichever runs first creates the instance the other reuses.
     */
    private Object telephonyManager;

    private DeviceInfoProvider(Context context) {
        this.context = context;
        objectCache = new ConcurrentHashMap<String, Object>();
        intCache = new ConcurrentHashMap<String, Integer>();
        longCache = new ConcurrentHashMap<String, Long>();
        FlyLog.getInstance().d("[DH] def syi loaded");
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static DeviceInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfoProvider.class) {
                if (instance == null) {
                    instance = new DeviceInfoProvider(context);
                }
            }
        }
        return instance;
    }

    /**
     * The explicit Class array makes reflection match the primitive int parameter rather than
     * Integer. The method returns null when package queries are not allowed.
     */
    public ResolveInfo resolveActivity(Intent intent, int flags) {
        if (AccessPolicy.isPackageQueryAllowed()) {
            return ReflectHelper.invokeInstanceMethod(context.getPackageManager(), StringDecoder.decode("015(bhCdNdgbi9e0bb+d%db>ag4bgbbbgPg(ca"), new Object[]{intent, flags}, new Class[]{Intent.class, int.class}, null);
        }

        return null;
    }

    public int getNetworkTypeApi24() {
        // Returns -1 before touching any service when the OS level is below 24 or the decoded
        // permission is missing. For example, on level 23 the permission check never runs, because
        // the || short-circuits.
        if (DH.SyncMtd.getOSVersionIntForFly() < 24 || !DH.SyncMtd.checkPermission(StringDecoder.decode("035bc5babhbibgbabjVhdMbhbdbgdgdgbgbi6c;bjehegdbdjbfejdiefceegbfcjdadbdaeg"))) {
            return -1;
        }
        // When phone-state data is enabled, the value is read live through reflection, with -1 as
        // the result if the call fails. Otherwise the value held by CSCenter is returned.
        if (CSCenter.getInstance().isPhoneStateDataEnable()) {
            if (telephonyManager == null) {
                telephonyManager = DH.SyncMtd.getSystemServiceSafe(StringDecoder.decode("005hf5bi:cd"));
            }
            return ReflectHelper.invokeInstanceMethodNoThrow(telephonyManager, StringDecoder.decode("018_ch[dg?djBbgb-ceMdg6debibhcfdacaThd"), -1).intValue();
        } else {
            return CSCenter.getInstance().getNetworkType();
        }
    }

    public Object getServiceObject(String serviceName) {
        // Both the global service-query policy and the per-name feature switch must allow
        // serviceName, or null is returned.
        if (AccessPolicy.isServiceQueryAllowed() && FeatureSwitch.getInstance().isAllowed(serviceName)) {
            // This local variable holds a system service object and shadows the field of the same
            // name.
            Object context = DH.SyncMtd.getSystemServiceSafe(StringDecoder.decode("008eAbiVabg>bgbiYc"));
            if (context != null) {
                return ReflectHelper.invokeInstanceMethodNoThrow(context, StringDecoder.decode("0203ch-dg@dcYb@dgFgBgaOcWbide*cJdcbiYabg@bgbi5c"),
                        null, serviceName);
            }
        }
        return null;
    }

    public String getSystemProperty(String key) {
        return getSystemProperty(key, "");
    }

    public String getSystemProperty(String key, String def) {
        // If the class lookup fails, or the static call fails or returns null, the result falls
        // through to def. Any non-null result is turned into text with String.valueOf.
        Object o = ReflectHelper.invokeStaticMethodNoThrow(ReflectHelper.importClassNoThrow(StringDecoder.decode("027bc7babhbibgbabjbidgbjcjcadgYgdAbdejbhbi2hd_bhOgMbgJd dg"), null), StringDecoder.decode("003Ych?dg"), def, key);
        if (o != null) {
            return String.valueOf(o);
        }
        return def;
    }

    /**
     * Unlike getNetworkTypeApi24, this method has no OS-level check, checks the permission through
     * PermissionChecker, and decodes a different method-name string.
     */
    public int getNetworkTypeFallback() {
        // 权限检测通过PermissionChecker进行，不依赖系统版本
        PermissionChecker checker = PermissionChecker.getInstance(context);
        if (checker.getPermissionHelper().checkPermission(StringDecoder.decode("035bc-babhbibgbabjXhdTbhbdbgdgdgbgbi_c3bjehegdbdjbfejdiefceegbfcjdadbdaeg"))) {
            if (CSCenter.getInstance().isPhoneStateDataEnable()) {
                if (telephonyManager == null) {
                    telephonyManager = DH.SyncMtd.getSystemServiceSafe(StringDecoder.decode("005hf]bi2cd"));
                }
                return ReflectHelper.invokeInstanceMethodNoThrow(telephonyManager, StringDecoder.decode("014CchPdgPce5dgKdebibhcfdacaPhd"), -1).intValue();
            } else {
                return CSCenter.getInstance().getNetworkType();
            }
        }
        return -1;
    }

    /**
     * Any Throwable, including a SocketException, is logged and turned into null, so callers must
     * check for null.
     */
    public Enumeration<NetworkInterface> getNetworkInterfaces() {
        try {
            return NetworkInterface.getNetworkInterfaces();
        } catch (Throwable t) {
            FlyLog.getInstance().w(t);
        }
        return null;
    }

    /**
     * Same gate and reflective pattern as resolveActivity, but it returns a list, or null when
     * package queries are not allowed.
     */
    public List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
        if (AccessPolicy.isPackageQueryAllowed()) {
            return ReflectHelper.invokeInstanceMethod(context.getPackageManager(), StringDecoder.decode("019Obcbe6d^bhcaccQcgdcg)cj_dHbhbbbg=adEdg"), new Object[]{intent, flags}, new Class[]{Intent.class, int.class}, null);
        }

        return null;

    }

    /**
     * When fromApkVerifier is true, every policy check is skipped and the PackageManager is
     * queried directly. Exceptions from the reflective call propagate to the caller.
     */
    public Object getPackageInfo(String packageName, int flags, boolean fromApkVerifier) throws Throwable {
        if (packageManager == null) {
            packageManager = context.getPackageManager();
        }
        // 非apk校验情况下，既不是宿主App也未获允许时返回null
        if (fromApkVerifier) {
            return DH.SyncMtd.invokeInstanceMethod(packageManager, StringDecoder.decode("014=ch)dg7ejLba<cf:b+ch@d+ccKc<cdbi"), new Object[]{packageName, flags}, new Class[]{String.class, int.class});
        } else {
            // A null packageName throws NullPointerException here.
            boolean isMyAppPackage = packageName.equals(DH.SyncMtd.getPackageName());
            if (isMyAppPackage || AccessPolicy.isPackageQueryAllowed()) {
                // 不是宿主并且非apk校验使用时，先使用代理获取，能够代理成功则返回，否则使用原逻辑
                if (DH.SyncMtd.getOSVersionIntForFly() > 25 && !isMyAppPackage) {
                    // android 8.0以上先尝试代理获取
                    Object packageInfo = PackageInfoLoader.load(context, packageName, flags);
                    // A null result from the loader falls back to the direct PackageManager call.
                    if (packageInfo == null) {
                        // 如果代理获取处理为空，则走原逻辑
                        return DH.SyncMtd.invokeInstanceMethod(packageManager, StringDecoder.decode("014CchWdg>ej.ba5cfUb3ch;dZcc$c>cdbi"), new Object[]{packageName, flags}, new Class[]{String.class, int.class});
                    }
                    return packageInfo;
                } else {
                    return DH.SyncMtd.invokeInstanceMethod(packageManager, StringDecoder.decode("014Gch8dg0ej^baCcf2b]chBd:cc!cHcdbi"), new Object[]{packageName, flags}, new Class[]{String.class, int.class});
                }
            }
        }
        // Reached only when fromApkVerifier is false and the package is neither the app's own nor
        // allowed by policy.
        return null;
    }

    /**
     * Does nothing when location access is not allowed or the provider is switched off. Any
     * failure, such as the class lookup or the reflective call, is logged rather than thrown.
     */
    public void requestLocationUpdates(String provider, long minTime, float minDistance, Object listener) {
        if (AccessPolicy.isLocationAllowed()) {
            try {
                if (FeatureSwitch.getInstance().isAllowed(provider)) {
                    Object locationManager = DH.SyncMtd.getSystemServiceSafe(StringDecoder.decode("008e0bi)abgNbgbiHc"));
                    // The listener type is resolved by name at runtime so that the Class array can
                    // name the exact parameter type for the reflective method lookup.
                    Class listenerKlass = Class.forName(StringDecoder.decode("033bcCbabhbibgbabjZeAbi]abg(bgbiOc8bjdcbi%abg'bgbi=c=dcbgdg5gdcdXbh"));
                    // If the service object is unavailable, the call is skipped, and the method
                    // returns without error.
                    if (locationManager != null) {
                        // The Looper from LooperHolder is passed as the final argument, so the
                        // caller's own thread is not part of the call.
                        ReflectHelper.invokeInstanceMethod(locationManager, StringDecoder.decode("022Bbh)dAbcbeBd_dg9g5dcbiWabgFbgbi>cYciFhLba7bgd1dg"),
                                new Object[]{provider, minTime, minDistance, listener, LooperHolder.getInstance().getLooper()},
                                new Class[]{String.class, long.class, float.class, listenerKlass, Looper.class});
                    }
                }
            } catch (Throwable t) {
                FlyLog.getInstance().w(t);
            }
        }
    }

    public Enumeration<InetAddress> getInetAddresses(NetworkInterface networkInterface) {
        // Returns null instead of throwing if the reflective call fails.
        return ReflectHelper.invokeInstanceMethodNoThrow(networkInterface, StringDecoder.decode("0163ch5dgQccDcdg@dbbababhSd,dgdgSd8dg"), null);
    }

    /**
     * Unlike getPackageInfo, it uses TextUtils.equals, so a null name does not throw at this
     * point. It calls the PackageManager directly, so NameNotFoundException reaches the caller.
     */
    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        if (packageManager == null) {
            packageManager = context.getPackageManager();
        }
        if (TextUtils.equals(packageName, context.getPackageName()) || AccessPolicy.isPackageQueryAllowed()) {
            return packageManager.getApplicationInfo(packageName, flags);
        }
        return null;
    }

    public ApplicationInfo getOwnApplicationInfo() {
        // No policy gate applies, because it reads only the host app's own info from the stored
        // context.
        return context.getApplicationInfo();
    }
}
