/*
 * Picks and manages the app's file locations: the cache directory, the data directory and the
 * internal directory, plus free and total space queries. All state is static, and init must run
 * first because almost every method reads mContext and DATA_DIR_NAME. init registers a receiver
 * for media mount and unmount broadcasts. Each broadcast refreshes the two external-storage flags
 * and notifies the registered listeners, and getStorageDir reads those flags to choose between
 * external and internal storage. The cache helpers either remove only files older than seven days
 * or wipe both cache directories completely.
 */
package com.evsanor.dravino.android.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.file.FileUtil;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import kotlin.io.FilesKt;
import timber.log.Timber;

public class DataStorageHelper {

    /**
     * Set by init from AppConfiguration.databaseName and used as the last path segment of every
     * data directory, so it stays null until init runs.
     */
    public static String DATA_DIR_NAME;
    /**
     * 7*24*60*60*1000 = 604,800,000 ms, which is seven days. It fits in an int before being
     * widened to long.
     */
    private static final long CACHE_MAX_TIME = 7 * 24 * 60 * 60 * 1000;
    private static final String NOOK_DATA_DIR_NAME = "media";
    /**
     * Compared with Build.MODEL for an exact, case-sensitive match in isNookColor.
     */
    private static final String[] NOOK_COLOR = {"NookColor", "NOOKColor", "LogicPD Zoom2"};
    private static final List<OnExternalStorageStateChangedListener> mOnExternalStorageStateChangedListeners = new LinkedList<OnExternalStorageStateChangedListener>();
    /**
     * Both flags are written only by updateExternalStorageState, and getStorageDir reads them to
     * prefer external storage.
     */
    static private boolean mExternalStorageAvailable = false;
    static private boolean mExternalStorageWriteable = false;
    private static Context mContext;
    private static BroadcastReceiver mExternalStorageReceiver;

    /**
     * A null or empty path returns the base cache directory. Any other path is created under it,
     * and mkdirs is called on every request.
     */
    public static File getCacheDir(String path) {

        if(path == null || path.length() == 0) {
            return getCacheDir();
        } else {
            File dir = new File(getCacheDir(), path);
            dir.mkdirs();
            return dir;
        }
    }

    /**
     * Prefers the external cache directory when it exists. If it is null, missing, or its lookup
     * throws, the internal cache directory is returned instead.
     */
    private static File getCacheDir() {

        try {
            File dir = mContext.getExternalCacheDir();
            if(dir != null && dir.exists()){
                return dir;
            }
        } catch (Throwable e) {
            Timber.e(e);
        }

        return mContext.getCacheDir();
    }

    public static OnExternalStorageStateChangedListener addOnExternalStorageStateChangedListener(OnExternalStorageStateChangedListener listener) {
        mOnExternalStorageStateChangedListeners.add(listener);
        return listener;
    }

    /**
     * Walks the tree recursively and deletes only files older than CACHE_MAX_TIME. Directories are
     * never removed, even when they end up empty.
     */
    private static void cleanupDirectory(File dir) {

        if(dir == null || !dir.exists())
            return;

        if(dir.isFile()) {
            deleteOldCacheFile(dir);
            return;
        }

        File files[] = dir.listFiles();

        if(files != null && files.length > 0) {
            for(File file : files) {
                if(file.isDirectory()) {
                    cleanupDirectory(file);
                } else {
                    deleteOldCacheFile(file);
                }
            }
        }
    }

