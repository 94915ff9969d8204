/*
 * Lazily created singleton that turns a refresh request into a call to IdentityProvider's refresh.
 * Both refresh and refreshIdentity end in that same call.
 */
package cn.zalretro.adsuyi.cache;

public class CacheRefresher {
    public static CacheRefresher instance;

    public static CacheRefresher getInstance() {
        if (instance == null) {
            synchronized (CacheRefresher.class) {
                if (instance == null) {
                    instance = new CacheRefresher();
                }
            }
        }
        return instance;
    }

    public CacheRefresher() {
    }

    public void refresh() {
        refreshIdentity();
    }

    public final void refreshIdentity() {
        IdentityProvider.getInstance().refresh();
    }

}
