/*
 * Loads asset images as drawables for the whole application. A cache hit is returned at once. A
 * miss queues a decode on one background thread and later hands the drawable to a ThumbnailTarget
 * on the main thread. One instance is kept per application context. A null return means the load
 * is pending, and the result arrives only through the target.
 */
package com.mivorio.dev811354.app918441;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** App-wide thumbnail loader: cached thumbnails at once, others decoded off the main thread. */
public final class AppSettings {

    private static AppSettings instance;

    private final Context context;
    /**
     * LruCache without a sizeOf override counts each entry as one, so this holds up to 64
     * drawables; it is written only from the main-thread post below.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(64);
    /**
     * A single thread decodes one asset at a time, in request order.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppSettings getInstance(Context context) {
        // One loader per application: a new application (process) starts with a fresh cache.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public BitmapDrawable loadThumbnail(final String assetPath, final ThumbnailTarget target) {
        final BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = context.getAssets().open(assetPath)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // An unreadable or undecodable asset ends here with no callback, so the target is
                // never told.
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cache.put(assetPath, drawable);
                        target.onThumbnailLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
