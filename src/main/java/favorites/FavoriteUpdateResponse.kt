package favorites

/**
 * Body of the reader's favorite update reply (FavoritesService.updateFavorite). No caller reads a
 * field of it; callers only check the response's status.
 */
class FavoriteUpdateResponse
