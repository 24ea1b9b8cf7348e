/*
 * Robolectric tests for the long-press menu on the photo grid. They cover the menu's header and
 * two entries and the storage-permission flow behind the first entry, including its rationale
 * dialog. They check that the asset is copied into public Pictures and offered to an attach-data
 * chooser, that the wallpaper is set directly when the chooser cannot start, and that a
 * FileAssetProvider URI is shared. Before each test a media store that accepts file paths is
 * registered and the grid is laid out at least to cell 2.
 */
package com.mivorio.dev811354.app918441;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 to 5: the long-press menu, set as wallpaper and share. */
@RunWith(RobolectricTestRunner.class)
public class ContextMenuTest {

    /**
     * The permission the first entry is expected to request, and the one grant() reports as
     * granted.
     */
    static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    Gallery192139 activity;
    RecyclerView recycler;

    /**
     * The media store of the devices the code was written for (before Android 10), which takes a
     * file's path in _data; Robolectric's own follows Android 10 and refuses it.
     */
    public static final class LegacyMediaStore extends ContentProvider {
        /**
         * Saved paths in insertion order; a path's row id is its index plus one, so the first
         * insert gets id 1.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any query gets one _ID column and is matched only on its first selection argument: a
            // known path yields one row with its id, an unknown one an empty cursor.
            final MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            if (paths.contains(args[0])) cursor.addRow(new Object[]{paths.indexOf(args[0]) + 1});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void launch() throws InterruptedException {
        // Must happen before launch so the activity's resolver finds this provider under the media
        // store authority.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaStore());
        activity = PhotoIndexTest.launch();
        recycler = activity.findViewById(R.id.recycler);
        // menuOf and choose need a view holder, so wait until cell 2 is laid out.
        PhotoIndexTest.idleUntil(() -> recycler.findViewHolderForAdapterPosition(2) != null);
    }

    /**
     * Fills a fresh menu the way a long press does, through the cell's item view; a cell that is
     * not laid out throws NullPointerException.
     */
    ContextMenuBuilder menuOf(int position) {
        final ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        recycler.findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
        return menu;
    }

    /**
     * Selects the first entry of that group through onContextItemSelected, asserting the activity
     * handled it, and fails if no entry has that group.
     */
    MenuItem choose(int position, int group) {
        final ContextMenuBuilder menu = menuOf(position);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                assertTrue(activity.onContextItemSelected(menu.getItem(i)));
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no entry in group " + group);
    }

    byte[] bytes(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    byte[] asset(String name) throws IOException {
        return bytes(activity.getAssets().open("Gallery192139/gallery_0/" + name));
    }

    File wallpaperFile(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Animal Wallpaper/" + name);
    }

    /** The next chooser the activity started, past the permission request; null when none. */
    Intent startedChooser() {
        Intent intent;
        do {
            // Each call consumes the queue of started activities, so a later call sees only what
            // was started since.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !Intent.ACTION_CHOOSER.equals(intent.getAction()));
        return intent;
    }

    void grant() {
        // Calls the result callback directly with request code 2, the code the first entry is
        // expected to use, bypassing Robolectric's permission state.
        activity.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void menuHasTitleAndBothEntriesForThatCell() {
        final ContextMenuBuilder menu = menuOf(2);
        assertEquals("Photo", menu.getHeaderTitle().toString());
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());
        assertEquals(2, menu.getItem(0).getItemId());
        assertEquals(2, menu.getItem(1).getItemId());
    }

    @Test
    public void grantCopiesAssetAndStartsAttachChooser() throws IOException {
        // Group 1 on cell 1, the parrot, with no permission yet only makes the request, so no
        // chooser has started.
        choose(1, 1);
        final ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        assertNull(startedChooser());

        // On grant the asset is copied byte for byte to wallpaper.png, and a chooser wraps an
        // attach-data intent with a content URI.
        grant();
        assertArrayEquals(asset("parrot.png"), Files.readAllBytes(wallpaperFile("wallpaper.png").toPath()));
        final Intent attach = startedChooser().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content", attach.getData().getScheme());

        // A second save writes wallpaper1.png rather than reusing the first name.
        grant();
        assertArrayEquals(asset("parrot.png"), Files.readAllBytes(wallpaperFile("wallpaper1.png").toPath()));
    }

    @Test
    public void rationaleRequestsOnlyOnPositiveButton() {
        // With a rationale due, the entry shows a dialog instead of requesting at once.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        choose(0, 1);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click runs through the main looper; after Negative, no request has been made.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        choose(0, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After Positive the request goes out with code 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoChooserAppWallpaperIsSetDirectlyAndToastFollowsBroadcast() {
        // A broadcast with no wallpaper set pending shows no toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // Starting an activity that nothing resolves now throws, so the chooser cannot start and
        // the direct path runs; granting storage up front skips the request.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        choose(0, 1);
        // Pixel (0,0) of the system wallpaper must be the lion colour of asset 0.
        final int color = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0);
        assertEquals(PhotoIndexTest.LION, color);

        // Now that a set is pending, the same broadcast brings the success toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheCellsProviderUriThatServesTheAsset() throws IOException {
        // Group 3 on cell 2, the whale, shares the photo.
        choose(2, 3);
        final Intent send = startedChooser().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        final Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider authority plus the asset path; FileAssetProvider drops the
        // leading slash to open it.
        assertEquals("content://com.mivorio.dev811354.app918441.provider.FileAssetProvider/Gallery192139/gallery_0/whale.png",
                uri.toString());
        // The resolver serves the asset's exact bytes, and the png extension maps to image/png.
        assertArrayEquals(asset("whale.png"), bytes(activity.getContentResolver().openInputStream(uri)));
        assertEquals("image/png", activity.getContentResolver().getType(uri));

        // An asset that doesn't exist reaches the reader as FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> activity.getContentResolver().openInputStream(Uri.parse(
                "content://com.mivorio.dev811354.app918441.provider.FileAssetProvider/Gallery192139/gallery_0/none.png")));
    }
}
