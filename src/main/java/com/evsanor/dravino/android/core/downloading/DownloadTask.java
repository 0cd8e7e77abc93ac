/*
 * Downloads one file from a list of candidate URLs on a pool thread, resuming from the bytes
 * already on disk with an HTTP Range request. run() walks the URLs in order with up to three
 * attempts each. A 404 moves on to the next URL, a 416 deletes the partial file and retries, and a
 * timeout sleeps and retries. Other I/O errors pause the library item and check storage. The two
 * listeners sit in atomic references so cancel() on another thread can detach them mid-run. Error
 * toasts go through static state that drops an immediate repeat until resetToast() is called.
 */
package com.evsanor.dravino.android.core.downloading;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.events.DownloadEvent;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.file.FileUtil;

import timber.log.Timber;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import logging.ErrorLogger;

/**
 * Runs in the thread pool under the tag "file". It sorts by descending priority, and equality
 * depends only on the target file.
 */
public class DownloadTask extends ThreadPool.TagedRunnable implements Comparable<DownloadTask> {

	private final AtomicReference<OnProgressUpdateListener> mOnProgressUpdateListener = new AtomicReference<>();
	private final AtomicReference<OnDownloadCompleteListener> mOnDownloadCompleteListener = new AtomicReference<>();
	private final int mPriority;
	private final File mFile;
	private MyLibraryItem mItem;
	private List<String> mUrls;

	/**
	 * Attempts per URL. The counter restarts for each new URL.
	 */
	private static final int MAX_CONNECTION_ATTEMPTS = 3;
	/**
	 * Pause in milliseconds after a socket timeout before the same URL is tried again.
	 */
	private static final int RECONNECT_TIMEOUT = 30 * 1000;
	private static final int CONNECTION_CONNECT_TIMEOUT = 5 * 1000;
	private static final int CONNECTION_READ_TIMEOUT = 90 * 1000;

	@Override
	public int compareTo(DownloadTask another) {
		// Operands are reversed so higher priority sorts first: with this at 10 and another at 5,
		// 5.compareTo(10) is negative, so this comes first.
		return Integer.valueOf(another.mPriority).compareTo(mPriority);
	}

	public DownloadTask(int priority, List<String> urls, File file, MyLibraryItem item) {
		super("file");
		mPriority = priority;
		setUrls(urls);
		mFile = file;
		mItem = item;
	}

