/*
 * Starts the photo index through a launcher intent and waits up to about two seconds (100 rounds
 * of 20 ms) for thumbnails to appear. It then prints the title, the cell count and the whole view
 * tree to standard output. It asserts nothing; its output is a text picture of the screen.
 */
package com.mivorio.dev811354.app918441;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: launches the photo index as the launcher would and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws InterruptedException {
        final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final Gallery192139 activity = Robolectric.buildActivity(Gallery192139.class, launch).setup().get();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        // The loop stops once laid-out children with a thumbnail reach the adapter count; if fewer
        // cells fit on screen, it runs all 100 rounds.
        for (int i = 0; i < 100 && shown(recycler) < recycler.getAdapter().getItemCount(); i++) {
            // Sleeping lets the decoder thread finish; idle then runs the main-thread posts that
            // set thumbnails.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Grid: " + recycler.getAdapter().getItemCount() + " cells, "
                + shown(recycler) + " showing a thumbnail");
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * Only laid-out children are counted, so cells off screen never add to the total.
     */
    private static int shown(RecyclerView recycler) {
        int count = 0;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            final ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            if (thumbnail != null && thumbnail.getDrawable() != null) count++;
        }
        return count;
    }

    /**
     * Prints one line per view, depth first, indented two spaces per level: class name, #id entry
     * name when it has one, size in pixels, then the text or drawable for text and image views.
     */
    private static void print(View view, String indent) {
        final StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Runtime ids make this call throw; the view is still printed, just without #name.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id with no resource name
            }
        }
        line.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view instanceof ImageView) line.append(" image=").append(((ImageView) view).getDrawable());
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
