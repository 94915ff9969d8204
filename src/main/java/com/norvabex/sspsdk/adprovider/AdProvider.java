/*
 * Builds an ad request for one slot, sends it, and turns the HTTP outcome into listener callbacks
 * and mixer reports. A caller fills an AdProviderBuilder and calls sendRequest. sendRequest
 * gathers media-extra values and builds the query with buildQuery. It attaches a JSON body when
 * there is something to send, which switches the request to POST, and enqueues it on HttpClient
 * with this object as the callback. The HTTP layer answers through loadAd or onHttpError, while
 * refreshAd feeds a body in directly. doLoad parses the body, updates the slot and reports each
 * outcome. startTime and sessionToken are written by sendRequest and read while handling the
 * response, so they only carry values once sendRequest has run.
 */
package com.norvabex.sspsdk.adprovider;

import android.content.Context;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.adtype.AdSlotType;
import com.norvabex.sspsdk.adtype.AdnSlotInfo;
import com.norvabex.sspsdk.component.webview.DeeplinkOpener;
import com.norvabex.sspsdk.core.AdConfig;
import com.norvabex.sspsdk.core.adn.AdnTokenProvider;
import com.norvabex.sspsdk.core.request.AdRequestListener;
import com.norvabex.sspsdk.tracking2.MixerReport;
import com.norvabex.sspsdk.tracking2.MixerReporter;
import com.norvabex.sspsdk.tracking2.MixerResult;
import com.norvabex.sspsdk.tracking2.ResponseCache;
import com.norvabex.sspsdk.tracking.AdRequest;
import com.norvabex.sspsdk.tracking.AdResponse;
import com.norvabex.sspsdk.env.DebugConfig;
import com.norvabex.sspsdk.env.DeviceInfo;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.request.AdLoadListener;
import com.norvabex.sspsdk.request.HttpClient;
import com.norvabex.sspsdk.request.HttpRequest;
import com.norvabex.sspsdk.storage.DailyCounterCache;
import com.norvabex.sspsdk.storage.PrefsStore;
import com.norvabex.sspsdk.view.AppContext;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.Logger;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handling for ad fresh request and adslot requests.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdProvider implements AdLoadListener {
    /**
     * Slot being requested. sendRequest stops with error code 6 when this, the listener or
     * slotType is null, and the response handlers read it without a further null check.
     */
    private QyAdSlot adSlot = null;
    private AdProviderListener listener = null;
    private AdSlotType slotType = null;
    /**
     * Taken from the builder's slotId, which setAdSlot derives from the slot key. It serves as the
     * HTTP tag, as the "rid" value and as the key passed to CacheKeyUtils.encrypt in buildQuery.
     */
    private String adnId = "";
    private String extraParams = "";
    /**
     * Handed to setAcceptedCodes on the request. When null, sendRequest replaces it with
     * RequestConfig defaults and keeps them for later sends.
     */
    private int[] retryIntervals = null;
    /**
     * Filled from the builder's retryCount. buildQuery adds it to the type code for "ys", and for
     * banners a value of 0 forces "lm" to 1. reportMixer treats the value 100 specially for
     * banners.
     */
    private int requestCount = 0;
    private boolean useAdnRule = false;
    /**
     * First element of the token pair, set only when useAdnRule is on; otherwise it stays null and
     * is passed to reports as null.
     */
    private String sessionToken;
    /**
     * Read from the "st" extra, with 0 when absent, and copied onto every parsed response.
     */
    private int startTime = 0;

    private AdProvider(final AdProviderBuilder builder) {
        this.adSlot = AdProviderBuilder.getAdSlot(builder);
        this.listener = AdProviderBuilder.getListener(builder);
        this.adnId = AdProviderBuilder.getSlotId(builder);
        this.slotType = AdProviderBuilder.getSlotType(builder);
        this.extraParams = AdProviderBuilder.getExtraParams(builder);
        this.retryIntervals = AdProviderBuilder.getRetryIntervals(builder);
        this.requestCount = AdProviderBuilder.getRetryCount(builder);
        this.useAdnRule = AdProviderBuilder.isUseAdnRule(builder);
    }

    public static AdProviderBuilder newBuilder() {
        return new AdProviderBuilder();
    }

    /**
     * Success callback from HttpClient. It parses with doCache true, so the request is marked as
     * coming from the network, then tells RequestConfig the request succeeded after doLoad
     * returns, whatever the parse result was.
     */
    @Override
    public void loadAd(final String body, final ResponseError error) {
        if (body.length() > 2000) {
            for (int i = 0; i < body.length(); i += 2000) {
                body.substring(i, Math.min(i + 2000, body.length()));
            }
        }
        doLoad(body, error, true);
        RequestConfig.onRequestSucceeded();
    }

    public void sendRequest() {
        // Without slot, listener or type, nothing is built or sent; only error code 6 reaches the
        // listener, if it exists.
        if (adSlot == null || listener == null || slotType == null) {
            notifyError(null, 6, "QyAdSlot or callback is null ");
            return;
        }
        adSlot.getCodeId();
        // Interstitials bump the request index and sequence id before the query is built, so "rix"
        // and "si" carry the new values.
        if (slotType.equals(AdSlotType.INTERSTITIAL)) {
            adSlot.increaseRequestIndex();
            adSlot.increaseSequenceId();
        }

        // Read once so the same flag drives both the "ee" packing in buildQuery and the request's
        // own cache setting.
        boolean cacheEnabled = AdConfig.requestCacheEnabled;

        final HashMap<String, Object> extraInfo = new HashMap<>();
        String mediaExtra = adSlot.getMediaExtra();
        // Each mediaExtraKeys entry found with a non-empty value is copied under its short name.
        // For example, {"startTime":"1200"} puts "st" -> "1200" into extraInfo, and that value is
        // later read back as startTime. If mediaExtra is malformed JSON, extraInfo stays empty.
        if (!TextUtils.isEmpty(mediaExtra)) {
            try {
                JSONObject mediaExtraObject = new JSONObject(mediaExtra);
                for (Map.Entry<String, String> entry : mediaExtraKeys.entrySet()) {
                    String value = mediaExtraObject.optString(entry.getKey());
                    if (!DeeplinkOpener.isEmpty(value)) {
                        extraInfo.put(entry.getValue(), value);
                    }
                }
                String videoEventId = mediaExtraObject.optString("videoEventId");
                if (!DeeplinkOpener.isEmpty(videoEventId)) {
                    adSlot.setVideoEventId(videoEventId);
                }
                // Parameters passed through "tunnelAdP".
                try {
                    // tunnelAdP has its own try so a missing or malformed value keeps what was
                    // already copied. Its "exts" replaces any "exts" taken from mediaExtraKeys,
                    // and that replacement happens even when "mq" then fails to parse. The entries
                    // of "mq" are merged on top of everything else.
                    JSONObject tunnelAdP = new JSONObject(mediaExtraObject.optString("tunnelAdP"));
                    extraInfo.put("exts", tunnelAdP.optString("exts"));
                    extraInfo.putAll(CacheKeyUtils.jsonToMap(new JSONObject(tunnelAdP.optString("mq"))));
                } catch (Exception ignore) {
                }
            } catch (JSONException ignore) {
            }
        }

        // An absent "st" gives the default 0.
        startTime = CacheKeyUtils.toInt(extraInfo.get("st"), 0);

        String url = buildQuery(slotType, adSlot, adnId, extraInfo, extraParams, cacheEnabled, requestCount);

        if (retryIntervals == null) {
            retryIntervals = RequestConfig.getDefaultRetryIntervals();
        }
        // The request starts as a GET; the body block below may turn it into a POST.
        HttpRequest request = new HttpRequest.HttpRequestBuilder().setMethod("GET")
                .setAcceptedCodes(retryIntervals)
                .setUrl(url)
                .setCacheEnabled(cacheEnabled)
                .setTag(adnId)
                .setCallback(this)
                .build();
        // The body gains keys only from a cookie or an adn token; if both are absent it stays
        // empty and the request remains a GET without a body. A JSONException is logged and the
        // request is still enqueued in its state at that moment.
        try {
            JSONObject body = new JSONObject();
            String ck = RequestConfig.getCookie();
            if (!TextUtils.isEmpty(ck)) {
                body.putOpt("ck", ck);
            }
            if (useAdnRule) {
                List<AdnSlotInfo> adnSlotInfoList = buildAdnSlots();
                // The first element of the pair is kept as the session token for reporting; the
                // second is sent as "adnToken" only when non-null.
                Pair pair = AdnTokenProvider.getInstance().getToken(adnSlotInfoList);
                sessionToken = (String) pair.first;
                Object adnToken = pair.second;
                if (adnToken != null) {
                    body.putOpt("adnToken", adnToken);
                }
            }
            if (body.length() > 0) {
                request.setBody(body.toString().getBytes(StandardCharsets.UTF_8));
                request.setContentType("application/json; charset=UTF-8");
                request.setMethod("POST");
            }
        } catch (JSONException e) {
            Logger.error("ssp_sdk", "request url.", e);
        }

        // this is the callback, so the result arrives in loadAd or onHttpError.
        HttpClient.getInstance().enqueue(request);
    }

    /**
     * Maps media-extra keys to the short query names used in extraInfo. Keys not listed here are
     * ignored by sendRequest, apart from videoEventId and tunnelAdP.
     */
    private static final Map<String, String> mediaExtraKeys = new HashMap();
    static {
        mediaExtraKeys.put("from_impression_id", "iiae");
        mediaExtraKeys.put("vv_from", "vfs");
        mediaExtraKeys.put("tvToken", "tvtk");
        mediaExtraKeys.put("taskGuid", "tvtu");
        mediaExtraKeys.put("encryptedUid", "tveu");
        mediaExtraKeys.put("ivps", "ivps");
        mediaExtraKeys.put("ik_bookid", "bid");
        mediaExtraKeys.put("playerType", "plt");
        mediaExtraKeys.put("ipt", "ipt");
        mediaExtraKeys.put("startTime", "st");
        mediaExtraKeys.put("sequenceId", "si");
        mediaExtraKeys.put("tc", "tc");
        mediaExtraKeys.put("exts", "exts");
        mediaExtraKeys.put("isLogin", "iln");
        mediaExtraKeys.put("filterAd", "flt");
        mediaExtraKeys.put("goldCoinSwitch", "gcs");
    }

    /**
     * Refresh ad according to body and error.
     *
     * @param body  of ad response.
     * @param error the response error.
     */
    public void refreshAd(final String body, final ResponseError error) {
        // Runs the same parsing as loadAd but with doCache false, so the request is not marked as
        // from the network and RequestConfig's success hook is not called.
        doLoad(body, error, false);
    }

    /**
     * Always returns a single entry. Interstitials use the type key and other types use the code
     * id, and an orientation of 1 maps to 1 while any other value maps to 0. Any failure while
     * reading mediaExtra leaves the entry without a new-user drop rule.
     */
    private List<AdnSlotInfo> buildAdnSlots() {
        List<AdnSlotInfo> slotInfoList = new ArrayList<>(1);
        AdnSlotInfo slotInfo = new AdnSlotInfo(AdSlotType.INTERSTITIAL.equals(slotType) ?
                slotType.getTypeKey() : adSlot.getCodeId(),
                adSlot.getVideoAdOrientation() == 1 ? 1 : 0);
        String mediaExtra = adSlot.getMediaExtra();
        try {
            // Transfers adn-rules from qyAdSlot to token refresher.
            JSONObject mediaExtraObject = new JSONObject(mediaExtra);
            JSONObject adnCodeIdRule = mediaExtraObject.optJSONObject("adnCodeIdRule");
            if (adnCodeIdRule != null && adnCodeIdRule.has("adnAdDropNewUser")) {
                slotInfo.newUserDropRule = CacheKeyUtils.parseDropRule(adnCodeIdRule.optJSONObject("adnAdDropNewUser"));
            }
        } catch (Exception ignore) {
        }
        slotInfoList.add(slotInfo);
        return slotInfoList;
    }

    /**
     * Concatenates parameters for advertisement retrieval.
     *
     * @param slotType     the format of ads.
     * @param adSlot       the parameters of ads.
     * @param placement    the request id.
     * @param extra        parameters taken from the media extra.
     * @param extraParams  other parameters.
     * @param doCache      whether all parameters are packed into a single "ee" value.
     * @param requestCount the request count.
     * @return Advertisement request URL.
     */
    public static String buildQuery(final AdSlotType slotType,
                                    @NonNull final QyAdSlot adSlot,
                                    final String placement, final Map<String, Object> extra,
                                    final String extraParams, boolean doCache,
                                    int requestCount) {
        // Concat global parameters.
        boolean enableExtendedParams = AdConfig.isExtendedMode();
        // Later puts with the same key overwrite earlier ones. For example, "v" starts as "0" and
        // is replaced in extended mode. Likewise, extra entries merged late in extended mode can
        // override global keys such as "lm".
        final Map<String, Object> params = new HashMap<>(128);
        params.put("n", DeviceInfo.getInstance().getNetworkType());
        params.put("e", DeviceInfo.getInstance().getCarrier());
        params.put("nw", DeviceInfo.getInstance().getNetwork());
        params.put("lag", DeviceInfo.getInstance().getLanguage());
        params.put("cpu", Build.CPU_ABI);
        params.put("imei", CacheKeyUtils.hash(DeviceInfo.getInstance().getImei()));
        params.put("aid", DeviceInfo.getInstance().getAndroidId());
        params.put("mac",  DeviceInfo.getInstance().getMacAddress());

        // "bl" stays -1 when no BatteryManager is available.
        BatteryManager batteryManager = (BatteryManager) AppContext.getContext().getSystemService(Context.BATTERY_SERVICE);
        int battary = -1;
        if (batteryManager != null) {
            battary = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        params.put("bl", battary);
        params.put("m", Build.MODEL.toLowerCase());
        params.put("q", DeviceInfo.getInstance().getQuality());
        params.put("res", DeviceInfo.getInstance().getResolution());
        params.put("os", Build.VERSION.RELEASE);
        params.put("an", AppContext.getContext().getPackageName());
        params.put("wn", DeviceInfo.getInstance().getWifiName());
        params.put("cpmf", Build.BRAND.toLowerCase());
        params.put("sua", DeviceInfo.getInstance().getUserAgent());
        params.put("oaid", AdConfig.getOaid());
        params.put("ims", RequestConfig.getImsi());
        params.put("lgt", AdConfig.getLongitude());
        params.put("ltt", AdConfig.getLatitude());
        params.put("v", "0");
        // 1 when one specific package is installed on the device, otherwise 0.
        params.put("iiq", DeeplinkOpener.isAppInstalled("com.qiyi.video") ? 1 : 0);
        params.put("r", "2.3.001");
        params.put("i", "gphone");
        // dpi of screen
        Context context = AppContext.getContext();
        // "dpi" falls back to 0 if reading display metrics throws.
        int dpi = 0;
        try {
            dpi = context.getResources().getDisplayMetrics().densityDpi;
        } catch (Exception ex) {
            Log.e("ssp_sdk","getDensityDpi ex:", ex);
        }
        params.put("dpi", dpi);
        params.put("tt", AdConfig.isTtEnabled() ? "1" : null);
        params.put("skt", 1);
        params.put("otp", DeviceInfo.getInstance().getOsType());
        params.put("hmv", DeviceInfo.getInstance().getHarmonyVersion());
        params.put("hmpm", DeviceInfo.getInstance().getHarmonyPureMode());
        params.put("nva", 1);
        params.put("tck", 3);
        params.put("agv", DeviceInfo.getInstance().getGuardVersion());
        params.put("hmsv", DeviceInfo.getInstance().getHarmonySystemVersion());
        params.put("sevl", 1);

        // Only the branch matching slotType adds its keys. For splash, "oris" reads the prefs
        // value that doLoad clears once a splash response is handled.
        if (AdSlotType.SPLASH.equals(slotType)) {
            params.put("ipre", adSlot.isSupportPreRequest() ? 1 : "");
            params.put("oris", PrefsStore.getInstance(AppContext.getContext()).getSpaValue("csalio"));
            if (enableExtendedParams) {
                params.put("bfs", PrefsStore.getInstance(AppContext.getContext()).isFirstColdStart() ? 1 : 0);
            }
        } else if (AdSlotType.BANNER.equals(slotType)) {
            // A requestCount of 0 asks for one ad; any other value uses the slot's ad count, so
            // with 100 and an ad count of 3, "lm" is 3. The chosen count is also stored on the
            // slot.
            int count = requestCount == 0 ? 1 : adSlot.getAdCount();
            params.put("lm", count);
            params.put("sk", adSlot.getSceneType());
            adSlot.setLoadedAdCount(count);
            if (enableExtendedParams) {
                params.put("azt", adSlot.getCodeId());
            } else {
                long channelId = adSlot.getChannelId();
                // Long.MIN_VALUE marks an unset channel id, so "scid" is left out in that case.
                if (channelId != Long.MIN_VALUE) {
                    params.put("scid", channelId);
                }
            }
        } else if (AdSlotType.REWARD.equals(slotType) || AdSlotType.REWARD_MORE.equals(slotType)) {
            // "rm" is "0" for reward-more slots and empty otherwise, and only plain REWARD forces
            // "lm" to 1.
            params.put("rm", adSlot.isRewardMore() ? "0" : "");
            if (AdSlotType.REWARD.equals(slotType)) {
                params.put("lm", 1);
            }
            if (enableExtendedParams) {
                params.put("azt", adSlot.getCodeId());
                params.put("rat", adSlot.getRewardAmount());
            }
            params.put("plt", adSlot.getVideoAdOrientation() == 1 ? 1 : 0);
        } else if (AdSlotType.INNERNATIVEREWARD.equals(slotType)) {
            if (enableExtendedParams) {
                params.put("lm", adSlot.getAdCount());
                params.put("azt", adSlot.getCodeId());
            }
        } else if (AdSlotType.INTERSTITIAL.equals(slotType)) {
            // Index and sequence id here are the values sendRequest just incremented.
            params.put("plt", adSlot.getVideoAdOrientation() == 1 ? 1 : 0);
            params.put("rix", adSlot.getRequestIndex());
            params.put("pt", adSlot.getSceneType());
            params.put("si", adSlot.getSequenceId());
            params.put("rylh", "1");
        } else if (AdSlotType.FULL_SCREEN.equals(slotType)) {
            params.put("lm", 1);
            if (enableExtendedParams) {
                params.put("azt", adSlot.getCodeId());
            }

        } else if (AdSlotType.TASK_PAGE.equals(slotType)) {
            params.put("sk", adSlot.getSceneType());
            params.put("azt", adSlot.getCodeId());
        }

        // Extended mode sends the type key plus app and user identity from AdConfig.customMade.
        // Each customMade read checks for null, so a missing customMade yields null values.
        if (enableExtendedParams) {
            params.put("y", slotType.getTypeKey());

            params.put("d", AdConfig.getAppId());

            params.put("iqid", AdConfig.customMade != null ? AdConfig.customMade.getIqid() : null);
            params.put("dfp", AdConfig.customMade != null ? AdConfig.customMade.getDeviceFingerprint() : null);
            params.put("l", AdConfig.customMade != null ? AdConfig.customMade.getChannelId() : null);
            params.put("sei", adSlot.getVideoEventId());

            // A user type of "-1" counts as unset.
            String userType = (AdConfig.customMade != null ? AdConfig.customMade.getUserType() : null);
            // The user type counts as unset when it is "-1" or empty: then "vpts" is omitted and
            // "v" is 0, otherwise "vpts" is sent and "v" is 1.
            if (userType != null && "-1".equals(userType)) {
                userType = null;
            }
            if (!TextUtils.isEmpty(userType)) {
                params.put("vpts", AdConfig.customMade != null ? AdConfig.customMade.getUserType() : null);
                params.put("v", 1);
            } else {
                params.put("v", 0);
            }
            params.put("pi", AdConfig.customMade != null ? AdConfig.customMade.getUserId() : null);
            params.put("pc", AdConfig.customMade != null ? AdConfig.customMade.getUserCookie() : null);
            params.put("b", adSlot.getVideoId());
            params.put("h", adSlot.getAlbumId());
            // "pm" is sent only for appMode 1 or more; the default of -1 when customMade is null
            // keeps it out.
            int appMode = -1;
            if (AdConfig.customMade != null) {
                appMode = AdConfig.customMade.getAppMode();
            }
            if (appMode >= 1) {
                params.put("pm", appMode);
            }

            long channelId = adSlot.getChannelId();
            if (channelId != Long.MIN_VALUE) {
                params.put("k", channelId);
            }

            // When customMade exists, null switches become "0" for "pas" and "1" for "xas";
            // without customMade both keys are absent.
            if (AdConfig.customMade != null) {
                params.put("pas", AdConfig.customMade.getPersonalAdSwitch() != null ?
                        AdConfig.customMade.getPersonalAdSwitch() : "0");
                params.put("xas", AdConfig.customMade.getAdxAdSwitch() != null ?
                        AdConfig.customMade.getAdxAdSwitch() : "1");
            }

            params.put("wxav", AdConfig.getExtra("wxav"));
            params.put("wxov", AdConfig.getExtra("wxov"));
            params.put("utg", AdConfig.getExtra("user_tag"));
            params.put("nut", AdConfig.getExtra("new_user_type"));
            // Merged last in this branch, so media-extra values win over keys set above.
            if (extra != null) {
                params.putAll(extra);
            }
        } else {
            // Non-extended mode uses the type code and the short keys for code id, deep-link
            // support, app id and video id.
            params.put("y", slotType.getTypeCode());
            params.put("azd", adSlot.getCodeId());
            params.put("sdp", adSlot.isSupportDeepLink() ? 1 : "");
            params.put("apid", AdConfig.getAppId());
            params.put("svid", adSlot.getVideoId());
        }
        // These types are handled after the shared block, so INSTALL_INFO in non-extended mode
        // overwrites the "apid" set just above.
        if (AdSlotType.GLOBAL_CONFIG.equals(slotType)) {
            if (enableExtendedParams) {
                params.put("azt", adSlot.getCodeId());
            }
        } else if (AdSlotType.INSTALL_INFO.equals(slotType)) {
            if (enableExtendedParams) {
                params.put("azt", adSlot.getCodeId());
            } else {
                params.put("apid", "APP_ID_PLACEHOLDER");
            }
        }

        // Packs all parameters collected so far into "ee".
        if (doCache) {
            // Everything collected so far, plus extraParams, is joined and encrypted with the
            // placement and 20 as arguments. The map is then cleared, so only "ee", "ev" and the
            // keys added below travel as plain parameters.
            final String encrypt = CacheKeyUtils.joinParams(params, "&", "=", true) +
                    (DeeplinkOpener.isEmpty(extraParams) ? "" : "&" + extraParams);
            params.clear();
            params.put("ee", CacheKeyUtils.encrypt(encrypt, placement, 20));
            params.put("ev", 1);
        }

        // Keys from here on are added after any packing, so they appear as plain parameters in
        // both modes.
        params.put("ys", requestCount + slotType.getTypeCode());

        params.put("enc", 1);
        params.put("assd", "true");
        params.put("a", DeviceInfo.getInstance().getAppKey());
        params.put("ea", 1);
        params.put("o", adSlot.getSlotKey());
        // Request id
        params.put("rid", placement);
        // "devm" is added only while DebugConfig reports dev mode.
        if (DebugConfig.getInstance().isDevMode()) {
            params.put("devm", 1);
        }

        if (!enableExtendedParams) {
            // In non-extended mode every build increments the daily counter for this code id, so
            // building a query has a side effect even if it is never sent. Any Throwable here is
            // swallowed so the URL is still produced.
            params.put("ql", 1);
            try {
                Context context2 = AppContext.getContext();
                if (context2 != null) {
                    DailyCounterCache dcc2 = DailyCounterCache.getInstance(context2);
                    params.put("nrd", dcc2.incrementFor(adSlot.getCodeId()));
                    params.put("csc", dcc2.getStartCount());
                }
            } catch (Throwable ignore) {
            }
        }

        // Concat all parameters together.
        String host = RequestConfig.getRequestHost();
        String testHost = null;
        String urlWithParams = null;
        if (!DeeplinkOpener.isEmpty(testHost)) {
            try {
                Uri uri = Uri.parse(host);
                Uri.Builder builder = uri.buildUpon();
                if (uri.getPort() != -1) {
                    testHost += ":" + uri.getPort();
                }
                builder.authority(testHost);
                host = builder.build().toString();
            } catch (Exception e) {
                Logger.error("ssp_AdProvider", "Failed to replace test host in URL: ", e);
            }
        }

        // When packed, extraParams already sit inside "ee" and are not appended again; otherwise
        // they are appended raw after the joined parameters.
        if (doCache) {
            urlWithParams = host + "?" + CacheKeyUtils.joinParams(params, "&", "=", true);
        } else {
            String pingbackHost = host;
            urlWithParams = pingbackHost + "?" + CacheKeyUtils.joinParams(params, "&", "=", true) + (DeeplinkOpener.isEmpty(extraParams) ? "" : "&" + extraParams);
        }
        return urlWithParams;
    }

    private void doLoad(String body, ResponseError error, boolean doCache) {
        // Each call creates a new AdRequest keyed by slot key, adnId and a timestamp; doCache
        // becomes its from-network flag.
        AdRequest request = new AdRequest(adSlot.getSlotKey(), adnId, CacheKeyUtils.timestamp());
        request.setFromNetwork(doCache);
        request.setSlotType(slotType);

        // This runs before parsing, so the flag is cleared even when the body fails to parse.
        if (AdSlotType.SPLASH.equals(slotType)) {
            // Flag of offline configuration parameters has been consumed.
            PrefsStore.getInstance(AppContext.getContext()).putSpaValue("csalio", "");
        }

        AdResponse response = null;
        String errorMsg = "";
        try {
            // A parse exception becomes the error message as a full stack trace.
            response = AdResponseParser.parse(body, request);
        } catch (Exception e) {
            Logger.error("ssp_AdProvider", "onSuccess: ", e);
            errorMsg = Logger.getStackTrace(e);
        }
        // The returned data is empty or in valid.
        if (response == null) {
            // A parse failure reports error code 2 and returns before recordRequest is called.
            notifyError(response, 2, errorMsg);
            reportMixer(MixerResult.MIXER_PARSE_ERROR, errorMsg, error, null, request, body);
            return;
        }
        response.setStartTime(startTime);

        // Save adn which had returned with response.
        adSlot.setAdnResult(request.getAdnResult());

        // For task pages, the loaded count comes from the number of ads returned, overriding what
        // buildQuery stored.
        if (slotType == AdSlotType.TASK_PAGE &&
                response.getAds() != null) {
            adSlot.setLoadedAdCount(response.getAds().size());
        }

        // ad request normally.
        if (response.getResultCode() != 0) {
            // A non-zero result code is the success path. Listener exceptions are logged, a
            // success mixer report with an empty message is sent, and the method returns without
            // recordRequest.
            if (listener != null) {
                try {
                    listener.onAdLoaded(response);
                } catch (Exception e) {
                    Logger.error("ssp_AdProvider", "request Error: ", e);
                }
            }
            reportMixer(MixerResult.MIXER_SUCCESS, "", error, response, request, body);
            return;
        }

        // A zero result code is split three ways. No message and null ads give code 3 with the
        // request's error info ("no_slot"). A message gives code 4 ("invalid_ad"). Ads with no
        // message give code 5 ("no_ad"). Only the last two reach the response cache, and only when
        // the slot allows caching.
        String msg = response.getErrorMessage();
        if (TextUtils.isEmpty(msg) && response.getAds() == null) {
            notifyError(response, 3, request.getErrorInfo());
            reportMixer(MixerResult.MIXER_SUCCESS, "no_slot", error, response, request, body);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                notifyError(response, 4, msg);
                reportMixer(MixerResult.MIXER_SUCCESS, "invalid_ad", error, response, request, body);
            } else {
                notifyError(response, 5, msg);
                reportMixer(MixerResult.MIXER_SUCCESS, "no_ad", error, response, request, body);
            }

            if (!adSlot.isCacheDisabled()) {
                // Append no-ad to the cache.
                ResponseCache.getInstance().sendImpressions(response);
            }
        }

        MixerReporter.getInstance().recordRequest(request);
    }

    /**
     * Extra info stays empty when there is no response. For banners, "rqc" is the slot's ad count
     * only when requestCount is 100, and 1 in every other case. The raw body is saved to
     * FeedbackManager under the request id, which is why the HTTP error paths pass fixed strings
     * as the body.
     */
    private void reportMixer(MixerResult result, String errMessage, ResponseError error, @Nullable AdResponse response, AdRequest request, String body) {
        MixerReport.MixerReportBuilder reportBuilder = new MixerReport.MixerReportBuilder()
                .setErrorMessage(errMessage)
                .setSlotType(slotType)
                .setCodeId(adSlot.getCodeId());
        HashMap<String, Object> extraInfo = new HashMap<>();
        if (response != null) {
            extraInfo.put("ems", response.getErrorMessage());
            extraInfo.put("rc", response.getResultCode());
            if (this.requestCount == 100 && AdSlotType.BANNER.equals(slotType)) {
                extraInfo.put("rqc", adSlot.getAdCount());
            } else {
                extraInfo.put("rqc", 1);
            }
            extraInfo.put("rpc", response.getResponseCount());
        }
        MixerReport report = reportBuilder.setExtraInfo(extraInfo)
                .setSessionToken(this.sessionToken)
                .setExtraData(response == null ? null : response.getExtraData())
                .setResponseId(response == null ? "" : response.getResponseId())
                .build();
        MixerReporter.getInstance().report(result, report, error, request);
        FeedbackManager.getInstance().saveResponse(request.getRequestId(), body);
    }

    @Override
    public void onHttpError(final ResponseError error) {
        // A fresh AdRequest is made because no response exists. Code -4 is reported as a timeout
        // and every other code as an HTTP error; both notify the listener with code 1 before
        // RequestConfig records the failure.
        AdRequest request = new AdRequest(adSlot.getSlotKey(), adnId, CacheKeyUtils.timestamp());
        if (-4 == error.code) {
            notifyError(null, 1, "http time out");
            // 上报超时错误请求
            reportMixer(MixerResult.MIXER_TIMEOUT, "http_time_out_" + error.code, error, null, request, "http_time_out null");
        } else {
            notifyError(null, 1, "http error");
            // 上报非超时请求的 HttpError
            reportMixer(MixerResult.MIXER_HTTP_ERROR, "http_error_" + error.code, error, null, request, "http_error null");
        }

        RequestConfig.onRequestFailed();
    }

    private void notifyError(final AdResponse response, final int errCode, final String errMsg) {
        // Without a listener nothing is notified; listener exceptions are logged so the reporting
        // that follows still runs.
        if (listener == null) {
            return;
        }
        try {
            listener.onAdError(response, errCode, errMsg);
        } catch (Exception e) {
            Logger.error("ssp_AdProvider", "request Error: ", e);
        }
    }

    /**
     * Builder of AdProvider.
     */
    public static final class AdProviderBuilder {
        private QyAdSlot adSlot;
        private AdProviderListener listener;
        private AdSlotType slotType;
        private String slotId;
        private String extraParams;
        private int[] retryIntervals;
        private int retryCount = 0;
        private boolean useAdnRule = false;

        private AdProviderBuilder() {
        }

        public static QyAdSlot getAdSlot(AdProviderBuilder builder) {
            return builder.adSlot;
        }

        public static AdProviderListener getListener(AdProviderBuilder builder) {
            return builder.listener;
        }

        public static String getSlotId(AdProviderBuilder builder) {
            return builder.slotId;
        }

        public static AdSlotType getSlotType(AdProviderBuilder builder) {
            return builder.slotType;
        }

        public static String getExtraParams(AdProviderBuilder builder) {
            return builder.extraParams;
        }

        public static int[] getRetryIntervals(AdProviderBuilder builder) {
            return builder.retryIntervals;
        }

        public static int getRetryCount(AdProviderBuilder builder) {
            return builder.retryCount;
        }

        public static boolean isUseAdnRule(AdProviderBuilder builder) {
            return builder.useAdnRule;
        }

        /**
         * No validation happens here; missing slot, listener or type only surface when sendRequest
         * reports error code 6.
         */
        public AdProvider build() {
            return new AdProvider(this);
        }

        public AdProviderBuilder setAdSlot(QyAdSlot val) {
            this.adSlot = val;
            // The slot must be non-null because its key is read at once. Calling this again
            // replaces the slot and produces a new slotId.
            this.slotId = CacheKeyUtils.createRequestId(adSlot.getSlotKey());
            return this;
        }

        public AdProviderBuilder setListener(AdProviderListener val) {
            this.listener = val;
            return this;
        }

        public AdProviderBuilder setSlotType(AdSlotType val) {
            this.slotType = val;
            return this;
        }

        public AdProviderBuilder setExtraParams(String val) {
            this.extraParams = val;
            return this;
        }

        public AdProviderBuilder setRetryIntervals(int[] val) {
            this.retryIntervals = val;
            return this;
        }

        /**
         * Stored as the provider's requestCount, which feeds "ys", the banner "lm" choice and the
         * banner "rqc" report.
         */
        public AdProviderBuilder setRetryCount(int val) {
            this.retryCount = val;
            return this;
        }

        /**
         * Alias of setAdSlot, so it also produces a new slotId.
         */
        public AdProviderBuilder slot(QyAdSlot val) {
            return setAdSlot(val);
        }

        public AdProviderBuilder slotType(AdSlotType val) {
            return setSlotType(val);
        }

        public AdProviderBuilder retryIntervals(int[] val) {
            return setRetryIntervals(val);
        }

        /**
         * Alias that forwards to setListener.
         */
        public AdProviderBuilder listener(AdRequestListener val) {
            return setListener(val);
        }

        public AdProviderBuilder setUseAdnRule(boolean val) {
            this.useAdnRule = val;
            return this;
        }
    }
}
