package com.evsanor.dravino.android.core.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.view.ViewBitmapInterface;

import java.io.File;
import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * A background image load for one view, run by ImageLoaderManager. The task stays valid while it
 * is not cancelled and its view still waits for it; each step checks that, so a view that was
 * rebound (a recycled list cell) never gets a stale image.
 */
public abstract class ImageLoaderTask extends ThreadPool.TagedRunnable {

    /** The pause before a task starts its disk or network work. */
    private static final long SMALL_DELAY_MS = 50;

    protected final ImageViewHolder mViewHolder = new ImageViewHolder(this);

    public ImageLoaderTask(String tag) {
        super(tag);
    }

    public boolean isValidTask() {
        return !isCanceled() && mViewHolder.isValid();
    }

    /**
     * Waits a moment, so a view that is scrolled past at once gets its next task before this one
     * reads anything. True when the task should stop.
     */
    protected boolean waitSmallDelay() {
        try {
            Thread.sleep(SMALL_DELAY_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return true;
        }
        return !isValidTask();
    }

    /** The cache file for key in the cache subdirectory (created when missing). */
    protected File getCachedFile(String directory, String key) {
        return new File(DataStorageHelper.getCacheDir(directory), key);
    }

    /**
     * Downloads url into file and decodes it; null when the download or the decode fails (a failed
     * download leaves no file behind).
     */
    protected Bitmap loadImageFromServer(Service service, File file, String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        if (!HttpRequestHelper.downloadContent(service, url, file)) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (OutOfMemoryError e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * The view a task loads into (held weakly), with the progress view shown while it loads. The
     * view is marked with its task in ImageLoaderManager when the holder is set; a bitmap is handed
     * to the view on the main thread, and only while the view still waits for this task.
     */
    public static class ImageViewHolder {

        private final ImageLoaderTask mTask;
        private WeakReference<View> mView = new WeakReference<>(null);
        private WeakReference<View> mProgressView = new WeakReference<>(null);
        private String mKey;

        public ImageViewHolder(ImageLoaderTask task) {
            mTask = task;
        }

        /**
         * Binds the view (on the main thread, when the task is built). With nullImage the view's
         * current image is cleared at once.
         */
        public void set(View view, String key, boolean nullImage) {
            mView = new WeakReference<>(view);
            mKey = key;
            if (view == null) {
                return;
            }
            ImageLoaderManager.setViewTag(view, mTask);
            if (nullImage) {
                a(this, view, null);
            }
        }

        public String getKey() {
            return mKey;
        }

        /** Shown now, hidden when the final image arrives. */
        public void setProgressView(View progressView) {
            mProgressView = new WeakReference<>(progressView);
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
        }

        public boolean isValid() {
            View view = mView.get();
            return view != null && ImageLoaderManager.getViewTag(view) == mTask;
        }

        public void setBitmap(Bitmap bitmap) {
            setBitmap(bitmap, false, null, false);
        }

        public void setBitmap(Bitmap bitmap, boolean oldCachedImage, NewspapersThumbnailParams params) {
            setBitmap(bitmap, oldCachedImage, params, false);
        }

        /**
         * Posts the bitmap to the view. A null bitmap is only set when forced (to clear the view
         * when nothing could be loaded). An older issue's cached image keeps the progress view up,
         * since the current image may still follow. params are those the bitmap was loaded with.
         */
        public void setBitmap(final Bitmap bitmap, final boolean oldCachedImage, NewspapersThumbnailParams params, boolean force) {
            if (bitmap == null && !force) {
                return;
            }
            HandlerHolder.getHandler().post(() -> {
                View view = mView.get();
                if (view == null || !isValid()) {
                    return;
                }
                a(this, view, bitmap);
                if (!oldCachedImage) {
                    View progressView = mProgressView.get();
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }
                }
            });
        }

        /** Hands the bitmap to the view (main thread). */
        public static void a(ImageViewHolder holder, View view, Bitmap bitmap) {
            if (view instanceof ViewBitmapInterface) {
                ((ViewBitmapInterface) view).setViewImageBitmap(bitmap);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        }
    }
}
