/*
 * Delivers an element's text content to TextBlock.Loader, sending it to the body-text or title
 * handler depending on kind.
 */
package com.evsanor.dravino.android.core.layout;

import android.sax.EndTextElementListener;

public final class TextBlockTextEndListener implements EndTextElementListener {
	public final int kind;
	public final TextBlock.Loader loader;

	public TextBlockTextEndListener(final TextBlock.Loader loader, final int kind) {
		this.kind = kind;
		this.loader = loader;
	}

	@Override
	public final void end(final String content) {
		// Only kind 0 is body text; any other value goes to the title handler.
		switch (kind) {
		case 0:
			TextBlock.Loader.onTextEnd(loader, content);
			return;
		default:
			TextBlock.Loader.onTitleTextEnd(loader, content);
			return;
		}
	}
}
