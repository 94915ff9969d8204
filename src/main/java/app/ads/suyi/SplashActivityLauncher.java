/*
 * Starts a splash ad by opening a dedicated splash activity, instead of holding an SDK ad object
 * here. load passes that activity the manager's Android activity, the manager itself, and the id
 * the manager finds for this instance. It also passes the ad position id, the app credentials and
 * the skip and full-screen flags. There is no show step, and release has nothing to free.
 */
package app.ads.suyi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sangshen.ad_suyi_flutter_sdk.SplashAdActivity;

public class SplashActivityLauncher extends AdInstance implements AdLifecycle {
    @NonNull
    public final AdManager manager;
    @NonNull
    public final String adPosId;
    public final String appId;
    public final String appKey;
    public final boolean skipEnabled;
    public final boolean fullScreen;

    public SplashActivityLauncher(@NonNull AdManager manager, @NonNull String adPosId,String appId,String appKey,boolean skipEnabled,boolean fullScreen) {
        this.manager = manager;
        this.adPosId = adPosId;
        this.appId = appId;
        this.appKey = appKey;
        this.skipEnabled = skipEnabled;
        this.fullScreen = fullScreen;
    }

    @Override
    public void load() {
        // Each call starts the activity anew, and the id is looked up from the manager at the
        // moment of the call.
        SplashAdActivity.startActivity(manager.activity,manager,manager.findAdId(this),adPosId,appId,appKey,skipEnabled,fullScreen);
    }

    @Override
    public void release() {
    }
    /**
     * Unset boolean flags default to false and unset appId and appKey stay null; build checks only
     * manager and adPosId.
     */
    public static class SplashActivityLauncherBuilder {
        @Nullable
        public AdManager manager;
        @Nullable
        public String adPosId;
        public String appId;
        public String appKey;
        public boolean skipEnabled;
        public boolean fullScreen;


        public SplashActivityLauncherBuilder setManager(@NonNull AdManager manager) {
            this.manager = manager;
            return this;
        }

        public SplashActivityLauncherBuilder setAdPosId(@NonNull String adPosId) {
            this.adPosId = adPosId;
            return this;
        }

        public SplashActivityLauncherBuilder setAppId(@NonNull String appId) {
            this.appId = appId;
            return this;
        }

        public SplashActivityLauncherBuilder setAppKey(@NonNull String appKey) {
            this.appKey = appKey;
            return this;
        }

        public SplashActivityLauncherBuilder setSkipEnabled(@NonNull boolean skipEnabled) {
            this.skipEnabled = skipEnabled;
            return this;
        }

        public SplashActivityLauncherBuilder setFullScreen(@NonNull boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public SplashActivityLauncher build() {
            if (manager == null) {
                throw new IllegalStateException("AdInstanceManager cannot not be null.");
            } else if (adPosId == null) {
                throw new IllegalStateException("adPosId cannot not be null.");
            } else {
                return new SplashActivityLauncher(manager,adPosId,appId,appKey,skipEnabled,fullScreen);
            }
        }
    }
}
