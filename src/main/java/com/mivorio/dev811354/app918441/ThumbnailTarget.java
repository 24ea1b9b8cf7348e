package com.mivorio.dev811354.app918441;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Receives a thumbnail for an ImageView that is still waiting for the same asset path. */
public final class ThumbnailTarget {

    private final ImageView view;
    private final String assetPath;

    public ThumbnailTarget(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    void onThumbnailLoaded(BitmapDrawable thumbnail) {
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(thumbnail);
            view.setTag(null);
        }
    }
}
