/*
 * Stand-in for the xUtils3 library (org.xutils), which no package registry serves.
 * It provides only the members this app calls, written from the app's call sites.
 */
package org.xutils;

import android.app.Application;
import android.widget.ImageView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;

/**
 * Entry point: x.Ext.init once, then x.http() for requests and x.image() for images.
 */
public final class x {
    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static final class Ext {
        private Ext() {
        }

        /** The app's one-time setup call; nothing here needs the application. */
        public static void init(Application app) {
        }

        /** Log lines go to android.util.Log, whose own level filter applies, so this changes nothing. */
        public static void setDebug(boolean debug) {
        }
    }

    /**
     * Runs each request on a background thread and posts every callback to the main thread.
     * A ProgressCallback makes the request a download to params.getSaveFilePath() and gets
     * the File; any other CommonCallback gets the reply body as a String.
     */
    public static final class HttpManager {
        private HttpManager() {
        }

        /** Sends the parameters as a form-encoded UTF-8 body. */
        public <T> void post(RequestParams params, Callback.CommonCallback<T> callback) {
            HttpTask.start(params, callback, true);
        }

        /** Sends the parameters as the query string. */
        public <T> void get(RequestParams params, Callback.CommonCallback<T> callback) {
            HttpTask.start(params, callback, false);
        }
    }

    /** Loads images into ImageViews off the main thread. */
    public static final class ImageManager {
        private ImageManager() {
        }

        /**
         * Shows the loading drawable, then the bitmap at url (or the failure drawable) unless
         * the view has been bound to another url in the meantime. Call it on the main thread.
         */
        public void bind(ImageView view, String url, ImageOptions options) {
            ImageTask.bind(view, url, options);
        }
    }
}
