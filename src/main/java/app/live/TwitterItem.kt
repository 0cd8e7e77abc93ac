package app.live

/**
 * A live-feed Twitter (X) post card: its date, title, action text, the embed's HTML (the oEmbed
 * answer, empty until it is loaded), author and pin; it binds as the Facebook post card does.
 */
class TwitterItem(
    id: String,
    date: String,
    title: String,
    action: String?,
    html: String,
    authorName: String,
    authorImage: String,
    authorDate: String,
    pinned: Boolean
) : FacebookItem(id, date, title, action, html, authorName, authorImage, authorDate, pinned)
