/*
 * Viewer that adds nothing to BaseViewer beyond a constructor passing the context and config
 * straight through.
 */
package app.ui.viewer;

import android.content.Context;

import app.continuation.ViewerConfig;

import viewers.BaseViewer;

public final class PageViewer extends BaseViewer {

    public static final PageViewerCompanion Companion = new PageViewerCompanion();

    public PageViewer(Context context, ViewerConfig viewerConfig) {
        super(context, viewerConfig);
    }
}
