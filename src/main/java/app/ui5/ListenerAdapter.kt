package app.ui5

/**
 * Carries the business-configuration source the article and profile view models read: the graph
 * builds it around the RemoteConfigManager, and ArticleViewModel reads its business config through
 * source.
 */
class ListenerAdapter(@JvmField val source: Any?)
