/*
 * Stand-in for the xUtils3 library (org.xutils), which no package registry serves.
 * It provides only the members this app calls, written from the app's call sites,
 * plus the getters the stand-in's own image loader reads.
 */
package org.xutils.image;

import android.widget.ImageView;

/**
 * How x.image().bind shows an image: drawables while loading and on failure, the scale
 * type of the loaded bitmap, and whether decoded bitmaps are kept in memory.
 */
public class ImageOptions {
    private ImageView.ScaleType imageScaleType;
    private int loadingDrawableId;
    private int failureDrawableId;
    private boolean useMemCache;

    ImageOptions() {
    }

    /** Null leaves the view's own scale type. */
    public ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    /** 0 means none. */
    public int getLoadingDrawableId() {
        return loadingDrawableId;
    }

    /** 0 means none. */
    public int getFailureDrawableId() {
        return failureDrawableId;
    }

    public boolean isUseMemCache() {
        return useMemCache;
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder() {
        }

        public Builder setImageScaleType(ImageView.ScaleType imageScaleType) {
            options.imageScaleType = imageScaleType;
            return this;
        }

        public Builder setLoadingDrawableId(int loadingDrawableId) {
            options.loadingDrawableId = loadingDrawableId;
            return this;
        }

        public Builder setFailureDrawableId(int failureDrawableId) {
            options.failureDrawableId = failureDrawableId;
            return this;
        }

        public Builder setUseMemCache(boolean useMemCache) {
            options.useMemCache = useMemCache;
            return this;
        }

        public ImageOptions build() {
            ImageOptions built = new ImageOptions();
            built.imageScaleType = options.imageScaleType;
            built.loadingDrawableId = options.loadingDrawableId;
            built.failureDrawableId = options.failureDrawableId;
            built.useMemCache = options.useMemCache;
            return built;
        }
    }
}
