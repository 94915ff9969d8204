/*
 * Process-wide holder of device identifiers and attributes used in event payloads. Values from
 * Build (model, brand, OS version) are read once and kept. Android ID, IMEI, MAC, OAID, VAID and
 * location come from the app-supplied CustomDeviceInfoController through the read* methods, which
 * store each answer with a timestamp. That ten-minute cache is used only when the config asks to
 * limit custom device info reads; otherwise each read* call asks the controller again. The getters
 * add a second layer: once a usable value sits in its field, it is returned without consulting the
 * controller.
 */
package cn.zalretro.adsuyi.cache;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.config.CustomDeviceInfoController;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

public class DeviceInfo {

    public static DeviceInfo instance;
    public CustomDeviceInfoController customController;
    public String model;
    public String osVersion;
    public String providerId;
    public String deviceType;
    public String macAddress;
    public String brand;
    public String imei;
    public Location location;
    public String latitude;
    public String longitude;
    public String adSuyiId;
    public String androidId;
    /**
     * Preferences key, set in the constructor, under which a controller-supplied OAID is persisted
     * in the base preferences file.
     */
    public String oaidKey;
    public String vaid;
    public ADSuyiInitConfig config;
    /**
     * Ten minutes in milliseconds (600000), compared with the age of each *Time stamp in
     * isCacheValid.
     */
    private static final int VALID_CACHE_DURATION = 10 * 60 * 1000; // 10分钟缓存

    /**
     * Each *Time field holds the wall-clock time of the last controller query for that value, and
     * is 0 before the first query. The matching *Cache field holds that query's answer, which may
     * be null or empty.
     */
    public long vaidTime;

    public long oaidTime;

    public long androidIdTime;

    public long imeiTime;

    public long locationTime;

    public long macAddressTime;

    public String vaidCache;

    public String oaidCache;

    public String androidIdCache;

    public String imeiCache;

    public Location locationCache;

    public String macAddressCache;

    public boolean reserved = false;

    public boolean reservedA = false;

    public boolean reservedB = false;

    public boolean reservedC = false;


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

    public DeviceInfo() {
        oaidKey = "ADSuyiSdkCUSTOM_OAID_KEY";
    }

    /**
     * Only a non-empty result is kept, so an empty answer from IdentityProvider is requested again
     * on the next call.
     */
    public String getProviderId() {
        if (TextUtils.isEmpty(providerId)) {
            providerId = IdentityProvider.getInstance().getProviderId();
        }
        return providerId;
    }

    /**
     * Once the field is non-null it is returned as is. Otherwise readAndroidId is asked, and its
     * answer is stored only when non-empty. A null or empty answer yields an empty string and is
     * retried on the next call, through the ten-minute cache when limiting is on.
     */
    public String getAndroidId() {
        if (androidId != null) {
            return androidId;
        }
        String cachedValue = readAndroidId();
        if (!TextUtils.isEmpty(cachedValue)) {
            androidId = cachedValue;
            return cachedValue;
        }
        if (isCacheValid(androidIdTime)) {
            return "";
        }
        return "";
    }

    /**
     * Same two-layer lookup as getAndroidId, backed by readImei.
     */
    public String getImei() {
        if (imei != null) {
            return imei;
        }
        String cachedValue = readImei();
        if (!TextUtils.isEmpty(cachedValue)) {
            imei = cachedValue;
            return cachedValue;
        }
        if (isCacheValid(imeiTime)) {
            return "";
        }
        return "";
    }

    /**
     * Reads the location field directly rather than calling getLocation, so it stays null until
     * getLocation has stored a location. Once computed, the string is kept.
     */
    public String getLatitude() {
        if (latitude == null && location != null) {
            latitude = location.getLatitude() + "";
        }

        return latitude;
    }

    /**
     * Same rule as getLatitude, for the longitude.
     */
    public String getLongitude() {
        if (longitude == null && location != null) {
            longitude = location.getLongitude() + "";
        }
        return longitude;
    }

