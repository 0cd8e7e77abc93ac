/*
 * Keeps one downloader task per library item and runs all of them on a shared pool of four
 * low-priority threads. Book items are keyed by their cid in a HashMap, and every other item by
 * its message id in a LongSparseArray; each map is guarded by locking on itself. start either
 * creates a task the first time an item is seen or hands the newer item to the existing task, then
 * starts it. stop looks the task up by the matching key and stops it if there is one. Neither map
 * ever has an entry removed here.
 */
package com.evsanor.dravino.android.core.downloading;

import android.util.Log;

import androidx.collection.LongSparseArray;

import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItemDownloader;
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem;
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItemDownloader;
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem;
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItemDownloader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadManager {
    private static final int MAX_ACTIVE_DOWNLOAD_TASKS = 4;
    private static final int CHECK_DOWNLOAD_QUEUE_PERIOD = 1;
    /**
     * Core and maximum size are both 4, so at most four downloads run at once. Further tasks wait
     * in the priority queue, which hands them out by priority order rather than
     * first-in-first-out.
     */
    private final ThreadPool mPool = new ThreadPool("DownloadManager",
            new ThreadPoolExecutor(
                            MAX_ACTIVE_DOWNLOAD_TASKS, MAX_ACTIVE_DOWNLOAD_TASKS,
                            CHECK_DOWNLOAD_QUEUE_PERIOD, TimeUnit.SECONDS,
                            new PriorityBlockingQueue<Runnable>(),
                            new ThreadPool.DefaultThreadFactory("DownloadManager") {
                                @Override
                                public Thread newThread(Runnable r) {
                                    Thread thread = super.newThread(r);
                                    // Lowest thread priority, so download threads yield the CPU to
                                    // other work.
                                    thread.setPriority(Thread.MIN_PRIORITY);
                                    return thread;
                                }
                            }

            ));

    /**
     * Book tasks keyed by item cid and reached through stop(String).
     */
    private final Map<String, MyLibraryBookItemDownloader> mBookTasks = new HashMap<>();
    /**
     * All other tasks keyed by message id and reached through stop(long).
     */
    private final LongSparseArray<MyLibraryItemDownloader> mTasks = new LongSparseArray<>();

    /**
     * Only non-book tasks are found here. An unknown message id is ignored.
     */
    public void stop(long messageId) {
        synchronized (mTasks) {
            MyLibraryItemDownloader task = mTasks.get(messageId);
            if (task != null) {
                task.stop();
            }
        }
    }

    public void stop(String itemCid) {
        synchronized (mBookTasks) {
            MyLibraryBookItemDownloader task = mBookTasks.get(itemCid);
            if (task != null) {
                task.stop();
            }
        }
    }

    public void start(MyLibraryItem item) {
        MyLibraryItemDownloader task = null;
        // Books go to the cid map and everything else to the message-id map, so one item never
        // gets a task in both.
        if (item instanceof MyLibraryBookItem) {
            synchronized (mBookTasks) {
                task = mBookTasks.get(item.getCid());
                if (task == null) {
                    task = new MyLibraryBookItemDownloader(item, mPool);
                    Log.v("DownloadManager", "Create Task for book downloader");
                    mBookTasks.put(item.getCid(), (MyLibraryBookItemDownloader) task);
                } else {
                    Log.v("DownloadManager", "Update item");
                    // The existing task takes the newer item with the flag set to true for books;
                    // the non-book branch below passes false.
                    task.updateItem(item, true);
                }
            }
        } else {
            synchronized (mTasks) {
                task = mTasks.get(item.getMessageId());
                if (task == null) {
                    if (item instanceof MyLibraryDocumentItem) {
                        // Document items get their own downloader; any other non-book item gets
                        // the base MyLibraryItemDownloader.
                        task = new MyLibraryDocumentItemDownloader((MyLibraryDocumentItem) item, mPool);
                    } else {
                        task = new MyLibraryItemDownloader(item, mPool);
                    }

                    mTasks.put(item.getMessageId(), task);
                } else {
                    task.updateItem(item, false);
                }
            }
        }
        // Runs after the lock is released, and runs for an existing task as well as for a new one.
        task.start();
    }
}
