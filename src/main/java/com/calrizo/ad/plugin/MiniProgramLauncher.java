/*
 * Launches WeChat mini programs through the WeChat open SDK, lazily creating one IWXAPI from the
 * SDK context and the app id supplied by AdSwitch. Launching and the install check both require
 * isEnabled and no earlier launch failure. Once a launch throws, launchFailed sticks and every
 * later launch or install check returns false. A successful send also notifies the AdActionTracker
 * that DeepLinkHandler holds for the given md5 key.
 */
package com.calrizo.ad.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calrizo.CalrizoSDK;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.biz.utils.SdkUtils;

/**
 * 微信小程序拉起触发者
 */
public class MiniProgramLauncher {

    /**
     * Set only when launchMiniProgram throws and never reset, so one failure disables both
     * launching and install checks for this instance.
     */
    private boolean launchFailed = false;
    /**
     * Shared by both methods and created on first need; it stays null while the context or app id
     * is missing, so a later call retries creation.
     */
    private IWXAPI wxApi;
    /**
     * Holder idiom: the instance is created by class initialization on first access, which the JVM
     * performs once and thread-safely.
     */
    public static class InstanceHolder {
        private static final MiniProgramLauncher instance = new MiniProgramLauncher();

        public static MiniProgramLauncher getInstance() {
            return instance;
        }
    }

    private MiniProgramLauncher() {
        // 私有构造方法，防止外部实例化
    }

    public static MiniProgramLauncher getInstance() {
        return MiniProgramLauncher.InstanceHolder.getInstance();
    }

    public boolean isLaunchFailed() {
        return launchFailed;
    }

    public boolean launchMiniProgram(String originalId, String path, String md5Key) {
        boolean idValid = !TextUtils.isEmpty(originalId);
        // An empty original id, a disabled state or an earlier failure all return false without
        // touching the API.
        if (idValid && isEnabled() && !isLaunchFailed()) {
            try {
                if (wxApi == null) {
                    Context context = CalrizoSDK.getInstance().getContext();
                    String wxAppId = AdSwitch.getInstance().getWxAppId();
                    if (context != null && !TextUtils.isEmpty(wxAppId)) {
                        wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
                    }
                }
                // A missing API or WeChat not being installed returns false without setting
                // launchFailed, so later calls can still succeed.
                if (wxApi != null && wxApi.isWXAppInstalled()) {
                    WXLaunchMiniProgram.Req launchReq = new WXLaunchMiniProgram.Req();
                    launchReq.userName = originalId;
                    // The path is optional; when it is empty, the request is sent without one.
                    if (!TextUtils.isEmpty(path)) {
                        launchReq.path = path;
                    }
                    wxApi.sendReq(launchReq);
                    // The tracker is looked up only after the request is sent, so true means the
                    // request went out. A missing tracker does not change the result.
                    AdActionTracker taskInfo = DeepLinkHandler.getInstance().getTask(md5Key);
                    if (taskInfo != null) {
                        taskInfo.onMiniProgramLaunched(); // 拉起小程序时的回调
                    }
                    return true;
                } else {
                    return false;
                }
            } catch (Throwable e) {
                launchFailed = true;
            }
        }
        return false;
    }


    public boolean isWxAppInstalled() {
        Context context = CalrizoSDK.getInstance().getContext();
        String wxAppId = AdSwitch.getInstance().getWxAppId();
        // Uses the same gates as launching; exceptions are swallowed here and, unlike in
        // launchMiniProgram, do not set launchFailed.
        if (context != null && !TextUtils.isEmpty(wxAppId) && isEnabled() && !isLaunchFailed()) {
            try {
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
                }
                return wxApi.isWXAppInstalled();
            } catch (Throwable e) {
                // 忽略异常
            }
        }
        return false;
    }

    public boolean isEnabled() {
        return SdkUtils.isWxSupported();
    }

}
