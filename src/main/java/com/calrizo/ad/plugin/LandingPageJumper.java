/*
 * Decides where an ad click goes: an in-app detail page for the landing URL, a deep link, or a
 * WeChat mini program. jump registers the tracker with DeepLinkHandler. When an external jump is
 * possible it asks the user through a JumpDialog; otherwise it goes on with jumping allowed. Both
 * paths end in resolveLandingPage. A non-empty landing page opens a detail activity chosen by
 * orientation and download type. Otherwise a deep link is tried, then the mini program. The
 * activity gets the tracker from AdDetailCache under a fresh key.
 */
package com.calrizo.ad.plugin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.calrizo.biz.activity.AdDetailActivity;
import com.calrizo.biz.activity.AdDownloadDetailActivity;
import com.calrizo.biz.activity.LandscapeAdDetailActivity;
import com.calrizo.biz.activity.LandscapeAdDownloadDetailActivity;
import com.calrizo.biz.utils.IdUtils;
import com.calrizo.biz.utils.IntentUtils;
import com.calrizo.biz.utils.LogUtils;
import com.calrizo.biz.widget.dialog.JumpDialog;
import com.calrizo.ad.config.AdActionTracker;

public class LandingPageJumper {
    private static LandingPageJumper instance;

    private LandingPageJumper() {
    }

    public static LandingPageJumper getInstance() {
        if (instance == null) {
            synchronized (DeepLinkHandler.class) {
                if (instance == null) {
                    instance = new LandingPageJumper();
                }
            }
        }
        return instance;
    }

    /**
     * A deep link gives the tracker's app name. Otherwise, a WeChat id with WeChat installed gives
     * the WeChat label. An empty result falls back to a generic third-party label.
     */
    private String getAppDisplayName(AdActionTracker adActionTracker) {
        String appName = null;
        if (!TextUtils.isEmpty(adActionTracker.getDeepLinkUrl())) {
            appName = adActionTracker.getAppName();
        } else if (adActionTracker.getWechatInfo() != null && !TextUtils.isEmpty(adActionTracker.getWechatInfo().getWechatId()) && MiniProgramLauncher.getInstance().isWxAppInstalled()) {
            appName = "微信";
        }
        return TextUtils.isEmpty(appName) ? "三方APP" : appName;
    }

    private void startDetailActivity(Context context, AdActionTracker adActionTracker, String landingPage, boolean isJumpable) {
        boolean isLandscape = false;
        try {
            // If reading the configuration throws, the portrait layouts are used.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = true;
            }
        } catch (Exception e) {
        }

        boolean isDownloadAd = adActionTracker.isDownloadAd();
        // A landing page containing ".apk", such as one ending in app.apk, forces the download
        // layout even when the tracker is not a download ad.
        if (!isDownloadAd && !TextUtils.isEmpty(landingPage) && landingPage.contains(".apk")) {
            isDownloadAd = true;
        }
        try {
            Intent intent;
            if (isLandscape) {
                if (isDownloadAd) {
                    intent = new Intent(context, LandscapeAdDownloadDetailActivity.class);
                } else {
                    intent = new Intent(context, LandscapeAdDetailActivity.class);
                }
            } else {
                if (isDownloadAd) {
                    intent = new Intent(context, AdDownloadDetailActivity.class);
                } else {
                    intent = new Intent(context, AdDetailActivity.class);
                }
            }

            // Only this key goes into the intent; the activity looks the tracker up in
            // AdDetailCache with it.
            String randomKey = IdUtils.generateId();
            AdDetailCache.getInstance().putDetail(randomKey, adActionTracker);

            // Needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(AdDetailActivity.KEY_DETAIL_KEY, randomKey);
            intent.putExtra(AdDetailActivity.KEY_WEB_URL, landingPage);
            intent.putExtra(AdDetailActivity.KEY_JUMPABLE, isJumpable);
            // Launch failures are swallowed, so the caller gets no signal.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void showJumpDialog(AdActionTracker adActionTracker, Context context, JumpDialog.Listener listener) {
        if (adActionTracker == null || context == null) {
            return;
        }
        String appName = getAppDisplayName(adActionTracker);
        JumpDialog jumpDialog = new JumpDialog(context);
        // The message names the target from getAppDisplayName.
        jumpDialog.setMessage(String.format("请求跳转 %s", appName));
        jumpDialog.setListener(listener);
        jumpDialog.show();
    }

    private boolean canJump(AdActionTracker adActionTracker, View view, boolean isDownloadAd) {
        boolean canJump = false;
        // Requires the switch on, a view whose root exists, a non-null tracker, and a root context
        // that is not the Application.
        if (AdSwitch.getInstance().isEnabled() && view != null && view.getRootView() != null && adActionTracker != null
                && !(view.getRootView().getContext() instanceof Application)) {
            // Download ads need the landing page to resolve to an activity; other ads only need a
            // non-empty deep link, without checking that an app can open it.
            if (isDownloadAd) {
                String landingPage = adActionTracker.getLandingPage();
                canJump = !TextUtils.isEmpty(landingPage) && IntentUtils.resolveActivity(landingPage) != null;
            } else {
                canJump = !TextUtils.isEmpty(adActionTracker.getDeepLinkUrl());
            }
            // A WeChat id with WeChat installed makes the jump possible even when the primary
            // check failed.
            if (!canJump && adActionTracker.getWechatInfo() != null && !TextUtils.isEmpty(adActionTracker.getWechatInfo().getWechatId()) && MiniProgramLauncher.getInstance().isWxAppInstalled()) {
                canJump = true;
            }
        }
        return canJump;
    }

