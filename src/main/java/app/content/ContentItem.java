package app.content;

public abstract class ContentItem {
    /**
     * One shared ArticleRepository, created when ContentItem is first loaded.
     */
    public static final Companion Companion = new Companion();

    /** ContentItem's companion object (R8 left it no members; the tree named its class after an unrelated one). */
    public static final class Companion {
    }
}
