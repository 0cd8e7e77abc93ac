/*
 * Passes the attributes of a starting XML element to one of two static MediaContent.Loader
 * callbacks, so one class covers two element kinds.
 */
package com.evsanor.dravino.android.core.layout;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class MediaStartListener implements StartElementListener {
	public final int kind;
	public final MediaContent.Loader loader;

	public MediaStartListener(final MediaContent.Loader loader, final int kind) {
		this.kind = kind;
		this.loader = loader;
	}

	@Override
	public final void start(final Attributes values) {
		// Only kind 0 reaches onMediaStart; any nonzero value, not just 1, reaches onItemStart.
		switch (kind) {
		case 0:
			MediaContent.Loader.onMediaStart(loader, values);
			return;
		default:
			MediaContent.Loader.onItemStart(loader, values);
			return;
		}
	}
}