    private void resolveLandingPage(Context context, AdActionTracker adActionTracker, String landingPage, boolean isJumpable) {
        if (adActionTracker == null) {
            LogUtils.w("落地页跳转素材为空，广告素材可能被提前释放");
            return;
        }

        String adId = adActionTracker.getAdId();
        String deepLinkUrl = adActionTracker.getDeepLinkUrl();
        String wechatId = adActionTracker.getWechatInfo() != null ? adActionTracker.getWechatInfo().getWechatId() : null;
        String wechatPath = adActionTracker.getWechatInfo() != null ? adActionTracker.getWechatInfo().getWechatPath() : null;

        // With all three targets empty there is nothing to open.
        if (TextUtils.isEmpty(landingPage) && TextUtils.isEmpty(deepLinkUrl) && TextUtils.isEmpty(wechatId)) {
            LogUtils.w("落地页跳转素材deeplink、landingPage、wechatId均为空，请检查素材");
            return;
        }

        // The landing page takes precedence; the deep link and WeChat are not tried here, and
        // isJumpable is passed to the activity instead.
        if (!TextUtils.isEmpty(landingPage)) {
            startDetailActivity(context, adActionTracker, landingPage, isJumpable);
        } else {
            LogUtils.e("落地页跳转素材landingPage为空");
            // If the user declined in the dialog and there is no landing page, nothing opens.
            if (!isJumpable) {
                LogUtils.e("进入落地页之前，用户拒绝了scheme跳转");
                return;
            }
            // WeChat is tried only when the deep link is empty or its launch failed.
            boolean jumpDeepLink = jumpDeepLink(context, deepLinkUrl, adId);
            if (!jumpDeepLink) {
                jumpWechat(wechatId, wechatPath, adId);
            }
        }
    }

    public void jump(Context context, AdActionTracker adActionTracker, String landingPage, View view) {
        if (adActionTracker == null || context == null) {
            return;
        }
        // Registered before any dialog so that openDeepLinkWithTask can find the tracker by ad id.
        DeepLinkHandler.getInstance().putTask(adActionTracker);

        // Same rule that startDetailActivity uses for picking the download layout.
        boolean isDownloadAd = adActionTracker.isDownloadAd() || (!TextUtils.isEmpty(landingPage) && landingPage.contains(".apk"));
        boolean isJumpable = canJump(adActionTracker, view, isDownloadAd);
        if (isJumpable) {
            // view is non-null here because canJump returns true only for a non-null view; the
            // dialog uses the root view's context, while resolution uses the caller's context.
            showJumpDialog(adActionTracker, view.getRootView().getContext(), new JumpDialog.Listener() {
                @Override
                public void onResult(boolean isJump) {
                    resolveLandingPage(context, adActionTracker, landingPage, isJump);
                }
            });
        } else {
            // With no dialog, external fallbacks stay allowed; for example, an empty landing page
            // and a valid deep link still open the deep link.
            resolveLandingPage(context, adActionTracker, landingPage, true);
        }
    }

    /**
     * 跳转deeplink
     *
     * @param context     上下文
     * @param deepLinkUrl deeplinkUrl
     * @param adId        广告唯一值
     * @return true：跳转成功 false：跳转失败
     */
    public boolean jumpDeepLink(Context context, String deepLinkUrl, String adId) {
        boolean jumpDeepLink = true;
        if (TextUtils.isEmpty(deepLinkUrl)) {
            LogUtils.e("落地页跳转素材deeplink为空");
            jumpDeepLink = false;
        } else {
            // Returns false when openDeepLinkWithTask catches an exception, such as no app
            // handling the URI.
            jumpDeepLink = DeepLinkHandler.getInstance().openDeepLinkWithTask(context, deepLinkUrl, adId);
            if (!jumpDeepLink) {
                LogUtils.e("落地页跳转素材deeplink跳转失败，可能原因：未安装对应app");
            }
        }
        return jumpDeepLink;
    }

    /**
     * 跳转微信
     *
     * @param wechatId  小程序id
     * @param wechatPath  小程序路径
     * @param adId 广告唯一值
     * @return true：跳转成功 false：跳转失败
     */
    public boolean jumpWechat(String wechatId, String wechatPath, String adId) {
        boolean jumpWechat = true;
        if (TextUtils.isEmpty(wechatId)) {
            LogUtils.e("落地页跳转素材wechatId为空");
            jumpWechat = false;
        } else {
            // The result is whatever MiniProgramLauncher reports.
            jumpWechat = MiniProgramLauncher.getInstance().launchMiniProgram(wechatId, wechatPath, adId);
            if (!jumpWechat) {
                LogUtils.e("落地页跳转素材wechatId跳转失败，可能原因：未安装微信");
            }
        }
        return jumpWechat;
    }

}
