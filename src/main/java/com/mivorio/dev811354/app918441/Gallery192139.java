/*
 * Shows a grid of photo thumbnails taken from asset files named in a string array, and lets the
 * user open a photo, set it as wallpaper or share it from a long-press menu. PhotoAdapter turns
 * each position into an asset path under Gallery192139/gallery_0/ and asks AppSettings for a
 * thumbnail, and PhotoViewHolder sends taps to openContent and builds the context menu. Each menu
 * item carries the adapter position as its item id and the action as its group id, and
 * onContextItemSelected decodes both. The wallpaper action may first ask for storage write
 * permission, and onRequestPermissionsResult then resumes it through pendingPosition. The
 * wallpaper is set either by streaming the asset to WallpaperManager or by copying it to public
 * storage, registering it with MediaStore and offering an attach chooser; a receiver registered in
 * onCreate and removed in onDestroy shows a toast after a direct set.
 */
package com.mivorio.dev811354.app918441;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery192139 extends MivorioActivity implements PhotoClickListener {

    /**
     * Both flags are static, so every instance and every PhotoViewHolder reads the same values;
     * wallpaperSupported is computed once when the class loads. Together they decide whether a
     * long press opens a menu at all and which items it lists.
     */
    private static boolean wallpaperSupported = !DeviceCapabilities.isWallpaperUnsupported();
    private static boolean shareSupported = true;
    private static ActivityHelper appHelper = new ActivityHelper();

    /**
     * These hooks give the base activity its helper result, class list, title, layout, type name
     * and a false root flag; the photo_index_main layout set here must hold the recycler and
     * contentAdLayout views that onCreate looks up by id.
     */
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
        return getString(R.string.Gallery192139_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected final String getActivityTypeName() {
        return "Photo Index";
    }

    @Override
    protected final boolean isRootActivity() {
        return false;
    }

    /**
     * -1 means the value has not been read yet, so onCreate calls StartPositionReader only when
     * the field still holds this sentinel.
     */
    int startPosition = -1;

    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Filled from fileArrayId in the constructor, and its length is the item count.
         * getPhotoPath indexes a different array, Gallery192139_photo_files, with the same
         * position, so both arrays must list the photos in the same order and be at least as long
         * as each other.
         */
        String[] photoFiles;
        Resources resources;
        int fileArrayId = R.array.Gallery192139_photo_index_files;
        private AppSettings imageLoader = null;
        private final LayoutInflater inflater;
        /**
         * Edge length in pixels of the square thumbnail, passed to every holder this adapter
         * creates; onCreate derives it from the screen width divided by the column count.
         */
        private int thumbnailSize;
        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = AppSettings.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(fileArrayId);
            thumbnailSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates through the parent's context rather than the stored inflater, with
            // attachToRoot false because RecyclerView attaches the row itself.
            final View view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The tag is set to the asset path before the load and cleared to null only when
            // loadThumbnail returns a drawable at once. A null result leaves the tag set and
            // leaves the image to the ThumbnailTarget built for this view and path.
            PhotoViewHolder photoViewHolder = (PhotoViewHolder)holder;
            if(photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // For an array entry such as "cat.jpg", the path becomes
                // "Gallery192139/gallery_0/cat.jpg".
                String filePath = "Gallery192139/gallery_0/" + photoFiles[position];
                ThumbnailTarget target = new ThumbnailTarget(photoViewHolder.thumbnail, filePath);
                photoViewHolder.thumbnail.setTag(filePath);
                BitmapDrawable thumbnail = imageLoader.loadThumbnail(filePath, target);
                if (thumbnail != null) {
                    photoViewHolder.thumbnail.setImageDrawable(thumbnail);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * One holder per row. The click listener is always attached, but the context menu listener
         * is added only when at least one of the two static flags is set, so with both off a long
         * press shows nothing.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View itemView, int thumbSize, PhotoClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                if(wallpaperSupported || shareSupported) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                // Square layout params make every cell thumbSize by thumbSize, which fills a grid
                // row exactly when thumbSize equals screen width divided by columns.
                if(thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize,thumbSize));
            }

            @Override
            public final void onClick(View v) {
                if(clickListener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION while the item is
                    // being removed or laid out; that value is passed on unchanged.
                    clickListener.openContent(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id and the group id names the action (1 for
                // wallpaper, 3 for share), and onContextItemSelected reads both back. No item is
                // ever added here in group 2.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(wallpaperSupported) menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                if(shareSupported) menu.add(3, position, 0, R.string.photo_context_menu_share);
            }
        }
    }

    PhotoAdapter adapter;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the code used for the storage write request. Only the first result is checked
        // because a single permission is requested, and on a grant the wallpaper is applied for
        // the position saved before the request. A denial does nothing.
        switch(requestCode) {
            case 2: {
                if(grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered here and unregistered in onDestroy; keeping both calls paired
        // stops the receiver from outliving the activity and keeps unregisterReceiver from failing
        // for a receiver that was never registered.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if(startPosition == -1) {
            startPosition = StartPositionReader.read(this);
        }

        setupViews();

        recyclerView = findViewById(R.id.recycler);

        if(recyclerView != null) {
            WindowManager winMan = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display disp = winMan.getDefaultDisplay();
            // The column width is a third of the shorter side, and the count is rounded up so the
            // columns fill the width. For 1080x1920 the width is min(360, 640) = 360 and 1080/360
            // is exactly 3, so there are 3 columns of 360. For 1920x1080 the width is 360 and
            // 1920/360 gives 5, but 5.33 > 5, so there are 6 columns of 1920/6 = 320.
            int oneColumnWidth = Math.min(disp.getWidth() / 3, disp.getHeight() / 3);
            columnCount = disp.getWidth() / oneColumnWidth;
            if (columnCount < (double) disp.getWidth() / oneColumnWidth) {
                columnCount++;
            }
            thumbnailWidth = disp.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // layoutType is fixed at 1 in its field, so a grid is used; any other value falls back
            // to a vertical list that still uses the thumbnail width computed for columns.
            switch(layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The activity is passed as the click listener, so taps on a thumbnail come back to
            // openContent.
            adapter = new PhotoAdapter(this, thumbnailWidth, this);

            if (layoutType == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new ItemSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // refreshAds repeats this same load into the same container.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    private int thumbnailWidth = 0;
    private int columnCount = 0;
    private int layoutType = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        // Reloads the ad into contentAdLayout after the base refresh, as onCreate does on
        // creation.
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    private int selectedPosition = -1;
    /**
     * Holds the chosen position while the permission request or rationale dialog is open, because
     * the result callback gets no position of its own.
     */
    private int pendingPosition;
    /**
     * Set to true only just before the direct WallpaperManager.setStream calls, and cleared on
     * IOException or when the change broadcast arrives, so the toast reports only wallpapers this
     * activity set directly.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Clearing the flag after the toast keeps later wallpaper changes made elsewhere from
            // showing the message.
            if(wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The item id holds the adapter position set in onCreateContextMenu. A NO_POSITION id
        // skips the switch and goes to the superclass.
        final int position = item.getItemId();
        final int groupId = item.getGroupId();

        if(position != RecyclerView.NO_POSITION) {
            switch (groupId) {
                case 1:
                    if (wallpaperSupported) {
                        // Stored so the rationale dialog's listener can use it later. The direct
                        // request below passes the literal 2, the same value that
                        // onRequestPermissionsResult matches.
                        permissionRequestCode = 2;
                        pendingPosition = position;
                        // saving the image to the gallery needs write access to external storage
                        if (ContextCompat.checkSelfPermission(this,
                                "android.permission.WRITE_EXTERNAL_STORAGE") != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                            // When a rationale is due, only the OK button sends the request, and
                            // Cancel just closes the dialog. Either way true is returned, and the
                            // wallpaper is applied later from onRequestPermissionsResult if access
                            // is granted.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                final String message = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery192139.this,
                                                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                return true;
                            }
                            ActivityCompat.requestPermissions(this,
                                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                            return true;
                        }
                        // Permission is already held, so the wallpaper is applied at once.
                        applyWallpaper(pendingPosition);
                    }
                    return true;
                // Group 2 is consumed without any action.
                case 2:
                    return true;
                case 3:
                    if (shareSupported) share(position);
                    return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a position to an asset path through Gallery192139_photo_files; an empty entry gives an
     * empty path, which every caller checks before using it. A position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        final Resources resources = getResources();
        String photoPath = "";
        final String[] photoList = resources.getStringArray(R.array.Gallery192139_photo_files);
        if(photoList[position] != "") {
            photoPath = "Gallery192139/gallery_0/" + photoList[position];
        }
        return photoPath;
    }

    private void applyWallpaper(int position) {
        if(!wallpaperSupported) return;

        // Older devices set the wallpaper directly
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isDirectSetBlocked()) {
            String photoPath = getPhotoPath(position);
            if(photoPath != "") {
                wallpaperPending = true;
                // try-with-resources closes the asset stream after setStream. The flag is set
                // first so the change broadcast that follows finds it true.
                try (InputStream inputStream = getResources().getAssets().open(photoPath)) {
                    WallpaperManager.getInstance(this).setStream(inputStream);
                } catch (IOException ex) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // for newer devices, copy the image to the image gallery then launch an
            // attach intent to trigger the wallpaper app chooser
            launchSetAsWallpaper(position);
        }
    }

    /**
     * Copies the asset to public storage, finds or creates its MediaStore entry and offers an
     * ACTION_ATTACH_DATA chooser with read and write grants on the content URI. When no activity
     * handles the chooser, WallpaperFallback.run is used if enabled, and otherwise the asset is
     * streamed straight to WallpaperManager.
     */
    private void launchSetAsWallpaper(int position) {

        if(!wallpaperSupported) return;

        final String photoPath = getPhotoPath(position);
        if(photoPath != "") {
            final Uri galleryUri = copyPhotoToGallery(position, wallpaperSupported);
            File newFile = new File(galleryUri.getPath());
            final Uri uri = getMediaUri(this, newFile);
            if (uri != null) {
                // save the image to the gallery then launch the attach intent
                final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                // The MIME type goes both into the intent's type and into a "mimeType" extra, for
                // receivers that read either one.
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException ex) {
                    // The fallback, when enabled, takes precedence over setting the stream
                    // directly.
                    if(WallpaperFallback.isEnabled()) {
                        WallpaperFallback.run(this);
                    } else {
                        try {
                            // no activity handles the attach intent, so set the wallpaper directly
                            if (photoPath != "") {
                                wallpaperPending = true;
                                try (InputStream inputStream = getResources().getAssets().open(photoPath)) {
                                    WallpaperManager.getInstance(this).setStream(inputStream);
                                } catch (IOException ioex) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e) {
                            // no further action required
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks for a MediaStore image row whose DATA column equals the file's absolute path. A match
     * gives a content URI built from its _ID, so id 42 becomes EXTERNAL_CONTENT_URI followed by
     * "/42". Otherwise an existing file gets a new row holding only DATA, and the URI returned by
     * insert is used. With neither, the result is null and launchSetAsWallpaper starts nothing.
     * The cursor is closed in both cases.
     */
    private static Uri getMediaUri(Context context, File file) {

        final String absolutePath = file.getAbsolutePath();
        final ContentResolver cr = context.getContentResolver();

        final Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { absolutePath }, null);

        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        } else if (file.exists()) {
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absolutePath);
            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }

        return uri;
    }

    int permissionRequestCode;

    private Uri copyPhotoToGallery(int position, boolean saveAsWallpaper) {

        Uri result = null;
        String path = getPhotoPath(position);

        if(path != "") {
            Uri photoUri = Uri.parse(path);
            if (photoUri != null) {
                final File dstFile;
                String fileExt = "";
                String fileName = photoUri.getLastPathSegment();

                // The extension runs from the last dot, so "photo.jpeg" gives ".jpeg".
                fileExt = fileName.substring(fileName.lastIndexOf("."));
                if (saveAsWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }

                File pictureDir;
                // The public Pictures directory is used from API level 8. Older levels build the
                // same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Animal Wallpaper");
                } else {
                    pictureDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + "Animal Wallpaper");
                }

                // The destination folder is created on demand, together with any missing parent
                // folders.
                if (!pictureDir.exists()) {
                    pictureDir.mkdirs();
                }
                String dstPath = pictureDir.getAbsolutePath();
                if (dstPath != null) {
                    dstPath = uniqueFilePath(dstPath, fileName, fileExt);
                }
                if (dstPath != null) {
                    result = Uri.parse(dstPath);
                    if (result != null) {
                        dstFile = new File(result.getPath());
                    } else {
                        dstFile = null;
                    }
                } else {
                    dstFile = null;
                }
                if (dstFile != null) {

                    try {
                        // AssetManager.openFd works only for assets stored uncompressed. A failure
                        // is logged and shown, and any partial file is removed so no chooser follows.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(path);
                        copyStream(afd, dstFile);
                        // Asks the media scanner to index the new file so gallery apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // Because result is already assigned, the caller still gets a URI. With
                        // the file deleted, getMediaUri finds neither a row nor the file and
                        // returns null, which is what stops the chooser.
                        dstFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                } // dstFile != null
            } // uri != null
        } // path != ""
        return result;
    }

    private static String uniqueFilePath(String dirPath, String fileName, String fileExt) {
        // Return a path to a file with a name which is based on fileName but with a numeric
        // appendix if a file with this name already exists in dirPath.
        // Example: if "wallpaper.jpg" exists, "wallpaper1.jpg" is tried next, then
        // "wallpaper2.jpg", until a free name is found.
        int fileCnt = 0;
        String newFileName = fileName + fileExt;
        File newFile = new File(dirPath, newFileName);
        while (newFile.exists()) {
            fileCnt++;
            newFileName = fileName + Integer.toString(fileCnt) + fileExt;
            newFile = new File(dirPath, newFileName);
        }
        return "file://" + dirPath + File.separator + newFileName;
    }

    /**
     * Copies in 8192-byte chunks until read returns -1. The finally block closes the input and
     * then the output, and closing the buffered output flushes its last bytes to disk. Any
     * IOException is printed and rethrown, so copyPhotoToGallery's catch can delete the partial
     * file.
     */
    private static void copyStream(AssetFileDescriptor afd, File destFile) throws IOException {

        InputStream inStream = null;
        OutputStream outStream = null;

        try {
            // open streams
            byte[] buf = new byte[8192];

            inStream = new BufferedInputStream(afd.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(destFile));
            int len;
            while ((len = inStream.read(buf)) != -1) {
                outStream.write(buf, 0, len);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException ex2) {
                ex2.printStackTrace();
                throw ex2;
            }
        }
    }

    /**
     * Sends an ACTION_SEND chooser with type image/jpeg and an EXTRA_STREAM content URI. An empty
     * photo path sets the intent to null, so nothing is started.
     */
    private void share(int position) {
        if(!shareSupported) return;

        Intent intent = null;
        if(shareSupported) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String photoPath = getPhotoPath(position);
            if(photoPath != "") {
                intent.putExtra(Intent.EXTRA_STREAM
                        , Uri.parse("content://com.mivorio.dev811354.app918441.provider.FileAssetProvider/" + photoPath));
                intent = Intent.createChooser(intent
                        , getString(R.string.share_using));
            } else {
                intent = null;
            }
        }

        if(intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public final void openContent(int clickedIndex) {
        try {
            // Loading the class by name lets a missing content activity be caught as
            // ClassNotFoundException instead of failing to compile. The index_position extra
            // carries the tapped position, and CLEAR_TOP brings an existing instance forward by
            // removing the activities above it.
            final Class<?> contentClass = Class.forName("com.mivorio.dev811354.app918441.Gallery192139_Content");
            final Intent intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", clickedIndex);
            ContentLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
            // the content activity is not part of this app
        }
    }
}
