/*
 * Fetches http images on a pool of three daemon threads, decodes them sampled down to the config's
 * max size (else the screen size), keeps them in memory and sets them on the view on the main
 * looper, unless the view was given another request meanwhile.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for xUtils 2: loads images from http URLs into ImageViews. The image is fetched over HttpURLConnection
 * on a worker thread, decoded with BitmapFactory (sampled down to the config's max size, else the screen size),
 * kept in a memory cache and set on the view on the main looper, unless the view was given another URL
 * meanwhile. On error the config's load-failed drawable is shown.
 */
public class BitmapUtils {
    private static final int TIMEOUT = 15 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BitmapUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context context;
    /**
     * Only this memory cache is kept; xUtils' BitmapUtils also keeps loaded images in a disk
     * cache, so here every new process fetches them over the network again.
     */
    private final LruCache<String, Bitmap> memoryCache;
    /** The cache key each view waits for. */
    private final Map<ImageView, String> pendingViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Object pauseLock = new Object();
    private boolean paused;

    public BitmapUtils(Context context) {
        this.context = context;
        memoryCache = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public void display(ImageView imageView, String uri) {
        display(imageView, uri, null);
    }

    public void display(final ImageView imageView, final String uri, BitmapDisplayConfig displayConfig) {
        final BitmapDisplayConfig config = displayConfig != null ? displayConfig : new BitmapDisplayConfig();
        if (TextUtils.isEmpty(uri)) {
            pendingViews.remove(imageView);
            if (config.getLoadFailedDrawable() != null) {
                imageView.setImageDrawable(config.getLoadFailedDrawable());
            }
            return;
        }
        BitmapSize maxSize = config.getBitmapMaxSize();
        final int maxWidth;
        final int maxHeight;
        if (maxSize != null && maxSize.getWidth() > 0 && maxSize.getHeight() > 0) {
            maxWidth = maxSize.getWidth();
            maxHeight = maxSize.getHeight();
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            maxWidth = metrics.widthPixels;
            maxHeight = metrics.heightPixels;
        }
        final String key = uri + "#" + maxWidth + "x" + maxHeight + "#" + config.getBitmapConfig();
        Bitmap cached = memoryCache.get(key);
        if (cached != null) {
            pendingViews.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        if (config.getLoadingDrawable() != null) {
            imageView.setImageDrawable(config.getLoadingDrawable());
        }
        pendingViews.put(imageView, key);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                waitIfPaused();
                final Bitmap bitmap = load(uri, maxWidth, maxHeight, config.getBitmapConfig());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            memoryCache.put(key, bitmap);
                        }
                        if (!key.equals(pendingViews.get(imageView))) {
                            return;
                        }
                        pendingViews.remove(imageView);
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else if (config.getLoadFailedDrawable() != null) {
                            imageView.setImageDrawable(config.getLoadFailedDrawable());
                        }
                    }
                });
            }
        });
    }

    public void clearCache() {
        memoryCache.evictAll();
    }

    public void pauseTasks() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void resumeTasks() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    private void waitIfPaused() {
        synchronized (pauseLock) {
            while (paused) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** The decoded bitmap, or null when the fetch or the decoding fails. */
    private static Bitmap load(String uri, int maxWidth, int maxHeight, Bitmap.Config bitmapConfig) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (conn.getResponseCode() >= 300) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            byte[] data = out.toByteArray();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            if (bitmapConfig != null) {
                options.inPreferredConfig = bitmapConfig;
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
