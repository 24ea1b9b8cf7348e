package com.mivorio.dev811354.app918441;

import android.os.Build;

public final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /** Wallpapers need the WallpaperManager, which devices before API 5 lack. */
    public static boolean isWallpaperUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
