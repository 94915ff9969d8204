package android.app.wallpaper;

/**
 * Test class path only: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in
 * its method signatures, so WallpaperManager can't be initialised on SDK 35 without it.
 */
public final class WallpaperDescription {
}
