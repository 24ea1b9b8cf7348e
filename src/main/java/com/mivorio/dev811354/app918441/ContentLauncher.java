/*
 * Static helper that starts the given intent from the given activity.
 */
package com.mivorio.dev811354.app918441;

import android.app.Activity;
import android.content.Intent;

public final class ContentLauncher {

    private ContentLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
