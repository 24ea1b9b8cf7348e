/*
 * Content provider that serves files from the app's assets. The URI path, minus a leading slash,
 * names the asset, which is opened as an AssetFileDescriptor. The MIME type comes from the URI's
 * file extension. Query and insert return null, and update and delete return 0.
 */
package com.mivorio.dev811354.app918441.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Serves the app's assets, named by the URI's path, to the apps a photo is shared with. */
public class FileAssetProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath();
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // Asset names are relative, so "/Gallery192139/gallery_0/whale.png" becomes
        // "Gallery192139/gallery_0/whale.png".
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        try {
            return getContext().getAssets().openFd(path);
        } catch (IOException ex) {
            throw new FileNotFoundException(uri + ": " + ex.getMessage());
        }
    }

    @Override
    public String getType(Uri uri) {
        // For ".../whale.png" the extension is "png", giving "image/png"; an unknown extension
        // yields null.
        final String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
