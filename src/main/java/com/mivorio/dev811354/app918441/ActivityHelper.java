package com.mivorio.dev811354.app918441;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ActivityHelper {

    /** Applies the named orientation mode; "none" leaves it free. Returns whether one was locked. */
    public boolean apply(Activity activity, String orientation) {
        if ("portrait".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        if ("landscape".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return true;
        }
        return false;
    }
}
