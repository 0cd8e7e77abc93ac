/*
 * Routes an android.sax end-of-element event to one of three static loader callbacks, chosen by
 * kind, so one listener class serves several XML elements.
 */
package com.evsanor.dravino.android.core.layout;

import android.sax.EndElementListener;

import com.evsanor.dravino.android.core.layout.pages.LoaderFromLicenseXml;

public final class LayoutEndDispatcher implements EndElementListener {
	public final int kind;
	public final Object target;

	public LayoutEndDispatcher (final Object target, final int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void end() {
		// Any kind other than 0 or 1 reaches insertPages, and target must match the chosen cast or
		// a ClassCastException is thrown.
		switch (kind) {
		case 0:
			Image.Loader.finishImage((Image.Loader)target);
			return;
		case 1:
			MediaContent.Loader.onMediaEnd((MediaContent.Loader)target);
			return;
		default:
			LoaderFromLicenseXml.insertPages((LoaderFromLicenseXml) target);
			return;
		}
	}
}
