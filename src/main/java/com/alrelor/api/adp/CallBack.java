package com.alrelor.api.adp;

/**
 * A Notification object for {@link Loader#download(String, String, CallBack)} events.
 * 
 * @see Loader#download(String, String, CallBack)
 */
public class CallBack {
	
	//set to true by Loader.stop to ask the download to stop.
	boolean stopFlag;
	
	/**
	 * did the download complete successfully ? if not calls {@link #notifyFailure(String, Throwable)} instead.
	 */
	private boolean success;
	
	/**
	 * Set only through notifyCancel, which Loader calls when it sees stopFlag.
	 */
	private boolean cancelled;
	
	/**
	 *was the callback used ? used to throw an exception if it is attempted to use a callback more then once.
	 */
	private boolean used;
	
	/**
	 * did the thread using this callback complete its work ? set before all waiters are notified.
	 */
	private volatile boolean done;
	
	///the download stat to be returned to the caller.
	int downloadStat;
	
	/**
	 * was the file downloaded?
	 */
	static final int NOT_DOWNLOADED = 0;
	/**
	 * notifySuccess sets DOWNLOADED, so SKIPPED has to be set after notifySuccess or it is
	 * overwritten.
	 */
	static final int DOWNLOADED = 1;
	static final int SKIPPED = 2;
	
	//failure message
	private String failureMessage;
	
	//failure exception, if any.
	private Throwable failureException;
	
	/**
	 * the last reported progress percentage. only accessed via get and notify.
	 */
	private int currentPercent;
	
	/**
	 * a callback for notifying the completion of the loading operation, as well as the cancellation of the operation.<br>
	 * called when the download thread releases this callback.
	 */
	protected void notifyComplete() {
		
	}
	
	/**
	 * 
	 * @return the failure message, or null if none was reported. notice that this will return a message for exceptions
	 *  as well.
	 */
	public String getFailureMsg() {
		return failureMessage;
	}
	
	/**
	 * 
	 * @return the caught exception, if it was reported, or null otherwise.
	 */
	public Throwable getFailureException() {
		return failureException;
	}
	
	/**
	 * check if the loading was cancelled.
	 * @return true when {@link #notifyCancel()} was called.
	 */
	public boolean isCancelled() {
		return cancelled;
	}
	/**
	 * gets the current progress of the download operation.
	 * @return an int from 0 to 100, depending on the download progress. 100 does not mean the download
	 * has finished.
	 */
	public int getProgress() {
		return currentPercent;
	}
	
	/**
	 * notify the callback object about the download progress.
	 * 
	 * @param percent the current download progress percentage. should be an int between 0 and 100
	 */
	public void notifyProgress(int percent) {
		// No range check is done here; the value is stored as given.
		currentPercent = percent;
	}
	
	/**
	 * mark this callback as used. A {@link UsedCallBackException} is thrown 
	 * if there is an attempt to {@link Loader#download(String, String, CallBack)} using the same callback again.
	 * 
	 */
	final void use() {
		// Loader calls use and hasBeenUsed while holding this object's lock, so of two concurrent
		// downloads with one callback only one gets through.
		used = true;
	}
	
	/**
	 * check whether this callback object was already used or not.
	 * @return true if and only if this callback object was already used by atleast 1 download operation.
	 * 
	 */
	final boolean hasBeenUsed() {
		return used;
	}
	/**
	 * notify that the download operation has finished successfully.
	 */
	public void notifySuccess() {
		success = true;
		// This overwrites any earlier status, so a later setDownloadStat(SKIPPED) wins.
		downloadStat = DOWNLOADED;
	}
	
	/**
	 * notify that the download operation was canceled.
	 */
	public void notifyCancel() {
		cancelled = true;
	}
	
	void setDownloadStat(int _downloadStat) {
		downloadStat = _downloadStat;
	}
	
	/**
	 * return a boolean indicating whether the file was downloaded, or skipped because it was already downloaded.
	 */
	public boolean isDownloaded() {
		// A skipped file counts as downloaded.
		return downloadStat == DOWNLOADED || downloadStat == SKIPPED;
	}
	
	public boolean isSkipped() {
		return downloadStat == SKIPPED;
	}
	
	/**
	 * notify that the download operation has failed.
	 * 
	 * @param msg the failure msg to return in {@link #getFailureMsg()}.
	 * @param ex an optional exception to return in {@link #getFailureException()}. can be null.
	 */
	public void notifyFailure(String msg, Throwable ex) {
		failureMessage = msg;
		failureException = ex;
	}
	
	/**
	 * mark this callback as done and notify all waiters, releasing {@link #waitForFinish()}.<br>
	 * then calls {@link #notifyComplete()}.
	 */
	final void release() {
		// done is set and waiters are woken under the lock that waitForFinish and Loader.stop wait
		// on; notifyComplete runs after the lock is released.
		synchronized (this) {
			done = true;
			notifyAll();
		}
		notifyComplete();
	}
	
	/**
	 * are we done ?
	 * @return true once the download thread has released this callback.
	 */
	public final boolean isDone() {
		return done;
	}
	
	/**
	 * wait until the operation ends and returns true only if it ended successfully.
	 * will return false if the operation was cancelled or failed for any reason. 
	 * @return true if the download operation finished successfully. false otherwise.
	 */
	public final boolean waitForFinish() {
		synchronized (this) {
			// The loop re-checks done because this object is also notified when the download
			// thread starts, not only on release.
			while (!done)
				try {
					// An interrupt ends the wait early; the interrupt flag is restored and false is returned.
					this.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return false;
				}
		}
		
		// Only notifySuccess sets success, so a cancel or failure returns false.
		return success;
	}
}
