/*
 * Binds a CardView-rooted card holding an author header, two images, a separator, three text views
 * and a WebView; getRoot always returns cardView.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.nordetor.les.presentation.customviews.AuthorHeader;

import androidx.viewbinding.ViewBinding;

public final class WebItemBinding implements ViewBinding {
    public final AppCompatImageView avatarView;
    public final CardView cardView;
    public final TextView dateView;
    public final TextView bodyView;
    public final TextView headlineView;
    public final View separator;
    public final AuthorHeader authorHeader;
    public final AppCompatImageView imageView;
    public final WebView webView;
    /**
     * Taken unchecked from the constructor; getRoot ignores it.
     */
    public final int variant;

    @Override
    public final View getRoot() {
        return cardView;
    }

    /**
     * Parameters run headline, body, date, then the WebView, while the assignments run in a
     * different order; each field still gets its same-named argument.
     */
    public WebItemBinding(CardView cardView, AuthorHeader authorHeader, AppCompatImageView imageView, AppCompatImageView avatarView, View separator, TextView headlineView, TextView bodyView, TextView dateView, WebView webView, int variant) {
        this.variant = variant;
        this.cardView = cardView;
        this.authorHeader = authorHeader;
        this.imageView = imageView;
        this.avatarView = avatarView;
        this.separator = separator;
        this.headlineView = headlineView;
        this.dateView = dateView;
        this.bodyView = bodyView;
        this.webView = webView;
    }

}
