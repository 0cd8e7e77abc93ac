/*
 * Forwards an android.sax end-of-element event to a static loader callback picked by kind,
 * together with an extra argument fixed at construction.
 */
package com.evsanor.dravino.android.core.layout;

import android.sax.EndElementListener;

import com.evsanor.dravino.android.core.layout.expunges.LoaderFromLicenseXml;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.io.File;

public final class MediaArgEndListener implements EndElementListener {
	public final int kind;
	public final Object target;
	public final Object argument;

	public MediaArgEndListener(final int kind, final Object loader, final Object file) {
		this.kind = kind;
		this.target = loader;
		this.argument = file;
	}

	@Override
	public final void end() {
		// Kind 0 expects a MediaContent.Loader and a File, and every other kind expects a
		// LoaderFromLicenseXml and a MyLibraryItem; a mismatched pair fails with
		// ClassCastException.
		switch (kind) {
		case 0:
			MediaContent.Loader.onMediaFileEnd((MediaContent.Loader)target, (File)argument);
			return;
		default:
			LoaderFromLicenseXml.onExpungeEnd((LoaderFromLicenseXml)target, (MyLibraryItem)argument);
			return;
		}
	}
}
