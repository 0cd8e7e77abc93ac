package articles;

/** The source and player each ArticleRepository made for this item is built from. */
public final class ArticleItem {
    public final Object source;
    public final Object player;

    public ArticleItem(Object source, Object player) {
        this.source = source;
        this.player = player;
    }
}
