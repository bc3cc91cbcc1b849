/*
 * Stand-in for the xUtils3 library (org.xutils), which no package registry serves.
 * It provides only the members this app calls, written from the app's call sites.
 */
package org.xutils.common;

/**
 * Callbacks of an x.http() request. Every method runs on the main thread.
 */
public interface Callback {

    /** Given to onCancelled. This stand-in never cancels a request. */
    class CancelledException extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    /** Exactly one of onSuccess, onError or onCancelled, then always onFinished. */
    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    /** A download to RequestParams.getSaveFilePath(): onWaiting, onStarted, onLoading*, then as CommonCallback. */
    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
        void onWaiting();

        void onStarted();

        void onLoading(long total, long current, boolean isDownloading);
    }
}
