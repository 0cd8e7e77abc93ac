package app.reels.player

/** An ad page of the reels pager: its ad unit and its place among the ads (0 for the first). */
data class ItemReelsAd(val adUnit: String, val position: Int) : ReelsItem
