package app.live

/*
 * The live cards' headline (the card's title line) and body (its HTML text), as FeedAdapter binds
 * them: the text cards keep both in their title and description.
 */

val DefaultViewEntity.headline: String get() = title
val DefaultViewEntity.body: String get() = description

val GenericViewEntity2.headline: String get() = title
val GenericViewEntity2.body: String get() = description

val GenericJJOOViewEntity.headline: String get() = title
val GenericJJOOViewEntity.body: String get() = description

val GenericNflViewEntity.headline: String get() = title
val GenericNflViewEntity.body: String get() = description

val GoalViewEntity.headline: String get() = title
val GoalViewEntity.body: String get() = description

val PlayerViewEntity.headline: String get() = title
val PlayerViewEntity.body: String? get() = description

val TeamViewEntity2.headline: String get() = title
val TeamViewEntity2.body: String? get() = description
