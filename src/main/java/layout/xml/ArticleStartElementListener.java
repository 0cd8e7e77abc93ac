/*
 * SAX start-element callback that forwards the element's attributes to the article loader, chosen
 * by mode: 0 block, 1 paragraph, 2 region, and any other mode line.
 */
package layout.xml;

import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.layout.article.LoaderFromLayoutXml;

import org.xml.sax.Attributes;

public final class ArticleStartElementListener implements StartElementListener {

    public final int mode;

    public final LoaderFromLayoutXml loader;

    /**
     * The mode is fixed at construction, so one listener instance serves one element kind.
     */
    public ArticleStartElementListener(LoaderFromLayoutXml loaderFromLayoutXml, int mode) {
        this.mode = mode;
        this.loader = loaderFromLayoutXml;
    }

    public final void start(Attributes attributes) {
        switch (this.mode) {
            case 0:
                LoaderFromLayoutXml.startBlock(this.loader, attributes);
                return;
            case 1:
                LoaderFromLayoutXml.startParagraph(this.loader, attributes);
                return;
            case 2:
                LoaderFromLayoutXml.startRegion(this.loader, attributes);
                return;
            // Every mode outside 0 to 2, such as 3, starts a line.
            default:
                LoaderFromLayoutXml.startLine(this.loader, attributes);
                return;
        }
    }
}
