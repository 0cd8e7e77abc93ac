package o10

/**
 * The logo an article's toolbar shows (AppUiUtils.articleToolbar): the remote image at url [c], or
 * else the drawable whose id is [d].
 */
class i_2(@JvmField val c: String?, @JvmField val d: Int?)
