package app.detail

/** The detail items' actions (author, comments, photo) under the name the item content takes them by. */
typealias DialogRenderer = NewsDetailNavigator
