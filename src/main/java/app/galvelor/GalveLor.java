package app.galvelor;

import android.os.Build;

/**
 * Device facts about games, sent to Dart after the brand (getDeviceBrand).
 */
public class GalveLor {

    /** The phone's chip platform (e.g. "qcom", "mt6893"), which decides how games run on it. */
    public static String getGameInfo() {
        return Build.HARDWARE;
    }
}