    /**
     * Deletes DATA_DIR_NAME under the shared external storage root on a pool thread. The optional
     * delay only applies when that directory exists, and an interrupt during the sleep cancels the
     * deletion.
     */
    public static void cleanupOldStorageDir(final long delay) {

        ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("DataStorageHelper cleanupOldStorageDir") {
            @Override
            public void run() {
                File externalDir = Environment.getExternalStorageDirectory();

                if (externalDir != null) {
                    File oldDir = new File(externalDir, DATA_DIR_NAME);
                    if (oldDir.exists()) {
                        if(delay > 0) {
                            try {
                                Thread.sleep(delay);
                            } catch (InterruptedException e) {
                                Timber.e(e);
                                return;
                            }
                        }

                        FileUtil.deleteDirectory(oldDir);
                    }
                }
            }
        });

    }

    /**
     * Unlike clearCache, this deletes the internal and external cache trees completely, whatever
     * the age of the files.
     */
    public static void clearAllCache() {
        FilesKt.deleteRecursively(mContext.getCacheDir());

        if(mContext.getExternalCacheDir() != null) {
            FilesKt.deleteRecursively(mContext.getExternalCacheDir());
        }
    }

    /**
     * Only the directory that getCacheDir() picks is cleaned, and only files older than seven days
     * are deleted.
     */
    public static void clearCache() {
        cleanupDirectory(getCacheDir());
    }

    /**
     * Depth-first: the children are deleted before the directory itself, because File.delete only
     * removes empty directories.
     */
    public static void clearData(File file) {
        if ( file.isDirectory() ) {
            for ( String child : file.list() ) {
                clearData( new File(file, child) );
            }
        }
        file.delete();
    }

    private static void deleteOldCacheFile(File file) {
        if(file.isFile()) {
            // Math.abs also treats a file dated more than seven days in the future as old. For
            // example, a file modified 8 days ago gives 691,200,000 > 604,800,000 and is deleted.
            if(Math.abs(System.currentTimeMillis() - file.lastModified()) > CACHE_MAX_TIME) {
                file.delete();
            }
        }
    }

    public static long getAvailableSpaceBytes(File dir) {
        return getSpace(false, dir);
    }

    /**
     * Only creates the directory when write is true. A read request can therefore return a path
     * that does not exist.
     */
    public static File getDataDir(boolean write) {
        File dataDir = getStorageDir(write);
        if (write && !dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir;
    }

    public static File getInternalDataDir() {
        return new File(getInternalDir(mContext), DATA_DIR_NAME);
    }

    /**
     * On the listed Nook models the data lives in "media" under the system root directory. Every
     * other device uses the app's private files directory.
     */
    public static File getInternalDir(Context context) {
        if(isNookColor()) {
            return new File(Environment.getRootDirectory(), NOOK_DATA_DIR_NAME);
        }

        return context.getFilesDir();
    }

    /**
     * Returns 0 when the directory is missing or StatFs rejects the path. For example, 1,000
     * available blocks of 4,096 bytes give 4,096,000 bytes.
     */
    private static long getSpace(boolean total, File dir) {

        if (dir.exists()) {
            try {

                StatFs stat = new StatFs(dir.getPath());

                long blockCount, blockSize;
                blockCount = total ? stat.getBlockCountLong() : stat.getAvailableBlocksLong();
                blockSize = stat.getBlockSizeLong();

                return blockCount * blockSize;
            } catch (IllegalArgumentException e) {
                Timber.e(e);
            }
        }
        return 0;
    }

    public static File getStorageDir(boolean write) {

        boolean isInternalAvailable = ServiceLocator.getInstance().getUserSettings().isInternalStorageAvailable();
        File storageDir;

        // External storage is chosen when it suits the request (writable for writes, readable for
        // reads) or when the user setting disables internal storage. For example, write=true with
        // read-only media and internal storage enabled gives the internal directory.
        if ((write && mExternalStorageWriteable) || (!write && mExternalStorageAvailable) || !isInternalAvailable) {
            storageDir = mContext.getExternalFilesDir(null);
            // When getExternalFilesDir returns null, the code falls back to internal storage if it
            // is allowed, and otherwise to the shared external storage root.
            if (storageDir == null) { // external is not available
                if (isInternalAvailable) {
                    storageDir = getInternalDir(mContext);
                } else {
                    storageDir = Environment.getExternalStorageDirectory();
                }
            }
        } else {
            storageDir = getInternalDir(mContext);
        }

        return new File(storageDir, DATA_DIR_NAME);
    }

    public static long getTotalSpaceBytes(File dir) {
        return getSpace(true, dir);
    }

    /**
     * mContext must be set before startWatchingExternalStorage, because the first state update
     * logs paths through it. Listeners added before init are notified once during this call.
     */
    public static void init(Context context) {
        mContext = context;
        startWatchingExternalStorage(context);
        DATA_DIR_NAME = AppConfiguration.databaseName;
    }

    public static boolean isExternalStorageAvailable() {
        return mExternalStorageAvailable;
    }

    public static boolean isExternalStorageWriteable() {
        return mExternalStorageWriteable;
    }

    private static boolean isNookColor() {
        return Arrays.asList(NOOK_COLOR).contains(Build.MODEL);
    }

    private static void logDataStorageInfo() {
        File externalFilesDir = mContext.getExternalFilesDir(null);
        File externalStorageDir = Environment.getExternalStorageDirectory();
        File filesDir = getInternalDir(mContext);

        // tag applies only to the next log call, so it is set again before each message.
        Timber.Forest.tag("DataStorage");
        Timber.Forest.i("mExternalStorageWriteable=%s mExternalStorageAvailable=%s", mExternalStorageWriteable, mExternalStorageAvailable);
        Timber.Forest.tag("DataStorage");
        Timber.Forest.i("getExternalFilesDir(null)=%s externalState=%s externalStorageDir=%s filesDir=%s",
                externalFilesDir == null ? "null" : externalFilesDir.getAbsolutePath(),
                Environment.getExternalStorageState(),
                externalStorageDir == null ? "null" : externalStorageDir.getAbsolutePath(),
                filesDir.getAbsolutePath());
    }

    public static void removeOnExternalStorageStateChangedListener(OnExternalStorageStateChangedListener listener) {
        mOnExternalStorageStateChangedListeners.remove(listener);
    }

    private static void startWatchingExternalStorage(Context context) {
        mExternalStorageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateExternalStorageState();
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);

        // Media mount broadcasts carry a file: data URI. An IntentFilter without a matching data
        // scheme would not receive them.
        filter.addDataScheme("file");

        try {
            // A failed registration is only logged. The flags then keep the values from the
            // initial check below and are not updated again.
            context.registerReceiver(mExternalStorageReceiver, filter);
        } catch (Exception e) {
            Timber.Forest.tag("DataStorage");
            Timber.Forest.e(e);
        }

        // Sets the flags right away, so they hold valid values before the first broadcast arrives.
        updateExternalStorageState();
    }

    private static void updateExternalStorageState() {
        String state = Environment.getExternalStorageState();
        // MEDIA_MOUNTED sets both flags, MEDIA_MOUNTED_READ_ONLY sets only the available flag, and
        // every other state clears both.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // Can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            // Can't read or write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

        // Listeners run on every update, even when the state has not changed.
        for (OnExternalStorageStateChangedListener listener : mOnExternalStorageStateChangedListeners) {
            listener.onExternalStorageStateChanged();
        }

        logDataStorageInfo();
    }

    public interface OnExternalStorageStateChangedListener {
        public void onExternalStorageStateChanged();
    }
}
