/*
 * Shows one photo full screen. It reads the index_position extra, takes that file name from the
 * Gallery192139_photo_files array, opens the asset under Gallery192139/gallery_0/ and sets it on
 * the photo view. Orientation is left unlocked, and because the screen is not a root activity the
 * base class gives it an Up button that finishes it.
 */
package com.mivorio.dev811354.app918441;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Shows the photo of Gallery192139_photo_files at the position the index was tapped. */
public class Gallery192139_Content extends MivorioActivity {

    private static ActivityHelper appHelper = new ActivityHelper();

    @Override
    protected final boolean applyHelper() {
        return appHelper.apply(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery192139_Content_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    protected final String getActivityTypeName() {
        return "Photo Content";
    }

    @Override
    protected final boolean isRootActivity() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById below can find the photo view.
        setupViews();
        final String[] photoFiles = getResources().getStringArray(R.array.Gallery192139_photo_files);
        // With no extra the position reads as 0, the first photo; a position past the array's end
        // throws ArrayIndexOutOfBoundsException.
        final String photoPath = "Gallery192139/gallery_0/" + photoFiles[StartPositionReader.read(this)];
        try (InputStream in = getAssets().open(photoPath)) {
            ((ImageView) findViewById(R.id.photo)).setImageDrawable(Drawable.createFromStream(in, photoPath));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
