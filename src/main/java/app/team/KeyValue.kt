/*
 * Pairs an image's source, as key, with its alt text, as value.
 */
package app.team

import my.ImageItemBusiness

data class KeyValue(val key: String?, val value: String?) {
    constructor(item: ImageItemBusiness) : this(
        key = item.src,
        value = item.alt
    )
}
