package app.ads.suyi;

/**
 * An ad instance that holds SDK resources to free when Dart releases it or the SDK is set up again.
 */
public interface AdLifecycle {
    void release();
}
