/*
 * Holds compile-time build constants: application id, build type, debug and tracking flags, and
 * version name and code.
 */
package ui.spring;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.example.likefish";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final boolean ALLOW_TRACKING = false;
  public static final String VERSION_NAME = "7.1.1";
  public static final int VERSION_CODE = 411;
}
