/*
 * Lazily gathers device and network attributes into fields of a process-wide singleton. Most
 * values follow one path: a public getter returns the field when non-empty, otherwise runs a load
 * method guarded by a once flag, then a fallback getter that returns the field, a
 * custom-controller value or "". Load methods read the system only when the config allows it,
 * persist what they read through PrefsUtil, and fall back to custom-controller and then persisted
 * values. Location, MAC, IP, wifi info and id refreshes expire after 600 seconds; all fields are
 * plain, unsynchronised state.
 */
package com.calrizo.ad.plugin;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.identifier.oaid.OaidCallback;
import com.calrizo.ad.identifier.oaid.OaidHelper;
import com.calrizo.biz.utils.BuildUtil;
import com.calrizo.biz.utils.LocationUtil;
import com.calrizo.biz.utils.LogUtils;
import com.calrizo.biz.utils.NetworkUtil;
import com.calrizo.biz.utils.OaidUtil;
import com.calrizo.biz.utils.PhoneInfoUtil;
import com.calrizo.biz.utils.PrefsUtil;
import com.calrizo.biz.utils.CalrizoNativeDetiveUtil;
import com.calrizo.biz.utils.WifiInfoUtil;
import com.calrizo.config.CalrizoCustomController;
import com.calrizo.config.CalrizoInitConfig;
import com.calrizo.config.CalrizoLocationProvider;

import java.util.List;
import java.util.Locale;

public class DeviceInfo {
    private static DeviceInfo instance;

    private String androidId;
    private boolean androidIdLoaded = false;

    private String deviceId;
    private String imei;
    private boolean imeiLoaded = false;

    private String imsi;
    private boolean imsiLoaded = false;

    private long buildTime;

    private String screenType;
    private String country;
    private String model;
    private String osVersion;
    private String brand;
    private String sdkVersion;

    /**
     * Stamped only by locateOnce and shared by the latitude and longitude staleness checks.
     */
    private long locationTime;
    private String latitude;
    private boolean locationLoaded = false;

    private long macTime;
    private String macAddress;
    private boolean macLoaded = false;

    private String bssid;
    private boolean wifiLoaded = false;

    private long ipTime;
    private String ipAddress;

    private long wifiInfoTime;
    private WifiInfoUtil.WifiInfo wifiInfo;
    private boolean wifiInfoLoaded = false;

    private CalrizoInitConfig config;
    private CalrizoCustomController customController;

    private Location location;
    private String longitude;

    /**
     * oaid holds the custom-controller value and realtimeOaid the cached or asynchronously fetched
     * one; getOaid chooses between them.
     */
    private String oaid;
    private String vaid;
    private String realtimeOaid;
    private long oaidTime;
    private boolean oaidLoaded = false;

    /**
     * Returns null while the SDK has no context, which callers treat like an empty value through
     * TextUtils.isEmpty.
     */
    private String readOaid() {
        if (CalrizoSDK.getInstance().getContext() != null) {
            return OaidUtil.getCachedOaid(CalrizoSDK.getInstance().getContext());
        }
        return null;
    }

    /**
     * Caches the config on the first non-null read; while it is null every call asks the SDK
     * again. Once cached, later config changes are not seen here, unlike loadWifiInfo and the
     * location loaders, which read the config fresh on each call.
     */
    private CalrizoInitConfig getConfig3() {
        if (config == null) {
            config = CalrizoSDK.getInstance().getConfig();
        }
        return config;
    }

    /**
     * Any exception from the config is swallowed, leaving the previously cached controller or
     * null.
     */
    private CalrizoCustomController getCustomController3() {
        try {
            if (customController == null && getConfig3() != null) {
                customController = getConfig3().getCustomController();
            }
        } catch (Exception ex) {
        }
        return customController;
    }

