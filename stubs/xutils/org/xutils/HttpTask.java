/*
 * Stand-in for the xUtils3 library (org.xutils), which no package registry serves.
 * Package-private worker behind x.http(): one request on a background thread.
 */
package org.xutils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class HttpTask implements Runnable {
    static final int CONNECT_TIMEOUT_MS = 15000;
    static final int READ_TIMEOUT_MS = 30000;
    private static final int THREADS = 3;
    private static final long PROGRESS_INTERVAL_NANOS = 100L * 1000 * 1000;

    private static final int WAITING = 0;
    private static final int STARTED = 1;
    private static final int LOADING = 2;
    private static final int END = 3;

    private static ExecutorService executor;

    private final RequestParams params;
    private final Callback.CommonCallback<?> callback;
    private final boolean post;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Set on the main thread when a callback throws; the request then ends with onError(ex, true). */
    private volatile Throwable callbackError;

    private HttpTask(RequestParams params, Callback.CommonCallback<?> callback, boolean post) {
        this.params = params;
        this.callback = callback;
        this.post = post;
    }

    static void start(RequestParams params, Callback.CommonCallback<?> callback, boolean post) {
        HttpTask task = new HttpTask(params, callback, post);
        if (callback instanceof Callback.ProgressCallback) {
            task.deliver(WAITING, 0, 0, null, null);
        }
        executor().execute(task);
    }

    static synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(THREADS, new WorkerThreadFactory());
        }
        return executor;
    }

    /**
     * Opens url, sends body as a form POST when it is not null, and returns the connection
     * once the reply status is 2xx. Any other status is an IOException.
     */
    static HttpURLConnection connect(String url, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        conn.setReadTimeout(READ_TIMEOUT_MS);
        conn.setInstanceFollowRedirects(true);
        try {
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage() + ": " + url);
            }
            return conn;
        } catch (IOException e) {
            conn.disconnect();
            throw e;
        }
    }

    @Override
    public void run() {
        Object result = null;
        Throwable error = null;
        try {
            if (callback instanceof Callback.ProgressCallback) {
                deliver(STARTED, 0, 0, null, null);
                result = download();
            } else {
                result = fetchString();
            }
        } catch (Throwable t) {
            error = t;
        }
        deliver(END, 0, 0, result, error);
    }

    private HttpURLConnection open() throws IOException {
        String form = formEncode();
        if (post) {
            return connect(params.getUri(), form.getBytes("UTF-8"));
        }
        String url = params.getUri();
        if (form.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + form;
        }
        return connect(url, null);
    }

    private String formEncode() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : params.getParams()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(param.getKey(), "UTF-8"));
            sb.append('=');
            sb.append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private String fetchString() throws IOException {
        HttpURLConnection conn = open();
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return new String(bytes.toByteArray(), charset(conn.getContentType()));
        } finally {
            conn.disconnect();
        }
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    return p.substring(8).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }

    private File download() throws IOException {
        File target = new File(params.getSaveFilePath());
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        File tmp = new File(target.getPath() + ".tmp");
        HttpURLConnection conn = open();
        try {
            long total = contentLength(conn);
            long current = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                long lastProgress = System.nanoTime() - PROGRESS_INTERVAL_NANOS;
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (callbackError != null) {
                        throw new IOException("download stopped: a callback failed");
                    }
                    out.write(buf, 0, n);
                    current += n;
                    long now = System.nanoTime();
                    if (total > 0 && (current == total || now - lastProgress >= PROGRESS_INTERVAL_NANOS)) {
                        deliver(LOADING, total, current, null, null);
                        lastProgress = now;
                    }
                }
            } finally {
                try {
                    out.close();
                } finally {
                    in.close();
                }
            }
            if (total > 0 && current != total) {
                throw new IOException("incomplete download: " + current + " of " + total + " bytes");
            }
            if (total <= 0 && current > 0) {
                // No Content-Length: the size is known only now.
                deliver(LOADING, current, current, null, null);
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!tmp.renameTo(target)) {
                throw new IOException("cannot move " + tmp + " to " + target);
            }
            return target;
        } catch (IOException e) {
            tmp.delete();
            throw e;
        } finally {
            conn.disconnect();
        }
    }

    private static long contentLength(HttpURLConnection conn) {
        String value = conn.getHeaderField("Content-Length");
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    private void deliver(int kind, long total, long current, Object result, Throwable error) {
        handler.post(new Event(kind, total, current, result, error));
    }

    /** Runs on the main thread, in the order the events were posted. */
    @SuppressWarnings("unchecked")
    private void dispatch(Event event) {
        if (event.kind != END) {
            if (callbackError != null) {
                return;
            }
            Callback.ProgressCallback<?> progress = (Callback.ProgressCallback<?>) callback;
            try {
                if (event.kind == WAITING) {
                    progress.onWaiting();
                } else if (event.kind == STARTED) {
                    progress.onStarted();
                } else {
                    progress.onLoading(event.total, event.current, true);
                }
            } catch (Throwable t) {
                callbackError = t;
            }
            return;
        }
        Throwable failure = callbackError;
        boolean isOnCallback = failure != null;
        if (failure == null) {
            failure = event.error;
        }
        if (failure == null) {
            try {
                ((Callback.CommonCallback<Object>) callback).onSuccess(event.result);
            } catch (Throwable t) {
                failure = t;
                isOnCallback = true;
            }
        }
        if (failure != null) {
            try {
                callback.onError(failure, isOnCallback);
            } catch (Throwable t) {
                Log.e("xUtils", "onError failed for " + params.getUri(), t);
            }
        }
        callback.onFinished();
    }

    private final class Event implements Runnable {
        final int kind;
        final long total;
        final long current;
        final Object result;
        final Throwable error;

        Event(int kind, long total, long current, Object result, Throwable error) {
            this.kind = kind;
            this.total = total;
            this.current = current;
            this.result = result;
            this.error = error;
        }

        @Override
        public void run() {
            dispatch(this);
        }
    }

    private static final class WorkerThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xUtils-http-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }
}
