// Part of the content service's local replacement (ContentServer): the editions' legal and privacy pages.
package contentserver;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code GET /legal/NAME/} answers the plain HTML page data/legal/NAME.html (the legal notice or privacy policy
 * remote config's "config_bussiness" links to, per edition); an unknown page is a 404.
 */
final class LegalHandler implements ContentServer.Handler {
    private static final Pattern PAGE = Pattern.compile("^/legal/([A-Za-z0-9_-]+)/?$");

    @Override
    public ContentServer.Answer answer(ContentServer.Request request) throws IOException {
        Matcher matcher = PAGE.matcher(request.path);
        if (!request.isGet() || !matcher.matches()) return null;
        byte[] page = request.data.file("legal", matcher.group(1) + ".html");
        return page == null ? ContentServer.Answer.status(404) : ContentServer.Answer.bytes(page, "text/html; charset=utf-8");
    }
}
