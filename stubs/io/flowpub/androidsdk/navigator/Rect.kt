// Stand-in for the EPUB reader SDK's io.flowpub.androidsdk.navigator.Rect (not served): a selection rectangle in CSS pixels.
package io.flowpub.androidsdk.navigator

data class Rect(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
)
