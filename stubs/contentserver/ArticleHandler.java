// Part of the content service's local replacement (ContentServer): an article's detail (NewsDetailApi: GET its link).
package contentserver;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code GET /SECTION/ID.html} (an article's link, as the pages and lists give it) answers the article of
 * data/articles/ID.json with its link; an unknown article, or one of another section, is a 404.
 */
final class ArticleHandler implements ContentServer.Handler {
    private static final Pattern LINK = Pattern.compile("^/(.+)/([A-Za-z0-9_-]+)\\.html$");

    @Override
    public ContentServer.Answer answer(ContentServer.Request request) throws IOException {
        Matcher matcher = LINK.matcher(request.path);
        if (!request.isGet() || !matcher.matches()) return null;
        com.google.gson.JsonObject article = Articles.get(request, matcher.group(2));
        if (article == null || !matcher.group(1).equals(Articles.section(article))) {
            return ContentServer.Answer.status(404);
        }
        return ContentServer.Answer.json(article);
    }
}
