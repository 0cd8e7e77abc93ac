package app.tags

/** What a followed tag item is: an author or a topic tag (TagItemBusiness.buildKey keys them "autor" and "tag"). */
enum class ContentKind {
    Author,
    Tag
}
