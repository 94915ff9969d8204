/*
 * Holds logging constants and a helper that limits tag length.
 */
package app.pool;

/**
 * Utility methods related to logging or debugging.
 */
public final class Logger {
  public static final boolean DEBUG_ENABLED = false;

  public static final int MAX_TAG_LENGTH = 127;

  public static String truncate(String tag) {
    // Tags longer than 127 characters are cut to their first 126. For example, a 200-character tag
    // becomes 126 characters, while a tag of exactly 127 characters is kept whole.
    return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH - 1) : tag;
  }

  public static void logMessage(String message) {
  }

  public static void logWithArg(String message, Object arg) {
  }

  public static void logWithArgs(String message, Object arg1, Object arg2) {
  }

  public static void logWithThreeArgs(String message, Object arg1, Object arg2, Object arg3) {
  }

  public static void logEmpty() {
  }
}
