package com.mivorio.dev811354.app918441;

import android.app.Activity;
import android.content.Intent;

/** Switches for the wallpaper paths, off by default, and the system picker as fallback. */
public final class WallpaperFallback {

    private static final boolean DIRECT_SET_BLOCKED = false;
    private static final boolean ENABLED = false;

    private WallpaperFallback() {
    }

    public static boolean isDirectSetBlocked() {
        return DIRECT_SET_BLOCKED;
    }

    public static boolean isEnabled() {
        return ENABLED;
    }

    public static void run(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
