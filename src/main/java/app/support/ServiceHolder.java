/*
 * Keeps one process-wide holder for a publicInterface reference, and getService returns null until
 * setService has been called.
 */
package app.support;

import com.syritor.typelist.view.until.publicInterface;

public class ServiceHolder {
    public static final ServiceHolder INSTANCE = new ServiceHolder();
    public static ServiceHolder getInstance() {
        return INSTANCE;
    }
    public publicInterface service;

    public publicInterface getService() {
        return service;
    }

    public void setService(publicInterface service) {
        this.service = service;
    }
}
