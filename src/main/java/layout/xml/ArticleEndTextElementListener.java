/*
 * SAX end-text callback that hands an element's text to the article loader, chosen by mode: 0
 * title, 1 subtitle, 2 author, and any other mode body text.
 */
package layout.xml;

import android.sax.EndTextElementListener;

import com.evsanor.dravino.android.core.layout.article.LoaderFromLayoutXml;

public final class ArticleEndTextElementListener implements EndTextElementListener {

    public final int mode;

    public final LoaderFromLayoutXml loader;

    public ArticleEndTextElementListener(LoaderFromLayoutXml loaderFromLayoutXml, int mode) {
        this.mode = mode;
        this.loader = loaderFromLayoutXml;
    }

    public final void end(String text) {
        switch (this.mode) {
            case 0:
                LoaderFromLayoutXml.endTitle(this.loader, text);
                return;
            case 1:
                LoaderFromLayoutXml.endSubtitle(this.loader, text);
                return;
            case 2:
                LoaderFromLayoutXml.endAuthor(this.loader, text);
                return;
            // Any mode outside 0 to 2, such as 3 or -1, is treated as body text.
            default:
                LoaderFromLayoutXml.endText(this.loader, text);
                return;
        }
    }
}
