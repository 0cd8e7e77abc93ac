/*
 * SAX start-element callback that begins either an article or a page of an issue layout, depending
 * on which constructor built it. Each constructor fixes the mode and stores its loader argument in
 * the untyped target field, which start casts back to the matching type before calling the static
 * handler with the layout, the article loader and the attributes.
 */
package layout.xml;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.article.LoaderFromLayoutXml;

import org.xml.sax.Attributes;

public final class LayoutElementStartListener implements StartElementListener {

    public final int mode;

    /**
     * Holds an Image.Loader in mode 0 or a pages loader in mode 1; its type follows the mode.
     */
    public final Object target;

    public final LoaderFromLayoutXml articleLoader;

    public final IssueLayout layout;

    /**
     * Mode 0: an article start, with the article's image loader as target.
     */
    public LayoutElementStartListener(LoaderFromLayoutXml loaderFromLayoutXml, IssueLayout issueLayout, Image.Loader loader) {
        this.mode = 0;
        this.articleLoader = loaderFromLayoutXml;
        this.layout = issueLayout;
        this.target = loader;
    }

    /**
     * Mode 1: a page start on the pages loader. The parameter order differs from the other
     * constructor.
     */
    public LayoutElementStartListener(com.evsanor.dravino.android.core.layout.pages.LoaderFromLayoutXml pagesLoaderFromLayoutXml, IssueLayout issueLayout, LoaderFromLayoutXml loaderFromLayoutXml) {
        this.mode = 1;
        this.target = pagesLoaderFromLayoutXml;
        this.layout = issueLayout;
        this.articleLoader = loaderFromLayoutXml;
    }

    public final void start(Attributes attributes) {
        switch (this.mode) {
            case 0:
                LoaderFromLayoutXml.onArticleStart(this.articleLoader, this.layout, (Image.Loader) this.target, attributes);
                return;
            // Only the page constructor sets mode 1, so the cast to the pages loader holds here.
            default:
                com.evsanor.dravino.android.core.layout.pages.LoaderFromLayoutXml.onPageStart((com.evsanor.dravino.android.core.layout.pages.LoaderFromLayoutXml) this.target, this.layout, this.articleLoader, attributes);
                return;
        }
    }
}
