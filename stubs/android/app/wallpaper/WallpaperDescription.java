/*
 * Host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow names this class, which
 * Android SDK 35 lacks, so setting a wallpaper would die with NoClassDefFoundError. Empty on purpose.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
