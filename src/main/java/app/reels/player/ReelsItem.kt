package app.reels.player

/** One page of the reels pager: a video or an ad. */
sealed interface ReelsItem
