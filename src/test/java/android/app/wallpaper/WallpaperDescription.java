// Stand-in for the Android 16 (API 36) class android.app.wallpaper.WallpaperDescription, which
// Robolectric 4.18.1's WallpaperManager shadow names in a method signature but android-all 15
// (sdk 35, the host here) lacks; without it WallpaperManager cannot even load under the tests.
package android.app.wallpaper;

public final class WallpaperDescription {
}
