/*
 * A tag with a name, url and normalizedName; it is not a ContentItem.
 */
package app.content

data class Tag2(val name: String, val url: String, val normalizedName: String)
