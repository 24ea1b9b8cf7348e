/*
 * Reads the starting intent's index_position extra, giving 0 when it is absent.
 */
package com.mivorio.dev811354.app918441;

import android.app.Activity;

public final class StartPositionReader {

    private StartPositionReader() {
    }

    public static int read(Activity activity) {
        return activity.getIntent().getIntExtra("index_position", 0);
    }
}
