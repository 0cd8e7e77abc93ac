/*
 * Bridges WebView file-upload requests to the system content picker. onShowFileChooser or
 * openFileInput stores the page's callback, and startPickImage launches a chooser for image
 * content under request code SF_PICK_IMAGE. The hosting activity must forward its onActivityResult
 * here so the stored callback receives the picked Uri, or null on cancel, and is then cleared. Two
 * callback fields are kept, one taking a single Uri and one taking a Uri array.
 */
package com.evsanor.dravino.android.reading.smartflow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import timber.log.Timber;

public class FileHandlerWebChromeClient extends WebChromeClient {

	/**
	 * Request code that ties the chooser result back to this client; onActivityResult ignores
	 * every other code.
	 */
	private static final int SF_PICK_IMAGE = 1985;

	private final Activity mActivity;
	private ValueCallback<Uri> mFileUploadCallbackFirst;
	private ValueCallback<Uri[]> mFileUploadCallbackSecond;

	public FileHandlerWebChromeClient(Activity activity) {
		this.mActivity = activity;
	}

	private void startPickImage(CharSequence dialogTitle) {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		// The chooser is launched only while the activity is alive; otherwise nothing starts and
		// the stored callback stays pending until the next request replaces it.
		if (mActivity != null && !mActivity.isFinishing()) {
			try {
				mActivity.startActivityForResult(Intent.createChooser(i, dialogTitle), SF_PICK_IMAGE);
			} catch (Throwable t) {
				Timber.e(t);
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SF_PICK_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					// When both callbacks are set, the single-Uri one takes priority, and only one
					// callback is answered per result.
					if (mFileUploadCallbackFirst != null) {
						mFileUploadCallbackFirst.onReceiveValue(data.getData());
						mFileUploadCallbackFirst = null;
					} else {
						if (mFileUploadCallbackSecond != null) {
							try {
								// parseResult turns the returned intent into the Uri array the
								// WebView expects; the finally clears the field even if delivery
								// throws, so a later result cannot reach a stale callback.
								mFileUploadCallbackSecond.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
							} catch (Exception e) {
								Timber.e(e);
							} finally {
								mFileUploadCallbackSecond = null;
							}
						}
					}
				}
			} else {
				// cancelled result
				if (mFileUploadCallbackFirst != null) {
					mFileUploadCallbackFirst.onReceiveValue(null);
					mFileUploadCallbackFirst = null;
				} else if (mFileUploadCallbackSecond != null) {
					mFileUploadCallbackSecond.onReceiveValue(null);
					mFileUploadCallbackSecond = null;
				}
			}
		}
	}

	@Override
	public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
	                                 WebChromeClient.FileChooserParams fileChooserParams) {
		// A still-pending earlier callback is answered with null before it is replaced, so no
		// earlier request is left unanswered.
		if (mFileUploadCallbackSecond != null) {
			mFileUploadCallbackSecond.onReceiveValue(null);
		}
		mFileUploadCallbackSecond = filePathCallback;

		startPickImage(fileChooserParams.getTitle());

		// Returning true tells the WebView that this client handles the request and will invoke
		// filePathCallback itself.
		return true;
	}

	public void openFileInput(ValueCallback<Uri> uploadMsg, String acceptType) {
		if (mFileUploadCallbackFirst != null) {
			mFileUploadCallbackFirst.onReceiveValue(null);
		}
		mFileUploadCallbackFirst = uploadMsg;

		startPickImage(acceptType);
	}
}
