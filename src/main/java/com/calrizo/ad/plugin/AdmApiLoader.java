/*
 * Every operation, including the class-loader callback, forwards the receiver or null, its
 * arguments and a fixed int and long to Utils.rL and casts the result. The static methods take the
 * loader as an explicit parameter instead of using this.
 */
package com.calrizo.ad.plugin;

import android.content.Context;

import com.calrizo.api.iinterface.AdmLoadListener;
import com.calrizo.api.iinterface.IAdmApiAd;
import com.calrizo.loader.callback.ClassLoaderCallback;
import com.calrizo.nis.sdkwrapper.Utils;

public class AdmApiLoader {
    private static AdmApiLoader instance;
    private IAdmApiAd admApi;

    private String loaderTag;

    private boolean ready;

    private boolean initialized = false;

    private AdmLoadListener loadCallback;

    private AdmApiLoader() {
        // The field is typed AdmLoadListener but holds a ClassLoaderCallback, which must therefore
        // be a subtype; onLoaded passes the anonymous callback itself as receiver, not the loader.
        loadCallback = new ClassLoaderCallback() {
            @Override
            public void onLoaded(ClassLoader classLoader) {
                Utils.rL(new Object[]{this, classLoader, 35, 1778154163256L});
            }
        };
    }

    public static IAdmApiAd setAdmApi(AdmApiLoader loader, IAdmApiAd admApi) {
        return (IAdmApiAd) Utils.rL(new Object[]{null, loader, admApi, 37, 1778154163258L});
    }

    public static String loaderTagOf(AdmApiLoader loader) {
        return (String) Utils.rL(new Object[]{null, loader, 38, 1778154163259L});
    }

    public static IAdmApiAd admApiOf(AdmApiLoader loader) {
        return (IAdmApiAd) Utils.rL(new Object[]{null, loader, 39, 1778154163260L});
    }

    public static AdmApiLoader getInstance() {
        return (AdmApiLoader) Utils.rL(new Object[]{null, 40, 1778154163261L});
    }

    /**
     * Unboxing the Boolean result throws NullPointerException if the call yields null.
     */
    public static boolean isReadyOf(AdmApiLoader loader) {
        return (Boolean) Utils.rL(new Object[]{null, loader, 41, 1778154163262L});
    }

    public IAdmApiAd getAdmApi() {
        return (IAdmApiAd) Utils.rL(new Object[]{this, 42, 1778154163263L});
    }

    public void init(Context context, String appId, String testMode, boolean isAgreed) {
        Utils.rL(new Object[]{this, context, appId, testMode, isAgreed, 43, 1778154163264L});
    }
}