    /**
     * Double-checked locking, so only callers racing on the very first access contend for the
     * class lock.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    /**
     * The flag is set before the config check, so with a null config this cycle records nothing
     * and later calls return at once until resetWifiFlag. Only the first entry of the address list
     * is kept; if the live read yields nothing, the persisted value fills in.
     */
    private void loadWifiSsid() {
        if (wifiLoaded) {
            return;
        }

        wifiLoaded = true;
        if (getConfig3() != null) {
            if (getConfig3().isCanUseWifiState()) {
                List<String> wifiList = NetworkUtil.getAddressList();
                if (!wifiList.isEmpty()) {
                    bssid = wifiList.get(0);
                    PrefsUtil.saveBssid(bssid);
                }
            }
            if (TextUtils.isEmpty(bssid)) {
                String cache = PrefsUtil.getBssid();
                if (!TextUtils.isEmpty(cache)) {
                    bssid = cache;
                }
            }
        }
    }

    /**
     * Unlike the other loaders, the flag is set only once a config is available, so a null config
     * makes the next call try again. wifiInfoTime feeds the staleness check in refreshWifi.
     */
    private void loadWifiInfo() {
        if (wifiInfoLoaded) {
            return;
        }

        CalrizoInitConfig wifiConfig = CalrizoSDK.getInstance().getConfig();
        if (wifiConfig == null) {
            return;
        }
        wifiInfoLoaded = true;
        wifiInfoTime = System.currentTimeMillis();
        wifiInfo = WifiInfoUtil.getWifiInfo(wifiConfig.isCanUseWifiState());
        if (wifiInfo != null) {
            if (!TextUtils.isEmpty(wifiInfo.bssid)) {
                PrefsUtil.saveWifiBssid(wifiInfo.bssid);
            }
            if (!TextUtils.isEmpty(wifiInfo.ssid)) {
                PrefsUtil.saveWifiSsid(wifiInfo.ssid);
            }
        }
    }

    /**
     * Shared by both coordinate loaders, so within one flag cycle latitude and longitude come from
     * the same fix: the first caller stamps locationTime and queries, the second gets the stored
     * Location. A null lookup keeps the previous Location.
     */
    private Location locateOnce(Context context, long snapshot) {
        if (locationLoaded) {
            return this.location;
        }

        locationLoaded = true;
        locationTime = snapshot;
        Location location2 = LocationUtil.getLastLocation(context);
        if (location2 != null) {
            this.location = location2;
        }
        return this.location;
    }

    /**
     * Has no once flag of its own; reuse comes from locateOnce. When location use is allowed the
     * field is rebuilt from scratch, e.g. a fix at 31.2 gives "31.2", while no fix gives "", which
     * is not persisted. Only when location use is disallowed does the custom provider supply the
     * value, and that value is not persisted.
     */
    private void loadLatitude(Context context, long snapshot) {
        CalrizoInitConfig config = CalrizoSDK.getInstance().getConfig();
        if (config == null) {
            return;
        }

        if (config.isCanUseLocation()) {
            if (context != null) {
                Location location = locateOnce(context, snapshot);
                latitude = "";
                if (location != null) {
                    latitude = latitude + location.getLatitude();
                }
                if (!TextUtils.isEmpty(latitude)) {
                    PrefsUtil.saveLatitude(latitude);
                }
            }
        } else if (getCustomController3() != null) {
            CalrizoLocationProvider calrizoLocation = getCustomController3().getCalrizoLocation();
            if (calrizoLocation != null) {
                latitude = String.valueOf(calrizoLocation.getLatitude());
            }
        }
    }

    /**
     * Mirrors loadLatitude for the longitude field, sharing the same locateOnce result and
     * locationTime stamp.
     */
    private void loadLongitude(Context context, long snapshot) {
        CalrizoInitConfig config = CalrizoSDK.getInstance().getConfig();
        if (config == null) {
            return;
        }

        if (config.isCanUseLocation()) {
            if (context != null) {
                Location location = locateOnce(context, snapshot);
                longitude = "";
                if (location != null) {
                    longitude = longitude + location.getLongitude();
                }
                if (!TextUtils.isEmpty(longitude)) {
                    PrefsUtil.saveLongitude(longitude);
                }
            }
        } else if (getCustomController3() != null) {
            CalrizoLocationProvider calrizoLocation = getCustomController3().getCalrizoLocation();
            if (calrizoLocation != null) {
                longitude = String.valueOf(calrizoLocation.getLongitude());
            }
        }
    }

