package app.ui.viewer;

/** PageViewer's companion: stateless; PageViewer keeps its one instance. */
public final class PageViewerCompanion {
}
