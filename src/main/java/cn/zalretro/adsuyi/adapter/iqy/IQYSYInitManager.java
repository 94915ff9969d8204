/*
 * Holds one process-wide flag, true by default, for whether listening in the background is
 * allowed. The flag sits behind a lazily created singleton.
 */
package cn.zalretro.adsuyi.adapter.iqy;

public class IQYSYInitManager {
    public static IQYSYInitManager instance;

    public boolean listeningInBackground = true;

    public static IQYSYInitManager getInstance() {
        if (instance == null) {
            synchronized (IQYSYInitManager.class) {
                if (instance == null) {
                    instance = new IQYSYInitManager();
                }
            }
        }

        return instance;
    }

    public boolean canListeningBackground() {
        return listeningInBackground;
    }

    /**
     * Returns the value it has just stored, so a caller gets the new setting back directly.
     */
    public boolean setCanListeningBackground(boolean canListeningBackground) {
        this.listeningInBackground = canListeningBackground;

        return listeningInBackground;
    }
}
