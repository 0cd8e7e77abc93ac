package content

/** An entry of a section's item list (AppHelpers.sectionList); articles are [ArticleItem]s. */
interface ContentItem
