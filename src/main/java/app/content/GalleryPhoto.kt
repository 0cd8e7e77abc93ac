/*
 * Places one Image2 at a given index as a single ContentItem.
 */
package app.content

data class GalleryPhoto(val index: Int, val image: Image2) : ContentItem()
