package app.content

/**
 * Equality spans all four fields, so identical counts alone never match.
 */
data class Comments(val number: Int, val idNew: String, val urlNew: String, val titleNew: String) : ContentItem()
