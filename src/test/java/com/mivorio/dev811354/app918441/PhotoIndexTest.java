/*
 * Robolectric tests of the photo index and the photo screen it opens. They check that the grid has
 * one cell per index entry with the right thumbnails and that a rebound cell keeps only its latest
 * thumbnail. They also check that the ad slot holds one placeholder that is replaced on return to
 * the front, and that a tap opens the photo screen, which Up closes. The static helpers and the
 * LION and PARROT colours are shared with ContextMenuTest.
 */
package com.mivorio.dev811354.app918441;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /**
     * Expected colour of pixel (0,0) for the assets at positions 0 and 1.
     */
    static final int LION = Color.rgb(214, 150, 40);
    static final int PARROT = Color.rgb(40, 160, 70);

    /** Runs the main looper until the condition holds, while thumbnails decode in the background. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds: sleeping lets the background decoder
        // finish, and idle runs the main-thread posts it queued; fails if the condition never
        // holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static int color(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }

    static ImageView thumbnail(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    static Gallery192139 launch() {
        // setup() creates, starts, resumes and shows the activity, so the grid lays out.
        return Robolectric.buildActivity(Gallery192139.class).setup().get();
    }

    @Test
    public void gridShowsOneThumbnailPerIndexEntry() throws InterruptedException {
        final Gallery192139 activity = launch();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        // The cell count comes from the index files array, not the photo files array.
        final int entries = activity.getResources().getStringArray(R.array.Gallery192139_photo_index_files).length;
        assertEquals("Animal Wallpapers", activity.getTitle().toString());
        assertEquals(entries, recycler.getAdapter().getItemCount());
        idleUntil(() -> {
            for (int i = 0; i < entries; i++) {
                if (recycler.findViewHolderForAdapterPosition(i) == null
                        || thumbnail(recycler, i).getDrawable() == null) return false;
            }
            return true;
        });
        // Every entry is on screen at once, so the child count equals the entry count.
        assertEquals(entries, recycler.getChildCount());
        assertEquals(LION, color(thumbnail(recycler, 0).getDrawable()));
        assertEquals(PARROT, color(thumbnail(recycler, 1).getDrawable()));
    }

    @Test
    public void thumbnailOfRecycledViewIsNotSet() throws InterruptedException {
        // Created but not yet laid out, so no cell is bound and nothing is cached.
        final Gallery192139 activity = Robolectric.buildActivity(Gallery192139.class).create().get();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        final RecyclerView.Adapter adapter = recycler.getAdapter();
        // Binding the same holder to position 0 and then 1, as a recycled view would be, queues
        // both decodes; only position 1's thumbnail should end up in the view.
        final RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recycler, 0);
        final ImageView view = holder.itemView.findViewById(R.id.thumbnail);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        idleUntil(() -> view.getDrawable() != null);
        // The extra wait and idle give a late result for position 0 the chance to overwrite, which
        // the assertion below must not see.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PARROT, color(view.getDrawable()));
    }

    @Test
    public void adSlotHoldsOnePlaceholderAfterCreateAndResume() {
        // setup() resumes once, which MivorioActivity does not treat as a return; the later resume
        // does and calls refreshAds.
        final ActivityController<Gallery192139> controller = Robolectric.buildActivity(Gallery192139.class).setup();
        final LinearLayout slot = controller.get().findViewById(R.id.contentAdLayout);
        assertEquals(1, slot.getChildCount());
        final View first = slot.getChildAt(0);
        assertEquals("Ad", ((TextView) first).getText().toString());
        // Coming back to the front loads a new ad in place of the old one.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, slot.getChildCount());
        assertNotSame(first, slot.getChildAt(0));
    }

    @Test
    public void tapOpensThatPhotoAndUpFinishesIt() throws InterruptedException {
        final Gallery192139 activity = launch();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        idleUntil(() -> recycler.findViewHolderForAdapterPosition(1) != null);
        // Tapping cell 1 should start the photo screen with index_position 1 and
        // FLAG_ACTIVITY_CLEAR_TOP set.
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Gallery192139_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Launched with that intent, the screen shows the parrot; Up finishes it because it is not
        // a root activity.
        final Gallery192139_Content content = Robolectric.buildActivity(Gallery192139_Content.class, intent).setup().get();
        assertEquals(PARROT, color(((ImageView) content.findViewById(R.id.photo)).getDrawable()));
        content.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(content.isFinishing());

        // With no extra the position falls back to 0, so the lion shows.
        final Gallery192139_Content first = Robolectric.buildActivity(Gallery192139_Content.class).setup().get();
        assertEquals(LION, color(((ImageView) first.findViewById(R.id.photo)).getDrawable()));
    }
}
