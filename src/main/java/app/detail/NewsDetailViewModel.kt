package app.detail

/** The detail screen's view model under the name its event handlers and loaders use. */
typealias NewsDetailViewModel = ArticleDetailViewModel
