package com.evsanor.dravino.android.core.graphics;

import android.view.View;

import com.evsanor.dravino.android.core.ThreadPool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Runs image loader tasks on its own pool and remembers, for each view, the task whose image the
 * view waits for. A task whose view has since been given another task (or none) is no longer
 * valid and drops its result.
 */
public final class ImageLoaderManager {

    /** How NewspapersThumbnailParams.prepareImage treats a loaded image. */
    public enum Scale {
        /** The image is used as loaded. */
        None,
        /** The image is scaled, keeping its proportions, to the requested width and/or height. */
        Fit
    }

    private static ImageLoaderManager sInstance;

    /** Weak keys, so a view that goes away takes its entry with it. */
    private static final Map<View, Object> sViewTags = Collections.synchronizedMap(new WeakHashMap<>());

    private final ThreadPool mThreadPool = new ThreadPool("ImageLoader");

    private ImageLoaderManager() {
    }

    public static synchronized ImageLoaderManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoaderManager();
        }
        return sInstance;
    }

    /** Runs an image loader task (ImageLoaderTask) on the loader's pool. */
    public void execute(ThreadPool.TagedRunnable task) {
        if (task != null) {
            mThreadPool.execute(task);
        }
    }

    /**
     * Marks the task the view now waits for; null releases the view, so any task still running for
     * it becomes invalid.
     */
    public static void setViewTag(View view, Object task) {
        if (view == null) {
            return;
        }
        if (task == null) {
            sViewTags.remove(view);
        } else {
            sViewTags.put(view, task);
        }
    }

    public static Object getViewTag(View view) {
        return view != null ? sViewTags.get(view) : null;
    }

    /**
     * The disk and memory cache key of an image url (or url params): the MD5 of the text in hex,
     * so it is a valid file name and its first character spreads files over 16 buckets.
     */
    public static String getCachekey(String url) {
        String value = url != null ? url : "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                key.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(value.hashCode());
        }
    }
}