	private static void showToast(Context context, String message) {
		try {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Decides the fallback result reported after every URL has been tried.
	 */
	private boolean isIndexFile() {
		return mFile.getName().equals("index");
	}

	public static void notifyBadConnection() {
		notifyError(R.string.dlg_bad_connection);
	}

	/**
	 * The toast is posted through the shared handler rather than shown from the download thread.
	 */
	private static void notifyError(int errorMsg) {
		// the same message is not shown twice in a row
		if (errorMsg == mLastToastSent) {
			return;
		}
		mLastToastSent = errorMsg;
		Handler handler = HandlerHolder.getHandler();
		Context context = ServiceLocator.getInstance().getContext();
		String message = context.getString(errorMsg);
		handler.post(() -> showToast(context, message));
	}

	public static void notifyNoSdCard() {
		notifyError(R.string.error_storage_not_available);
	}

	private static void notifyNoSpace() {
		notifyError(R.string.dlg_no_space_on_device);
	}

	private void notifyOnDownloadCompleteListener(boolean successful) {
		OnDownloadCompleteListener listener = mOnDownloadCompleteListener.get();
		if (listener != null) {
			try {
				listener.onDownloadComplete(successful, mFile);
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
		}
	}

	/**
	 * Lets the next error toast appear even if it repeats the last message.
	 */
	public static void resetToast() {
		mLastToastSent = 0;
	}

	private static volatile int mLastToastSent;

	private boolean stopDownloadingNow() {
		// True when network settings call for a pause, the item (or its absence) does not allow
		// mobile downloads, and priority is below 10. A priority 10 task never pauses this way.
		return NetworkConnectionManager.needPauseItemDueNetworkSettings() && (mItem == null || !mItem.isAllowMobileInternetDownload()) && mPriority < 10;
	}

	@Override
	public void cancel() {
		super.cancel();
		mOnProgressUpdateListener.set(null);
		mOnDownloadCompleteListener.set(null);
	}

	@Override
	public boolean equals(Object o) {
		// Tasks for the same path are equal whatever their URLs or priority, consistent with
		// hashCode().
		if (!(o instanceof DownloadTask)) return false;
		return mFile.equals((((DownloadTask) o).mFile));
	}

	public String getKey() {
		return mFile.getPath();
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + mFile.hashCode();
		return result;
	}

	@Override
	public void run() {
		{
			// A task canceled before it starts returns without calling the complete listener.
			if (isCanceled()) return;

			{
				// Creates the missing directories so the FileOutputStream below can create the
				// file.
				final File parentDir = mFile.getParentFile();
				if (!parentDir.exists()) {
					parentDir.mkdirs();
				}
			}

			// set once a server answered with anything other than 404
			boolean downloadingException = false;
			for (int urlsCounter = 0; urlsCounter < mUrls.size(); ++urlsCounter) {
				if (this.isCanceled()) return;

				URL url;
				try {
					String urlStr = mUrls.get(urlsCounter);
					url = new URL(urlStr);
				} catch (MalformedURLException e) {
					ErrorLogger.log(e);
					continue;
				}

				int tries = 0;
				while (tries < MAX_CONNECTION_ATTEMPTS) {
					try {

						if (this.isCanceled()) return;

						Timber.tag("DownloadTask");
						Timber.i(mFile.getName() + " starting from " + url);

						// Re-read on every attempt, because a 416 may have deleted the file or an
						// earlier attempt may have appended to it.
						long initialSize = 0;
						if (mFile.exists()) {
							initialSize = mFile.length();
						}

						// Tags this thread's socket traffic for Android network statistics.
						TrafficStats.setThreadStatsTag(3);

						BufferedOutputStream outs = null;
						InputStream ins = null;
						HttpURLConnection httpConnection = null;
						boolean successful = false;
						try {
							URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
							httpConnection = (HttpURLConnection) connection;
							httpConnection.setInstanceFollowRedirects(true);
							httpConnection.setRequestMethod("GET");
							httpConnection.setConnectTimeout(CONNECTION_CONNECT_TIMEOUT);
							httpConnection.setReadTimeout(CONNECTION_READ_TIMEOUT);

							try {
								httpConnection.setRequestProperty("User-Agent", ServiceLocator.getInstance().getGeneralInfo().getDraviNoBrowserString());
							} catch (Exception e) {
								ErrorLogger.log(e);
							}

							// Asks only for the missing tail. With 1000 bytes on disk the header
							// is "bytes=1000-".
							if (initialSize > 0) {
								httpConnection.setRequestProperty("Range", "bytes=" + initialSize + "-");
							}
							httpConnection.connect();
							final int responseCode = httpConnection.getResponseCode();

							if (this.isCanceled()) return;

							// try the next url
							if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) break;

							// Any answer other than 404 counts here and rules out the index-file
							// fallback at the end.
							downloadingException = true;

							// The stored bytes do not fit the server's resource. Deleting the file
							// makes the next attempt start from zero without a Range header.
							if (initialSize > 0 && responseCode == 416 /*Requested Range Not Satisfiable*/) {
								mFile.delete();

								++tries;
								continue;
							}

							// Any other status uses up an attempt. The continue still runs the
							// finally block, which disconnects.
							if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
								++tries;
								continue;
							}

							long currentLength;
							// The server ignored the Range header and returned the whole body with
							// 200. With 1000 bytes on disk, the count restarts at 0 and the file
							// is opened without append, so it is overwritten.
							if (initialSize > 0 && responseCode != HttpURLConnection.HTTP_PARTIAL) {
								initialSize = 0;
							}

							currentLength = initialSize;
							final long contentLength;
							if (responseCode == HttpURLConnection.HTTP_OK) {
								contentLength = httpConnection.getContentLength();
							} else {
								// For 206, Content-Length covers only the remaining bytes.
								// Example: 1000 bytes on disk and Content-Length 4000 give a total
								// of 5000. An unknown length stays -1, so the body is still read.
								contentLength = (httpConnection.getContentLength() == -1) ? -1 : httpConnection.getContentLength() + initialSize;
							}

							// Equal lengths mean the file is already complete. For example, a 206
							// reporting 0 remaining bytes on 1000 stored gives 1000 == 1000, and
							// nothing is written.
							if (contentLength == currentLength) {
								successful = true;//we already have the file
							} else {
								// Returns without notifying the complete listener. The finally
								// block still disconnects.
								if (stopDownloadingNow()) return;

								byte[] tmpBuffer = new byte[65536];
								try {
									// Appends only when resuming. A missing directory or
									// unwritable path lands here.
									outs = new BufferedOutputStream(new FileOutputStream(mFile, currentLength != 0), 65536);
								} catch (FileNotFoundException e) {
									ErrorLogger.log(e);
									notifyNoSdCard();
									return;
								}

								ins = httpConnection.getInputStream();
								int read = 0;

								long bytesSent = 0;
								final long startTime = System.currentTimeMillis();
								long lastProgressTick = 0;

								// Stops at end of stream or as soon as the task is canceled
								// between reads.
								while (!this.isCanceled() && ((read = ins.read(tmpBuffer)) >= 0)) {
									outs.write(tmpBuffer, 0, read);
									currentLength += read;
									bytesSent += read;

									OnProgressUpdateListener listener = mOnProgressUpdateListener.get();
									if (listener != null) {
										// Throttles updates to about one per second, plus one when
										// the last expected byte arrives, so a 5000-byte file
										// always reports 5000 of 5000.
										if ((currentLength == contentLength) || (Math.abs(System.currentTimeMillis() - lastProgressTick) >= 1000)) {
											try {
												listener.onProgressUpdate(currentLength, contentLength);
												if (mItem != null) {
													RxBus.getDefault().postEvent(new DownloadEvent(mItem));
												}
											} catch (Exception e) {
												ErrorLogger.log(e);
											}
											lastProgressTick = System.currentTimeMillis();

											if (stopDownloadingNow()) return;
										}
									}
								}

								// Posts a DownloadEvent for the item and returns without calling
								// the complete listener.
								if (this.isCanceled()) {
									RxBus.getDefault().postEvent(new DownloadEvent(mItem));
									return;
								}

								final long elapsedTime = System.currentTimeMillis() - startTime;
								Timber.tag("DownloadTask");
								// Speed is bytesSent * 1000 / ms, so 2,000,000 bytes in 4000 ms is
								// formatted as 500,000 bytes per second.
								Timber.i(mFile.getName() + " downloaded in " + elapsedTime + " ms with speed " + ((elapsedTime > 0) ? FileUtil.formatBytes(bytesSent * 1000 / elapsedTime) : "BLINK OF EYE") + "/s from " + url.toString());

								// An unknown length counts as success once the stream ends.
								// Otherwise the byte count must match, so a stream closing at 4000
								// of 5000 reports failure.
								successful = contentLength < 0 || currentLength == contentLength;
							}
						} catch (SocketTimeoutException ste) {
							// A timeout, including one during the body read, consumes an attempt
							// after the reconnect pause. An interrupt during the pause ends run()
							// without notifying.
							Timber.Forest.tag("DownloadTask");
							Timber.Forest.w(mFile.getName() + " from " + url.toString() + " " + ste.getMessage());
							if (ServiceLocator.getInstance().getContext() != null && ServiceLocator.getInstance().getAppConfigurationOnlineRepository().get("report_download_exceptions", false)) {
								ServiceLocator.getInstance().getCrashReportService().sendHandledException(ste);
							}

							try {
								Thread.sleep(RECONNECT_TIMEOUT);
							} catch (InterruptedException e) {
								Timber.tag("DownloadTask");
								Timber.w(e);
								return;
							}

							++tries;
							continue;
						} finally {
							// Runs on every exit from the attempt, including return, continue and
							// break, so the file and connection are always released.
							if (outs != null) {
								try {
									outs.flush();
									outs.close();
								} catch (Throwable ex) {
									ErrorLogger.log(ex);
								}
							}
							FileUtil.closeStream(ins);
							if (httpConnection != null) {
								httpConnection.disconnect();
							}
						}

						// Once a 200 or 206 response has been handled, the result is reported and
						// no further URLs are tried.
						notifyOnDownloadCompleteListener(successful);
						return;
					} catch (IOException ioe) {
						Timber.Forest.tag("DownloadTask");
						Timber.Forest.w(mFile.getName() + " from " + url.toString() + " " + ioe.getMessage());
						if (ServiceLocator.getInstance().getContext() != null && ServiceLocator.getInstance().getAppConfigurationOnlineRepository().get("report_download_exceptions", false)) {
							ServiceLocator.getInstance().getCrashReportService().sendHandledException(ioe);
						}

						// Storage counts as available if internal storage is usable or external
						// storage is mounted and writable.
						boolean storageAvailable = ServiceLocator.getInstance().getUserSettings().isInternalStorageAvailable()
								|| (DataStorageHelper.isExternalStorageAvailable() && DataStorageHelper.isExternalStorageWriteable());
						long availableSpaceBytes = DataStorageHelper.getAvailableSpaceBytes(DataStorageHelper.getDataDir(true));
						if (mItem != null) {
							mItem.pauseDownloading();
						}
						if (!storageAvailable) {
							notifyNoSdCard();
							return;
						}
						// less than 1 MB left
						if (availableSpaceBytes < 1024 * 1024) {
							notifyNoSpace();
							return;
						}
						break;
					} catch (Exception e) {
						Timber.Forest.tag("DownloadTask");
						Timber.Forest.w(mFile.getName() + " from " + url.toString() + " " + e.getMessage());
						if (ServiceLocator.getInstance().getContext() != null && ServiceLocator.getInstance().getAppConfigurationOnlineRepository().get("report_download_exceptions", false)) {
							ServiceLocator.getInstance().getCrashReportService().sendHandledException(e);
						}
						break;
					}
				}
			}

			// Reached only after every URL has been tried. It reports success just for a file
			// named "index" whose servers all answered 404 or never answered at all.
			notifyOnDownloadCompleteListener(!downloadingException && isIndexFile());
		}
	}

	public interface OnProgressUpdateListener {
		/**
		 * end is -1 when the server gave no Content-Length.
		 */
		void onProgressUpdate(long current, long end);
	}

	public interface OnDownloadCompleteListener {
		void onDownloadComplete(boolean successful, File tm);
	}

	/**
	 * Returns this so the setters can be chained. The atomic reference makes a listener set from
	 * another thread visible to run().
	 */
	public DownloadTask setOnDownloadCompleteListener(OnDownloadCompleteListener onDownloadCompleteListener) {
		mOnDownloadCompleteListener.set(onDownloadCompleteListener);
		return this;
	}

	public DownloadTask setOnProgressUpdateListener(OnProgressUpdateListener onProgressUpdateListener) {
		mOnProgressUpdateListener.set(onProgressUpdateListener);
		return this;
	}

	/**
	 * A null list becomes empty, in which case run() tries nothing and goes straight to the final
	 * notification.
	 */
	public DownloadTask setUrls(List<String> urls) {
		mUrls = urls;
		if (mUrls == null) mUrls = new ArrayList<String>();
		return this;
	}
}
