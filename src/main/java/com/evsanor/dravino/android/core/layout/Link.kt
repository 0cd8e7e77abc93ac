/*
 * A typed link to a target, with the rects it covers, plus a Loader that attaches android.sax
 * listeners to a link element. The listeners share local type, target and rect variables between
 * callbacks and build one Link each time an element ends. load must run before parsing starts, and
 * links keeps its results until reset.
 */
package com.evsanor.dravino.android.core.layout

import android.sax.Element

data class Link(val type: String, val _target: String, val rects: List<LayoutRect?> = ArrayList<LayoutRect?>()) {

    val target: String by lazy {
        if (!_target.hasScheme()) "http://$_target" else _target
    }
    val targetNoScheme: String by lazy {
        _target
    }

    private fun String.hasScheme(): Boolean = startsWith("http") || startsWith("mailto:") || startsWith("tel:")

    class Loader(
            private val element: Element,
    ) {
        private val mutableLinks: MutableList<Link> = ArrayList()

        val links: List<Link>
            get() = mutableLinks

        fun load() {
            var currentType  = ""
            var currentTarget = ""
            val currentRects: ArrayList<LayoutRect?> = ArrayList()

            element.setStartElementListener { attributes ->
                currentType = attributes.getValue("type")
                currentTarget = attributes.getValue("target")
            }
            element.getChild("rect").setEndTextElementListener { bodyText ->
                val rect = LayoutRect.create(bodyText)
                // If LayoutRect.create returns null for the rect text, nothing is added.
                if (rect != null) {
                    currentRects.add(rect)
                }
            }
            element.setEndElementListener {
                // The rects are copied because currentRects is cleared and reused for the next
                // link element.
                mutableLinks.add(Link(currentType, currentTarget, ArrayList(currentRects)))
                currentRects.clear()
            }
        }

        // Empties the collected links, but the listeners stay attached to the element.
        fun reset() = mutableLinks.clear()
    }
}