    /**
     * Sources are tried in order: a live read when wifi state is allowed, the custom controller,
     * then the persisted value. The live result is persisted before its emptiness check, and only
     * a non-empty one ends the search early.
     */
    private void loadMacAddress(Context context, long snapshot) {
        if (macLoaded) {
            return;
        }

        macTime = snapshot;
        macLoaded = true;
        if (getConfig3() != null) {
            if (getConfig3().isCanUseWifiState()) {
                macAddress = PhoneInfoUtil.getMacAddress(context);
                PrefsUtil.saveMacAddress(macAddress);
                if (!TextUtils.isEmpty(macAddress)) {
                    return;
                }
            }
            if (getCustomController3() != null) {
                String custom = getCustomController3().getMacAddress();
                if (!TextUtils.isEmpty(custom)) {
                    macAddress = custom;
                }
            }
            if (TextUtils.isEmpty(macAddress)) {
                String cache = PrefsUtil.getMacAddress();
                if (!TextUtils.isEmpty(cache)) {
                    macAddress = cache;
                }
            }
        }
    }

    /**
     * Same order as the MAC loader, but a non-empty custom value returns at once, and a value left
     * in the field from an earlier cycle is kept in preference to the persisted one.
     */
    private void loadAndroidId(Context context) {
        if (androidIdLoaded) {
            return;
        }

        androidIdLoaded = true;
        if (getConfig3() != null) {
            if (getConfig3().isCanUsePhoneState()) {
                androidId = PhoneInfoUtil.getAndroidId(context);
                PrefsUtil.saveAndroidId(androidId);
                if (!TextUtils.isEmpty(androidId)) {
                    return;
                }
            }
            if (getCustomController3() != null) {
                String custom = getCustomController3().getAndroidId();
                if (!TextUtils.isEmpty(custom)) {
                    androidId = custom;
                    return;
                }
            }
            if (!TextUtils.isEmpty(androidId)) {
                return;
            }

            String cache = PrefsUtil.getAndroidId();
            if (!TextUtils.isEmpty(cache)) {
                androidId = cache;
            }
        }
    }

    /**
     * Consults only the live read and the persisted value; the custom controller plays no part
     * here.
     */
    private void loadImsi(Context context) {
        if (imsiLoaded) {
            return;
        }

        imsiLoaded = true;
        if (getConfig3() != null) {
            if (getConfig3().isCanUsePhoneState()) {
                imsi = PhoneInfoUtil.getImsi(context);
                PrefsUtil.saveImsi(imsi);
            }
            if (TextUtils.isEmpty(imsi)) {
                String cache = PrefsUtil.getImsi();
                if (!TextUtils.isEmpty(cache)) {
                    imsi = cache;
                }
            }
        }
    }

    /**
     * Order: live read, custom controller, persisted value; a non-empty live read stops the
     * search.
     */
    private void loadImei(Context context) {
        if (imeiLoaded) {
            return;
        }

        imeiLoaded = true;
        if (getConfig3() != null) {
            if (getConfig3().isCanUsePhoneState()) {
                String phoneImei = PhoneInfoUtil.getImei(context);
                this.imei = phoneImei;
                PrefsUtil.saveImei(phoneImei);
                if (!TextUtils.isEmpty(this.imei)) {
                    return;
                }
            }
            if (getCustomController3() != null) {
                String custom = getCustomController3().getDevImei();
                if (!TextUtils.isEmpty(custom)) {
                    this.imei = custom;
                }
            }
            if (TextUtils.isEmpty(this.imei)) {
                String cache = PrefsUtil.getImei();
                if (!TextUtils.isEmpty(cache)) {
                    this.imei = cache;
                }
            }
        }
    }

    /**
     * The reset methods only clear a once flag and keep the cached value. For androidId, imei,
     * imsi and bssid the getters return a non-empty field without loading, so clearing those flags
     * matters only while the field is empty.
     */
    public void resetWifiFlag() {
        wifiLoaded = false;
    }

    public void resetLocationFlag() {
        locationLoaded = false;
    }

    public void resetMacFlag() {
        macLoaded = false;
    }

    public void resetWifiInfoFlag() {
        wifiInfoLoaded = false;
    }

