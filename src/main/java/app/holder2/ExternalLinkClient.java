/*
 * Intercepts link navigation in a WebView shown inside a bound card. Instead of letting the page
 * load a link, it hands each non-empty link to an external app through a view intent.
 */
package app.holder2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.binding.WebItemBinding;

public final class ExternalLinkClient extends WebViewClient {

    public final WebItemBinding binding;
    public final String fallbackUrl;

    public ExternalLinkClient(WebItemBinding binding, String fallbackUrl) {
        super();

        this.binding = binding;
        this.fallbackUrl = fallbackUrl;
    }

    // Opens clicked links in the TikTok app; falls back to the given URL when the app is missing.
    @Override
    public final boolean shouldOverrideUrlLoading(
        WebView view,
        WebResourceRequest request
    ) {
        WebItemBinding binding = this.binding;

        CharSequence url = null;
        if(request != null) {
            var uri = request.getUrl();
            if (uri != null) {
                url = uri.toString();
            }
        }

        // A null request, a null URI or an empty string launches nothing, yet the method still
        // returns true, so the WebView stays on its current page.
        if (url != null && url.length() != 0) {
            var uri = request != null ? request.getUrl() : null;
            var intent = new Intent("android.intent.action.VIEW", uri);
            // Setting the package limits the intent to that one app. If the app is absent, the
            // ActivityNotFoundException leads to opening fallbackUrl with any app that can view
            // it.
            intent.setPackage("com.zhiliaoapp.musically");
            try {
                binding.cardView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                binding
                    .cardView
                    .getContext()
                    .startActivity(
                        new Intent("android.intent.action.VIEW",
                            Uri.parse(fallbackUrl)
                        )
                    );
            }
        }
        return true;
    }
}
