/*
 * Stand-in for an Android 16 type: Robolectric 4.18.1's wallpaper shadow names it in a signature,
 * and the SDK 35 jar lacks it, so WallpaperManager would not load under Robolectric without it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
