package cn.zalretro.adsuyi.loader;

/**
 * The SDK's state of one delivered ad; the ad types add their own flags.
 */
public class AdStateHolder {
    public boolean exposed;
    public boolean clicked;
    public boolean closed;
}
