package repository;

import image.loader.PlayerLeader;
import sources.ArticleSource;

/** Built from an item's source and player (see articles.ArticleItem). */
public final class ArticleRepository {
    public final ArticleSource source;
    public final PlayerLeader player;

    public ArticleRepository(ArticleSource source, PlayerLeader player) {
        this.source = source;
        this.player = player;
    }
}
