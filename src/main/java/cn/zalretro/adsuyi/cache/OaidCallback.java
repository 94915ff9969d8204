/*
 * Receives the OAID lookup result for an IdentityProvider. When persist is false, the value is
 * written to PrefsStore under the provider's storage key and set on the provider. When persist is
 * true, the result is dropped. Errors are ignored.
 */
package cn.zalretro.adsuyi.cache;

import cn.zalretro.adsuyi.oaid.IGetter;

/**
 * OAID 回调监听
 *
 */
class OaidCallback implements IGetter {

    public final IdentityProvider owner;
    public final boolean persist;

    public OaidCallback(IdentityProvider owner, boolean persist) {
        this.owner = owner;
        this.persist = persist;
    }

    @Override
    public void onOAIDGetComplete(String oaid) {
        if (!persist) {
            PrefsStore.getInstance().putDefaultString(IdentityProvider.getStorageKey(owner), oaid);
            IdentityProvider.setOaid(owner, oaid);
        }
    }

    @Override
    public void onOAIDGetError(Exception error) {
        // OAID 获取失败
    }
}
