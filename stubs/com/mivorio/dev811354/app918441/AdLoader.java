/*
 * Stand-in for the ad service, which is not rebuilt here: load() puts one plain placeholder
 * ("Ad" on a solid background) into the ad slot in place of whatever it held.
 */
package com.mivorio.dev811354.app918441;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdLoader {

    private AdLoader() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
        if (adLayout == null) {
            return;
        }
        final TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setMinHeight(Math.round(50 * activity.getResources().getDisplayMetrics().density));
        adLayout.removeAllViews();
        adLayout.addView(placeholder);
    }
}
