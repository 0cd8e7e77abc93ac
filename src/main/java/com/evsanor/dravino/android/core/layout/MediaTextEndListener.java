/*
 * Hands the text content of a finished XML element to a MediaContent.Loader, with kind naming
 * which field the text fills: URL, thumbnail, type, title or description.
 */
package com.evsanor.dravino.android.core.layout;

import android.sax.EndTextElementListener;

public final class MediaTextEndListener implements EndTextElementListener {
	public final int kind;
	public final MediaContent.Loader loader;

	public MediaTextEndListener (final MediaContent.Loader target, final int kind) {
		this.kind = kind;
		this.loader = target;
	}

	@Override
	public final void end(final String result) {
		// Kinds 0 to 3 are fixed, and any other value, negatives included, is routed to
		// onDescriptionText.
		switch (kind) {
		case 0:
			MediaContent.Loader.onUrlText (loader, result);
			return;
		case 1:
			MediaContent.Loader.onThumbnailText (loader, result);
			return;
		case 2:
			MediaContent.Loader.onTypeText (loader, result);
			return;
		case 3:
			MediaContent.Loader.onTitleText (loader, result);
			return;
		default:
			MediaContent.Loader.onDescriptionText (loader, result);
			return;
		}
	}
}
