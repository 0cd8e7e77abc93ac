package articles

/**
 * One entry of an article body's list (AppUiUtils.bulletList): the list's [type] ("ordered" lists
 * are numbered from 1, any other type gets a bullet) and the entry's HTML [text].
 */
data class ListItem(val type: String, val text: String)
