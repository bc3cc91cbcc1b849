/*
 * Stand-in for the xUtils3 library (org.xutils), which no package registry serves.
 * Package-private worker behind x.image().bind: fetches and decodes one image.
 */
package org.xutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.WeakHashMap;

final class ImageTask implements Runnable {
    /** The url each view was last bound to; only that url may still fill the view. */
    private static final Map<ImageView, String> LATEST = new WeakHashMap<ImageView, String>();
    private static LruCache<String, Bitmap> memCache;

    private final WeakReference<ImageView> viewRef;
    private final String url;
    private final ImageOptions options;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageTask(ImageView view, String url, ImageOptions options) {
        this.viewRef = new WeakReference<ImageView>(view);
        this.url = url;
        this.options = options;
    }

    static void bind(ImageView view, String url, ImageOptions options) {
        if (view == null) {
            return;
        }
        if (options == null) {
            options = new ImageOptions.Builder().build();
        }
        synchronized (LATEST) {
            LATEST.put(view, url);
        }
        if (url == null || url.length() == 0) {
            showFailure(view, options);
            return;
        }
        if (options.isUseMemCache()) {
            Bitmap cached = memCache().get(url);
            if (cached != null) {
                showBitmap(view, cached, options);
                return;
            }
        }
        if (options.getLoadingDrawableId() != 0) {
            view.setImageResource(options.getLoadingDrawableId());
        }
        HttpTask.executor().execute(new ImageTask(view, url, options));
    }

    /** A cache of about a sixteenth of the heap, counted in bitmap bytes. */
    private static synchronized LruCache<String, Bitmap> memCache() {
        if (memCache == null) {
            int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 16);
            memCache = new BitmapCache(maxBytes);
        }
        return memCache;
    }

    private static boolean isLatest(ImageView view, String url) {
        synchronized (LATEST) {
            return url.equals(LATEST.get(view));
        }
    }

    private static void showBitmap(ImageView view, Bitmap bitmap, ImageOptions options) {
        if (options.getImageScaleType() != null) {
            view.setScaleType(options.getImageScaleType());
        }
        view.setImageBitmap(bitmap);
    }

    private static void showFailure(ImageView view, ImageOptions options) {
        if (options.getFailureDrawableId() != 0) {
            view.setImageResource(options.getFailureDrawableId());
        }
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            HttpURLConnection conn = HttpTask.connect(url, null);
            try {
                InputStream in = conn.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap != null && options.isUseMemCache()) {
            memCache().put(url, bitmap);
        }
        handler.post(new Result(bitmap));
    }

    /** Runs on the main thread. */
    private final class Result implements Runnable {
        private final Bitmap bitmap;

        Result(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            ImageView view = viewRef.get();
            if (view == null || !isLatest(view, url)) {
                return;
            }
            if (bitmap != null) {
                showBitmap(view, bitmap, options);
            } else {
                showFailure(view, options);
            }
        }
    }

    private static final class BitmapCache extends LruCache<String, Bitmap> {
        BitmapCache(int maxBytes) {
            super(maxBytes);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    }
}
