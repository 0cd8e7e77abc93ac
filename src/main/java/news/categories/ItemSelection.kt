package news.categories

/**
 * What the user did with a printed edition's card: picked it (a tap or a long press), tapped its
 * cover in the downloads row (Clicked), or, for a card shown without its cover yet, the card asks
 * for one (CoverPending, sent by DownloadItemRow while the cover url is null).
 */
enum class ItemSelection {
    Selected,
    CoverPending,
    Clicked
}