    /**
     * A stored location is returned immediately. Otherwise the SDK config is fetched fresh, and
     * readLocation is queried only when a custom controller is configured. A null answer is
     * stored, so the next call asks again.
     */
    public Location getLocation() {

        if(location != null){
            return location;
        }

        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();

        if(config == null){
            return null;
        }

        // 使用自定义控制器
        CustomDeviceInfoController customController = config.getCustomController();
        if (customController != null) {
            location = readLocation();
        }
        return location;
    }

    /**
     * Same two-layer lookup as getAndroidId, backed by readMacAddress.
     */
    public String getMacAddress(){
        if (macAddress != null) {
            return macAddress;
        }
        String cachedValue = readMacAddress();
        if (!TextUtils.isEmpty(cachedValue)) {
            macAddress = cachedValue;
            return cachedValue;
        }
        if (isCacheValid(macAddressTime)) {
            return "";
        }
        return "";
    }

    /**
     * Build.MODEL is stored raw and upper-cased on every return.
     */
    public String getModel() {
        if (model == null) {
            model = Build.MODEL;
        }
        return model.toUpperCase();
    }

    /**
     * Lookup order: an empty string when IdentityProvider reports no support; then the stored
     * value; then, unless restricted and only with a custom controller, a fresh controller OAID or
     * else the last persisted one; finally IdentityProvider's own value. That last result is
     * stored and returned even when empty.
     */
    public String getAdSuyiId(){

        if(!IdentityProvider.isSupported()){
            return "";
        }

        //使用Oaid
        if (!TextUtils.isEmpty(adSuyiId)) {
            return adSuyiId;
        }

        if (!IdentityProvider.isRestricted()) {
            CustomDeviceInfoController customController = getCustomController();
            if (customController != null) {
                String cachedValue = readOaid();
                if (!TextUtils.isEmpty(cachedValue)) {
                    adSuyiId = cachedValue;
                    // Persisting means that a later session whose controller returns nothing can
                    // still recover this OAID through the preferences read below.
                    PrefsStore.getInstance().putDefaultString(oaidKey, adSuyiId);
                    return adSuyiId;
                }
                adSuyiId = PrefsStore.getInstance().getDefaultString(oaidKey);
                if (!TextUtils.isEmpty(adSuyiId)) {
                    return adSuyiId;
                }
            }
        }

        if (TextUtils.isEmpty(adSuyiId)) {
            adSuyiId = IdentityProvider.getInstance().getAdSuyiId();
            if(!TextUtils.isEmpty(adSuyiId)){
                ADSuyiLogUtil.d("getADSUYIID : " + adSuyiId);
            }
            return adSuyiId;
        }


        return "";
    }

