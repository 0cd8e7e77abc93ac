package app.content;

public abstract class ContentItem {
    /**
     * One shared ArticleRepository, created when ContentItem is first loaded.
     */
    public static final ArticleRepository Companion = new ArticleRepository();
}
