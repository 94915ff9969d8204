/*
 * Sends ad tracking GET requests through the shared HttpClient and turns each outcome into a
 * MixerReporter report. The public entry points choose which tracking URLs of an AdInfo or
 * AdResponse to send. sendTracking does the per-category sending and maps every success or failure
 * to a MixerResult. requestReward fetches a reward task from the first impression URL, hands the
 * parsed ExtraTaskResponse to the caller through TaskExecutor, and reports through report().
 * sendUrls reads URL lists from a JSON string, may expand the __CUPID_ETI__ macro with fillEti,
 * and sends them without reporting results.
 */
package com.norvabex.sspsdk.tracking2;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.adtype.TrackingKey;
import com.norvabex.sspsdk.component.webview.DeeplinkOpener;
import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking.AdRequest;
import com.norvabex.sspsdk.tracking.AdResponse;
import com.norvabex.sspsdk.tracking.UrlEncoder;
import com.norvabex.sspsdk.env.DeviceInfo;
import com.norvabex.sspsdk.thread.TaskExecutor;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.request.AdLoadListener;
import com.norvabex.sspsdk.request.HttpClient;
import com.norvabex.sspsdk.request.HttpRequest;
import com.norvabex.sspsdk.ssp.reward.ExtraTaskResponse;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 监播. Sends ad tracking requests and reports their results.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ResponseCache {
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully constructed object
     * published by another thread.
     */
    private static volatile ResponseCache instance;

    /**
     * Double-checked lazy creation: the fast path returns an existing instance without locking.
     * Otherwise it takes a class-level lock and checks for null again, so two threads racing on
     * the first call still create a single instance.
     */
    public static ResponseCache getInstance() {
        if (null != instance) {
            return instance;
        } else {
            synchronized (MixerReporter.class) {
                if (null == instance) {
                    instance = new ResponseCache();
                }
                return instance;
            }
        }
    }

    /**
     * prepare() runs before any URL is read. The four categories are sent in a fixed order:
     * cupidTracking, qilinTracking, thirdParty, adxTracking. An exception in one category is
     * caught once around all four, so the categories after it are not sent and the error is only
     * logged.
     */
    public void sendTrackings(@NonNull TrackingEvent event, @NonNull AdInfo adInfo) {
        adInfo.prepare();
        try {
            sendTracking(event, adInfo, "cupidTracking");
            sendTracking(event, adInfo, "qilinTracking");
            sendTracking(event, adInfo, "thirdParty");
            sendTracking(event, adInfo, "adxTracking");
        } catch (Exception e) {
            Logger.error("ssp_tracking", "sendTrackings: ", e);
        }
    }

    /**
     * Sends impression URLs of the cupidTracking category only, for each ad that has an impression
     * event. Nothing is sent when the ad list is null or the response status is 1.
     */
    public void sendImpressions(@NonNull AdResponse adResponse) {
        List<AdInfo> adInfos = adResponse.getAds();
        if (null != adInfos && adResponse.getStatus() != 1) {
            for (AdInfo adInfo : adInfos) {
                TrackingEvent event = TrackingEvent.TRACKING_IMPRESSION;
                if (adInfo.hasTrackingEvent(event)) {
                    sendTracking(event, adInfo, "cupidTracking");
                }
            }
        }
    }

    /**
     * Request dynamic reward.
     */
    public void requestReward(final AdInfo adInfo, final ResultCallback<ExtraTaskResponse> callback) {
        // A null or empty URL list answers the callback at once, on the calling thread, with code
        // -999. It also reports ST_REWARD_GOLD_ERROR with no url, and the method returns without
        // any request.
        List<String> urls = adInfo.getTrackingUrls("", TrackingEvent.TRACKING_IMPRESSION);
        if (urls == null || urls.isEmpty()) {
            callback.onResult(new ExtraTaskResponse(-999, "服务端没有下发任务数据"));
            report(MixerResult.ST_REWARD_GOLD_ERROR, adInfo, "", null, null, "");
            return;
        }

        // Only the first impression URL is requested; any further URLs in the list are ignored.
        final String url = urls.get(0);
        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder().setMethod("GET")
                .setUrl(url).setAcceptedCodes(new int[]{5000, 10000, 20000}).setCallback(new AdLoadListener() {
                    @Override
                    public void onSuccess(String response, ResponseError error) {
                        try {
                            // A body that is not a JSON object, or an ExtraTaskResponse
                            // constructor that throws, goes to the catch. There the caller gets
                            // code -999 and the report is ST_REWARD_GOLD_FAILED with the exception
                            // message.
                            JSONObject responseObj = new JSONObject(response);
                            ExtraTaskResponse taskResponse = new ExtraTaskResponse(responseObj);
                            deliver(taskResponse);
                            // The parsed object is passed to report so that its code and msg
                            // fields end up in extCustom. A task code of 0 counts as success; any
                            // other code counts as an error.
                            if (taskResponse.getCode() == 0) {
                                report(MixerResult.ST_REWARD_GOLD_SUCCESS, adInfo, url, responseObj, error, null);
                            } else {
                                report(MixerResult.ST_REWARD_GOLD_ERROR, adInfo, url, responseObj, error, null);
                            }
                        } catch (Exception e) {
                            deliver(new ExtraTaskResponse(-999, ""));
                            report(MixerResult.ST_REWARD_GOLD_FAILED, adInfo, url, null, error, e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(ResponseError error) {
                        // The caller gets -999 plus the string form of the error. Code -4 is
                        // reported as a timeout and every other code as a failure.
                        deliver(new ExtraTaskResponse(-999, "" + error));
                        if (error.code == -4) {
                            report(MixerResult.ST_REWARD_GOLD_TIMEOUT, adInfo, url, null, error, null);
                        } else {
                            report(MixerResult.ST_REWARD_GOLD_FAILED, adInfo, url, null, error, null);
                        }
                    }

                    // The callback is posted through TaskExecutor instead of being called on the
                    // thread that delivers the HTTP result, so the report() call that follows does
                    // not wait for it.
                    private void deliver(final ExtraTaskResponse response) {
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(response);
                            }
                        });
                    }
                }).build();

        HttpClient.getInstance().send(httpRequest);
    }

    /**
     * errMsg is always "url:" followed by the url, with null treated as empty. extCustom
     * concatenates up to four parts, each ending in ';': the response code, the encoded response
     * msg, the HTTP error code and the encoded exception message. For example, response
     * {"code":3,"msg":"x"} with error code 500 gives 3, then encoded x, then 500.
     */
    private void report(MixerResult mixerResult, AdInfo adInfo, String url, JSONObject responseObj, AdLoadListener.ResponseError error, String exception) {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        params.put("errMsg", "url:" + (url == null ? "" : url));
        if (responseObj != null) {
            // -1 is the missing-code default, so a response whose code really is -1 is left out
            // the same way as one with no code.
            int errCode = responseObj.optInt("code", -1);
            if (errCode != -1) {
                builder.append("");
                builder.append(errCode);
                builder.append(";");
            }
            String errMsg = responseObj.optString("msg", "");
            if (!DeeplinkOpener.isEmpty(errMsg)) {
                builder.append("");
                builder.append(CacheKeyUtils.encode(errMsg));
                builder.append(";");
            }
        }
        if (error != null) {
            builder.append("");
            builder.append(error.code);
            builder.append(";");
        }
        if (!DeeplinkOpener.isEmpty(exception)) {
            builder.append("");
            builder.append("");
            builder.append(CacheKeyUtils.encode(exception));
            builder.append(";");
        }
        params.put("extCustom", builder.toString());
        MixerReporter.getInstance().reportEvent(mixerResult, adInfo, params);
    }

    /**
     * Unlike the one-argument overload, this one does not check the response status. It also sets
     * each ad's skip-tracking flag before sending the cupidTracking impressions.
     */
    public void sendImpressions(@NonNull AdResponse adResponse, @NonNull Map<String, Object> adEventInfo) {
        List<AdInfo> adInfos = adResponse.getAds();
        if (null == adInfos) {
            return;
        }
        Object extraValue = adEventInfo.get("");
        // isSkip is true only when the looked-up value is non-null and its string form is not
        // empty according to DeeplinkOpener.isEmpty.
        boolean isSkip = !(extraValue == null || DeeplinkOpener.isEmpty(String.valueOf(extraValue)));
        for (AdInfo adInfo : adInfos) {
            TrackingEvent event = TrackingEvent.TRACKING_IMPRESSION;
            if (adInfo.hasTrackingEvent(event)) {
                adInfo.setSkipTracking(isSkip);
                sendTracking(event, adInfo, "cupidTracking");
            }
        }
    }

    /**
     * threePrt must be a JSON object keyed by event name; each event entry maps a category key to
     * an array of URLs. Empty input, unparsable JSON or a missing event entry make the method
     * return silently. Requests carry no callback, so their results are never reported.
     */
    public void sendUrls(TrackingEvent event, String threePrt, Map<TrackingKey, Object> extensionMap) {
        if (DeeplinkOpener.isEmpty(threePrt)) {
            return;
        }
        JSONObject jsonObject;
        JSONObject thirdParty;
        try {
            jsonObject = new JSONObject(threePrt);
            thirdParty = jsonObject.optJSONObject(event.getName());
        } catch (Exception e) {
            e.getMessage();
            return;
        }
        if (null == thirdParty) {
            return;
        }

        thirdParty.toString();

        // Each key is a category; a value that is not an array is skipped, and the other
        // categories are still processed.
        Iterator<String> iterator = thirdParty.keys();
        while (iterator.hasNext()) {
            String key = String.valueOf(iterator.next());
            JSONArray jsonArray = thirdParty.optJSONArray(key);
            if (null == jsonArray) {
                continue;
            }

            for (int i = 0, l = jsonArray.length(); i < l; i++) {
                String url = jsonArray.optString(i);
                // For a URL with the macro, extraJson and trackingExtInfo from the top-level
                // object are written into the caller's extensionMap, so they stay there after the
                // call. fillEti then replaces the macro. If anything throws, the URL is sent with
                // the macro unreplaced.
                if (url.contains("__CUPID_ETI__")) {
                    try {
                        JSONObject extraJson = jsonObject.optJSONObject("extraJson");
                        if (extraJson != null) {
                            extensionMap.put(TrackingKey.KEY_EXTRA_TUNNEL_ETI, extraJson);
                        }
                        String trackingExtInfo = jsonObject.optString("trackingExtInfo");
                        // org.json's optString never returns null, so fillEti always takes its
                        // append branch: the joined map is added after this value.
                        extensionMap.put(TrackingKey.KEY_TRACKING_EXT_INFO, trackingExtInfo);
                        url = fillEti(url, extensionMap);
                    } catch (Exception e) {
                        e.toString();
                    }
                }
                String reportUrl;
                // The category key chooses the UrlEncoder builder: cupidTracking and adxTracking
                // have their own builders, and every other key is built as a third-party URL.
                if ("cupidTracking".equals(key)) {
                    reportUrl = UrlEncoder.buildCupidUrl(url);
                } else if ("adxTracking".equals(key)) {
                    reportUrl = UrlEncoder.buildAdxUrl(url);
                } else {
                    reportUrl = UrlEncoder.buildThirdPartyUrl(url);
                }

                // Fire-and-forget: the accepted code is 10000 and no listener is set.
                HttpRequest request = new HttpRequest.HttpRequestBuilder().setMethod("GET")
                        .setAcceptedCodes(new int[]{10000}).setUrl(reportUrl).build();

                HttpClient.getInstance().send(request);
            }
        }
    }

    /**
     * Sends the tracking urls of one category for an event and reports each result.
     *
     * @param event    the tracking event
     * @param adInfo   ad info
     * @param category third-party 第三方平台, cupid 广告监播
     */
    private void sendTracking(TrackingEvent event, AdInfo adInfo, String category) {
        // A null list sends nothing. Each URL gets its own request and its own listener, which
        // captures the url, the category and the event used in the reports.
        List<String> trackingUrls = adInfo.getTrackingUrls(category, event);

        if (null == trackingUrls) {
            return;
        }

        for (String url : trackingUrls) {
            HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder().setMethod("GET")
                    .setUrl(url).setAcceptedCodes(adInfo.getAcceptedCodes()).setCallback(new AdLoadListener() {
                        @Override
                        public void onSuccess(String response, ResponseError error) {
                            adInfo.getAdId();
                            // The ResponseError that comes with a success supplies the retry count
                            // and duration. These go into each report together with the URL.
                            HashMap<TrackingKey, Object> extensionMap = new HashMap<>(4);
                            extensionMap.put(TrackingKey.KEY_TRACKING_URL, url);
                            extensionMap.put(TrackingKey.KEY_REQUEST_COUNT, error.requestCount);
                            extensionMap.put(TrackingKey.KEY_REQUEST_DURATION, error.duration);

                            // For the cupid, adx and qilin categories, the lowercased body is
                            // checked with contains. A match reports the SUCCESS result of that
                            // category's family; otherwise PARAM_ERROR is reported.
                            if ("cupidTracking".equals(category)) {
                                if (response.toLowerCase().contains("")) {
                                    MixerReporter.getInstance().reportTracking(MixerResult.TRACKING_SUCCESS, adInfo, extensionMap);
                                } else {
                                    MixerReporter.getInstance().reportTracking(MixerResult.TRACKING_PARAM_ERROR, adInfo, extensionMap);
                                }
                            } else if ("adxTracking".equals(category)) {
                                if (response.toLowerCase().contains("")) {
                                    MixerReporter.getInstance().reportTracking(MixerResult.ADX_TRACKING_SUCCESS, adInfo, extensionMap);
                                } else {
                                    MixerReporter.getInstance().reportTracking(MixerResult.ADX_TRACKING_PARAM_ERROR, adInfo, extensionMap);
                                }
                            } else if ("qilinTracking".equals(category)) {
                                if (response.toLowerCase().contains("")) {
                                    MixerReporter.getInstance().reportTracking(MixerResult.QXT_TRACKING_SUCCESS, adInfo, extensionMap);
                                } else {
                                    MixerReporter.getInstance().reportTracking(MixerResult.QXT_TRACKING_PARAM_ERROR, adInfo, extensionMap);
                                }
                            } else if ("thirdParty".equals(category)) {
                                // isFailedUrl is checked only for a URL that containsUrl does not
                                // match. Both flags are false when the ad has no request.
                                // Third-party results that don't follow the failed-URL path use
                                // the QXT result family.
                                AdRequest request = adInfo.getRequest();
                                boolean urlContained = request != null && request.containsUrl(url);
                                boolean urlFailed = !urlContained && request != null && request.isFailedUrl(url);

                                if (adInfo.getFeedbackType() == 1) {
                                    FeedbackManager.getInstance().record(adInfo.getAdId(), "sent success", url);
                                }

                                // Failed-URL successes are reported as ST_SEND_REWARD_STATE
                                // instead of as tracking results. errMsg is added only when the
                                // body's code is not empty and not "0". For example, body
                                // {"code":"12"} gives "errCode:12;errMsg:" followed by the encoded
                                // body, and a body that won't parse gives errCode:jsonError.
                                if (urlFailed) {
                                    HashMap<String, String> params = new HashMap<>(2);
                                    String cdCode = getJsonCode(response);
                                    Uri.parse(url);

                                    if ("".equals(cdCode) || "0".equals(cdCode)) {
                                        params.put("extCustom", "" + event.getValue());
                                    } else {
                                        params.put("extCustom", "" + event.getValue());
                                        params.put("errMsg", "errCode:" + cdCode + ";errMsg:"
                                                + CacheKeyUtils.encode(response));
                                    }
                                    MixerReporter.getInstance().reportEvent(MixerResult.ST_SEND_REWARD_STATE, adInfo, params);
                                } else {
                                    // A URL from the request's list whose body fails the check is
                                    // a parameter error. Any other URL that is not marked as
                                    // failed counts as a success.
                                    if (urlContained && !response.toLowerCase().contains("")) {
                                        MixerReporter.getInstance().reportTracking(MixerResult.QXT_TRACKING_PARAM_ERROR, adInfo, extensionMap);
                                    } else {
                                        MixerReporter.getInstance().reportTracking(MixerResult.QXT_TRACKING_SUCCESS, adInfo, extensionMap);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(ResponseError error) {
                            adInfo.getAdId();
                            final int code = error.code;
                            HashMap<TrackingKey, Object> extensionMap = new HashMap<>(4);
                            extensionMap.put(TrackingKey.KEY_REQUEST_COUNT, error.requestCount);
                            extensionMap.put(TrackingKey.KEY_REQUEST_DURATION, error.duration);
                            extensionMap.put(TrackingKey.KEY_TRACKING_URL, url);

                            if ("cupidTracking".equals(category)) {
                                if (error.code == -4) {
                                    MixerReporter.getInstance().reportTracking(MixerResult.TRACKING_TIMEOUT, adInfo, extensionMap);
                                } else {
                                    MixerReporter.getInstance().reportTracking(MixerResult.TRACKING_HTTP_ERROR, adInfo, extensionMap);
                                }
                            } else if ("qilinTracking".equals(category)) {
                                if (error.code == -4) {
                                    MixerReporter.getInstance().reportTracking(MixerResult.QXT_TRACKING_TIMEOUT, adInfo, extensionMap);
                                } else {
                                    MixerReporter.getInstance().reportTracking(MixerResult.QXT_TRACKING_HTTP_ERROR, adInfo, extensionMap);
                                }
                            } else if ("adxTracking".equals(category)) {
                                if (error.code == -4) {
                                    MixerReporter.getInstance().reportTracking(MixerResult.ADX_TRACKING_TIMEOUT, adInfo, extensionMap);
                                } else {
                                    MixerReporter.getInstance().reportTracking(MixerResult.ADX_TRACKING_HTTP_ERROR, adInfo, extensionMap);
                                }
                            } else if ("thirdParty".equals(category)) {
                                AdRequest request = adInfo.getRequest();
                                // Unlike the success path, the failed-URL test here does not first
                                // require that containsUrl does not match.
                                boolean urlFailed = request != null && request.isFailedUrl(url);
                                if (adInfo.getFeedbackType() == 1) {
                                    FeedbackManager.getInstance().record(adInfo.getAdId(), "sent error", error.code, url);
                                }
                                // For example, a timeout reports ST_SEND_REWARD_STATE with errMsg
                                // "errCode:-4" and the event value as extCustom.
                                if (urlFailed) {
                                    HashMap<String, String> params = new HashMap<>();
                                    Uri.parse(url);

                                    params.put("extCustom", "" + event.getValue());
                                    params.put("errMsg", "errCode:" + error.code);
                                    MixerReporter.getInstance().reportEvent(MixerResult.ST_SEND_REWARD_STATE, adInfo, params);
                                } else {
                                    if (code == -4) {
                                        MixerReporter.getInstance().reportTracking(MixerResult.QXT_TRACKING_TIMEOUT, adInfo, extensionMap);
                                    } else {
                                        MixerReporter.getInstance().reportTracking(MixerResult.QXT_TRACKING_HTTP_ERROR, adInfo, extensionMap);
                                    }
                                }
                            }
                        }
                    }).build();

            // Headers are set after build() and only for thirdParty URLs that pass this contains
            // check.
            if ("thirdParty".equals(category) && !url.contains("")) {
                httpRequest.setHeaders(adInfo.getHeaders());
            }

            // For ads with feedback type 1, the "request" record is written before sending, so it
            // comes before the "sent success" or "sent error" record that the listener writes.
            if (adInfo.getFeedbackType() == 1) {
                FeedbackManager.getInstance().record(adInfo.getAdId(), "request", url);
            }

            HttpClient.getInstance().send(httpRequest);
        }
    }

    /**
     * Reads the "code" field of a json response; "null" for no response, "jsonError" if it can't be parsed.
     */
    private String getJsonCode(String response) {
        if (response == null) {
            return "null";
        }
        String code = "jsonError";
        try {
            // A body that parses but has no code field yields optString's empty result, which
            // sendTracking treats the same as "0".
            code = new JSONObject(response).optString("code");
        } catch (Exception e) {
        }
        return code;
    }

    /**
     * Builds a key-value map from device info, extension entries, the extraJson entries and the
     * optional install time. It joins the map with ';' between entries and ':' inside each one,
     * adds the result after any existing trackingExtInfo, encodes it, and replaces only the first
     * __CUPID_ETI__ in the URL.
     */
    @NonNull
    private String fillEti(String reportUrl, Map<TrackingKey, Object> extensionMap) {
        // Fills the __CUPID_ETI__ macro.
        Map<String, Object> foEtiMap = new HashMap<>(8);
        foEtiMap.put("", DeviceInfo.getInstance().getDeviceId());
        foEtiMap.put("", DeviceInfo.getInstance().getAppName());
        foEtiMap.put("", DeviceInfo.getInstance().getAppVersion());
        foEtiMap.put("", extensionMap.get(TrackingKey.KEY_REAL_APK_NAME));
        // A download type, when present, is written into the map and also appended to the URL
        // itself.
        Object aidObj = extensionMap.get(TrackingKey.KEY_DOWNLOAD_TYPE);
        if (aidObj != null) {
            foEtiMap.put("", aidObj);
            reportUrl = reportUrl + "" + aidObj;
        }
        foEtiMap.put("lcas", extensionMap.get(TrackingKey.KEY_INSTALL_EVENT_TYPE));

        // The cast requires a JSONObject under this key; sendUrls stores one. Any other type
        // throws, and the try block in sendUrls catches it.
        JSONObject extraJson = (JSONObject) extensionMap.get(TrackingKey.KEY_EXTRA_TUNNEL_ETI);

        if (extraJson != null) {
            Iterator<String> iterator = extraJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Values are stored as strings and overwrite earlier entries with the same key.
                // For example, an "lcas" key in extraJson replaces the install event type put just
                // above.
                Object value = extraJson.optString(key, "");
                foEtiMap.put(key, value);
            }
        }
        // containsKey means "ints" is added even when the stored install time is null.
        if (extensionMap.containsKey(TrackingKey.KEY_AD_INSTALL_TIME)) {
            foEtiMap.put("ints", extensionMap.get(TrackingKey.KEY_AD_INSTALL_TIME));
        }
        String trackingExtInfo = (String) extensionMap.get(TrackingKey.KEY_TRACKING_EXT_INFO);
        if (trackingExtInfo == null) {
            trackingExtInfo = CacheKeyUtils.join(foEtiMap, ";", ":", true);
        } else {
            trackingExtInfo += CacheKeyUtils.join(foEtiMap, ";", ":", true);
        }
        return reportUrl.replaceFirst("__CUPID_ETI__", CacheKeyUtils.encode(trackingExtInfo));
    }
}
