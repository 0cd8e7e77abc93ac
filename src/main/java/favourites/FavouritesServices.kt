package favourites

/**
 * The online services' favourites API as the kit's Retrofit provider builds it; no call of it is
 * made from the code yet.
 */
interface FavouritesServices