    /**
     * Runs only when oaid use is enabled and either the real oaid is preferred or no custom one is
     * held. oaidLoaded is never cleared in this class, so the body runs at most once per instance.
     * The cached value is adopted synchronously; the async request may later overwrite
     * realtimeOaid from its callback, and failures of either step are ignored.
     */
    public void refreshOaid() {
        if (AdSwitch.getInstance().isOaidEnabled() && (AdSwitch.getInstance().isRealOaidPreferred() || TextUtils.isEmpty(oaid))) {
            if (oaidLoaded) {
                return;
            }
            oaidLoaded = true;

            try {
                String catchOaid = readOaid();
                if (!TextUtils.isEmpty(catchOaid)) {
                    LogUtils.debug("get catch ads oaid success");
                    realtimeOaid = catchOaid;
                }
                OaidHelper.requestOaid(CalrizoSDK.getInstance().getContext(), new OaidCallback() {
                    @Override
                    public void onFailure(Exception e) {
                    }

                    @Override
                    public void onSuccess(String oaid) {
                        LogUtils.debug("get calrizo real time oaid : " + oaid);
                        OaidUtil.saveOaid(CalrizoSDK.getInstance().getContext(), oaid);
                        realtimeOaid = oaid;
                    }
                });
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Besides logging, this loads the custom oaid into the field; while it stays empty each call
     * asks the controller again, and once set it is never re-read.
     */
    public void logCustomOaid() {
        if (!TextUtils.isEmpty(oaid)) {
            LogUtils.debug("getCustomOAID : " + oaid);
            return;
        }

        if (getConfig3() != null && getCustomController3() != null) {
            oaid = getCustomController3().getDevOaid();
            if (!TextUtils.isEmpty(oaid)) {
                LogUtils.debug("getCustomOAID : " + oaid);
            } else {
                LogUtils.debug("getCustomOAID : is null");
            }
        }
    }

    /**
     * Returns the field only if it was set before this call, so a freshly fetched value is stored
     * but not returned: with vaid null the first call fetches "abc" and returns "", the next
     * returns "abc".
     */
    public String logCustomVaid() {
        String v = "";

        if (!TextUtils.isEmpty(vaid)) {
            LogUtils.debug("getCustomVAID : " + vaid);
            v = vaid;
        } else {
            if (getConfig3() != null && getCustomController3() != null) {
                vaid = getCustomController3().getDevVaid();
                if (!TextUtils.isEmpty(vaid)) {
                    LogUtils.debug("getCustomVAID : " + vaid);
                } else {
                    LogUtils.debug("getCustomVAID : is null");
                }
            }
        }

        return v;
    }

    /**
     * An empty native id leaves both the previous deviceId and the persisted value untouched.
     */
    public void loadDeviceId() {
        String v = CalrizoNativeDetiveUtil.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(v)) {
            PrefsUtil.saveDeviceId(v);
            deviceId = v;
        }
    }

    /**
     * After loading, the value comes from getIpAddressCached, which returns the bssid field or "".
     */
    public String getBssid() {
        if (!TextUtils.isEmpty(bssid)) {
            return bssid;
        }

        loadWifiSsid();
        return getIpAddressCached();
    }

    /**
     * screenLayout & 15 extracts the screen size class; values of 3 and above (large, xlarge)
     * count as "PAD". With a null context nothing is computed and the previously cached value,
     * possibly null, is returned.
     */
    public String getScreenType(Context context) {
        if (context != null) {
            if (screenType == null) {
                screenType = "PHONE";
                try {
                    boolean isHD = (context.getResources().getConfiguration().screenLayout & 15) >= 3;
                    if (isHD) {
                        screenType = "PAD";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return screenType;
    }

    public String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        loadDeviceId();
        return getDeviceIdCached();
    }

    public String getAndroidIdOf(Context context) {
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }

        loadAndroidId(context);
        return getAndroidId3();
    }

    /**
     * Only a null field triggers the custom-controller lookup; an empty string left by a load is
     * returned as is. A non-empty custom value is cached in the field.
     */
    public String getAndroidId3() {
        String v = androidId;
        if (v == null) {
            if (getCustomController3() != null) {
                v = getCustomController3().getAndroidId();
                if (!TextUtils.isEmpty(v)) {
                    androidId = v;
                    return v;
                }
            }
            v = "";
        }
        return v;
    }

    public String getImeiOf(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        loadImei(context);
        return getImei();
    }

    /**
     * The locale country may be "", which is non-null and so stays cached permanently.
     */
    public String getCountry2() {
        if (country == null) {
            country = Locale.getDefault().getCountry();
        }
        return country;
    }

    public String getImsiOf(Context context) {
        if (!TextUtils.isEmpty(imsi)) {
            return imsi;
        }

        loadImsi(context);
        return getImsi();
    }

    public String getSdkVersion() {
        if (sdkVersion == null) {
            sdkVersion = String.valueOf(BuildUtil.getSdkInt());
        }
        return sdkVersion;
    }

    /**
     * Staleness uses locationTime, which only locateOnce stamps. Example: latitude read at t=0 and
     * asked for at 11 minutes exceeds 600,000 ms, so the location flag is cleared and a new fix
     * fetched; at 9 minutes the cached string returns. Custom-provider values never stamp
     * locationTime, so once the window has passed they are re-read on every call.
     */
    public String getLatitudeOf(Context context) {
        long snapshot = System.currentTimeMillis();
        if (!TextUtils.isEmpty(latitude)) {
            if (snapshot - locationTime > 10 * 60 * 1000L) {
                resetLocationFlag();
            } else {
                return latitude;
            }
        }

        loadLatitude(context, snapshot);
        return getLatitude();
    }

    public String getImei() {
        String v = imei;
        if (v == null) {
            if (getCustomController3() != null) {
                v = getCustomController3().getDevImei();
                if (!TextUtils.isEmpty(v)) {
                    imei = v;
                    return v;
                }
            }
            v = "";
        }
        return v;
    }

    /**
     * Shares locationTime with latitude, so a refresh here restamps it, and a later getLatitudeOf
     * within 10 minutes returns its existing string without a new fix.
     */
    public String getLongitudeOf(Context context) {
        long snapshot = System.currentTimeMillis();
        if (!TextUtils.isEmpty(longitude)) {
            if (snapshot - locationTime > 10 * 60 * 1000L) {
                resetLocationFlag();
            } else {
                return longitude;
            }
        }

        loadLongitude(context, snapshot);
        return getLongitude();
    }

    public String getImsi() {
        if (imsi == null) {
            return "";
        }
        return imsi;
    }

    /**
     * Same 600,000 ms window on macTime, which loadMacAddress stamps even when every source comes
     * up empty.
     */
    public String getMacAddressOf(Context context) {
        long snapshot = System.currentTimeMillis();
        if (!TextUtils.isEmpty(macAddress)) {
            if (snapshot - macTime > 10 * 60 * 1000L) {
                resetMacFlag();
            } else {
                return macAddress;
            }
        }

        loadMacAddress(context, snapshot);
        return getMacAddress3();
    }

    /**
     * Returns the bssid field, not an IP address; getBssid uses it as its fallback.
     */
    public String getIpAddressCached() {
        if (this.bssid != null) {
            return this.bssid;
        }
        return "";
    }

    /**
     * Re-reads when the field is unset or older than 600,000 ms, and maps the literal "unknown" to
     * "". A null result leaves the field null, so the next call reads again.
     */
    public String getIpAddress(Context context) {
        long snapshot = System.currentTimeMillis();
        if (ipAddress == null || snapshot - ipTime > 10 * 60 * 1000L) {
            ipTime = snapshot;
            ipAddress = NetworkUtil.getIpAddress(context);
            if ("unknown".equals(ipAddress)) {
                ipAddress = "";
            }
        }
        return ipAddress;
    }

    /**
     * Unlike loadLatitude, this consults the custom provider whenever the field is empty, even if
     * location use is allowed, and caches its value.
     */
    public String getLatitude() {
        String v = "";
        if (!TextUtils.isEmpty(latitude)) {
            v = latitude;
        } else if (CalrizoSDK.getInstance().getConfig() != null) {
            if (getCustomController3() != null) {
                CalrizoLocationProvider calrizoLocation = getCustomController3().getCalrizoLocation();
                if (calrizoLocation != null) {
                    v = String.valueOf(calrizoLocation.getLatitude());
                    latitude = v;
                }
            }
        }
        return v;
    }

    public String getLongitude() {
        String v = "";
        if (!TextUtils.isEmpty(longitude)) {
            v = longitude;
        } else if (CalrizoSDK.getInstance().getConfig() != null) {
            if (getCustomController3() != null) {
                CalrizoLocationProvider calrizoLocation = getCustomController3().getCalrizoLocation();
                if (calrizoLocation != null) {
                    longitude = String.valueOf(calrizoLocation.getLongitude());
                    v = longitude;
                }
            }
        }
        return v;
    }

    public String getMacAddress3() {
        String v = macAddress;
        if (v == null) {
            if (getCustomController3() != null) {
                v = getCustomController3().getMacAddress();
                if (!TextUtils.isEmpty(v)) {
                    macAddress = v;
                    return v;
                }
            }
            v = "";
        }
        return v;
    }

    /**
     * The raw Build value is cached once and uppercased on every call.
     */
    public String getModel() {
        if (model == null) {
            model = Build.MODEL;
        }
        return model.toUpperCase();
    }

    /**
     * Example: with the real oaid not preferred and a custom oaid "x", returns "x"; when it is
     * preferred or no custom value exists, returns realtimeOaid if set, else "".
     */
    public String getOaid() {
        if (!AdSwitch.getInstance().isRealOaidPreferred() && !TextUtils.isEmpty(oaid)) {
            return oaid;
        }

        if (!TextUtils.isEmpty(realtimeOaid)) {
            return realtimeOaid;
        }
        return "";
    }

    // 系统开机时刻的时间戳
    public long getClockDelta() {
        // The result follows the wall clock, so changing the system time shifts it while
        // elapsedRealtime stays unaffected.
        long elapsed = SystemClock.elapsedRealtime();
        long sysTime = System.currentTimeMillis();
        return sysTime - elapsed;
    }

    /**
     * Build.TIME is in milliseconds; a non-positive value leaves 0, so the next call checks again.
     */
    public long getBuildTime() {
        if (buildTime <= 0) {
            if (Build.TIME > 0) {
                buildTime = Build.TIME;
            }
        }
        return buildTime;
    }

    public String getOsVersion() {
        if (osVersion == null) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    public String getDeviceIdCached() {
        if (this.deviceId == null) {
            return "";
        }
        return this.deviceId;
    }

    public String getVaid() {
        if (!TextUtils.isEmpty(vaid)) {
            return vaid;
        }
        return "";
    }

    public String getBrand() {
        if (brand == null) {
            brand = Build.BRAND;
        }

        return brand.toUpperCase();
    }

    public String getWifiSsid() {
        if (wifiInfo != null) {
            if (!TextUtils.isEmpty(wifiInfo.ssid)) {
                return wifiInfo.ssid;
            }
        }
        return "";
    }

    public String getWifiBssid() {
        if (wifiInfo != null) {
            if (!TextUtils.isEmpty(wifiInfo.bssid)) {
                return wifiInfo.bssid;
            }
        }
        return "";
    }

    /**
     * Only a non-null, stale snapshot clears the flag; if the last read gave null, the flag stays
     * set and no reload happens until resetWifiInfoFlag.
     */
    public void refreshWifi() {
        long currentTime = System.currentTimeMillis();
        if (wifiInfo != null && currentTime - wifiInfoTime > 10 * 60 * 1000L) {
            resetWifiInfoFlag();
        }
        loadWifiInfo();
    }

    /**
     * Throttled to once per 600 s using whole seconds, e.g. 599,999 ms elapsed gives 599 and
     * returns; oaidTime starts at 0, so the first call always runs. The custom oaid and vaid are
     * loaded before refreshOaid, so its empty-oaid check already sees the custom value.
     */
    public void refreshIds() {
        long timerStart = System.currentTimeMillis();
        if ((timerStart - oaidTime) / 1000L < 600L) {
            return;
        }

        this.oaidTime = timerStart;
        logCustomOaid();
        logCustomVaid();
        refreshOaid();
    }

    public void resetAndroidIdFlag() {
        this.androidIdLoaded = false;
    }

    public void resetImeiFlag() {
        this.imeiLoaded = false;
    }

    public void resetImsiFlag() {
        this.imsiLoaded = false;
    }
}
