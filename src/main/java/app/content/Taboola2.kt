/*
 * A ContentItem holding only one URL string, in its newUrl field.
 */
package app.content

data class Taboola2(val newUrl: String) : ContentItem()