    public String getOsVersion() {
        if (osVersion == null) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    /**
     * An empty controller answer falls through to IdentityProvider.getVaid, and its result is
     * stored even when empty.
     */
    public String getVaid() {
        if (!TextUtils.isEmpty(vaid)) {
            return vaid;
        }
        String cachedValue = readVaid();
        if (!TextUtils.isEmpty(cachedValue)) {
            vaid = cachedValue;
            return cachedValue;
        }
        if (!TextUtils.isEmpty(vaid)) {
            return vaid;
        }
        vaid = IdentityProvider.getInstance().getVaid();
        return vaid;
    }

    /**
     * Build.BRAND is stored raw and upper-cased on every return.
     */
    public String getBrand() {
        if (brand == null) {
            brand = Build.BRAND;
        }
        return brand.toUpperCase();
    }

    /**
     * The SDK config is stored on the first non-null lookup. While the SDK has no config, each
     * call looks it up again.
     */
    public final ADSuyiInitConfig getConfig() {
        if (config == null) {
            config = ADSuyiSdk.getInstance().getConfig();
        }
        return config;
    }

    /**
     * Any exception, such as getConfig returning null, is swallowed and leaves customController
     * null. The read* methods treat that as having no controller.
     */
    public final CustomDeviceInfoController getCustomController() {
        try {
            if (customController == null) {
                customController = getConfig().getCustomController();
            }
        } catch (Exception e) {

        }
        return customController;
    }

    /**
     * Pattern shared by every read* method. Inside a valid cache window, the cached answer is
     * returned. With no controller, the result is null and the timestamp is left alone. Otherwise
     * the time is stamped before the query, and whatever the controller returns is stored and
     * returned, including null or empty.
     */
    public final String readVaid() {
        if (isCacheValid(vaidTime)) {
            return vaidCache;
        }
        CustomDeviceInfoController controller = getCustomController();
        if (controller == null) {
            return null;
        }
        vaidTime = System.currentTimeMillis();
        vaidCache = controller.getVaid();
        return vaidCache;
    }

    public final String readOaid() {
        if (isCacheValid(oaidTime)) {
            return oaidCache;
        }
        CustomDeviceInfoController controller = getCustomController();
        if (controller == null) {
            return null;
        }
        oaidTime = System.currentTimeMillis();
        oaidCache = controller.getOaid();
        return oaidCache;
    }

    public final String readAndroidId() {
        if (isCacheValid(androidIdTime)) {
            return androidIdCache;
        }
        CustomDeviceInfoController controller = getCustomController();
        if (controller == null) {
            return null;
        }
        androidIdTime = System.currentTimeMillis();
        androidIdCache = controller.getAndroidId();
        return androidIdCache;
    }

    public final String readImei() {
        if (isCacheValid(imeiTime)) {
            return imeiCache;
        }
        CustomDeviceInfoController controller = getCustomController();
        if (controller == null) {
            return null;
        }
        imeiTime = System.currentTimeMillis();
        imeiCache = controller.getImei();
        return imeiCache;
    }

    public final Location readLocation() {
        if (isCacheValid(locationTime)) {
            return locationCache;
        }
        CustomDeviceInfoController controller = getCustomController();
        if (controller == null) {
            return null;
        }
        locationTime = System.currentTimeMillis();
        locationCache = controller.getLocation();
        return locationCache;
    }

    public final String readMacAddress(){
        if (isCacheValid(macAddressTime)) {
            return macAddressCache;
        }
        CustomDeviceInfoController controller = getCustomController();
        if (controller == null) {
            return null;
        }
        macAddressTime = System.currentTimeMillis();
        macAddressCache = controller.getMacAddress();
        return macAddressCache;
    }

    /**
     * True only when a config exists and sets the limit-custom-device-info-read flag. This flag is
     * what turns the ten-minute cache on.
     */
    public final boolean isLimited() {
        ADSuyiInitConfig config = getConfig();
        return config != null && config.isLimitCustomDeviceInfoRead();
    }

    /**
     * 获取当前设备的设备类型, 手机(PHONE), 平板PAD
     */
    public String getDeviceType(Context context) {
        // A null context returns whatever an earlier call stored, which is null if no earlier call
        // had a context.
        if (context == null) {
            return deviceType;
        }
        if (deviceType != null) {
            return deviceType;
        }

        // Set before the try, so a failure while reading the configuration still leaves PHONE.
        deviceType = "PHONE";

        try {
            int screenLayout = context.getResources().getConfiguration().screenLayout;
            // Only the size bits are kept. LARGE (3) and XLARGE (4) pass the test and become PAD,
            // while SMALL, NORMAL and UNDEFINED stay PHONE.
            screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

            if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                deviceType = "PAD";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceType;
    }

    /**
     * Example with limiting on: a stamp taken 9 minutes ago has an age of 540000 ms, which is
     * under 600000, so the cached answer is used. At 10 minutes or more, or with a zero stamp, the
     * controller is queried. With limiting off the result is false, so each read* call goes to the
     * controller.
     */
    public final boolean isCacheValid(long cacheTime) {
        if (!isLimited()) {
            return false;
        }
        return cacheTime > 0
                && System.currentTimeMillis() - cacheTime < VALID_CACHE_DURATION;
    }
}
