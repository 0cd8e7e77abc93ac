package app.home.cards

/**
 * An item of the express list: the head, news (simple or detailed), full-size ads and the tail card.
 */
sealed class ListItem
