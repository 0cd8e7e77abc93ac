/*
 * Exposes accessibility virtual views for one of two views: a Material Chip (mode 0), with a body
 * node and a close-icon node, or a TextView (mode 1), with one node per line or sentence of its
 * text. In chip mode it reads and writes the Chip's private members through reflection. In text
 * mode getVisibleVirtualViews, getVirtualViewAt and onPopulateNodeForVirtualView each rebuild the
 * ranges through getTextRanges, so a virtual id is an index into that list and stays valid only
 * while the text is unchanged. getBoundsForRange turns each range into layout-based bounds for hit
 * testing and node placement.
 */
package app.accessibility

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.SoundEffectConstants
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.TextView
import app.accessibility2.TextRange
import app.accessibility2.TextRangeUtils
import com.jalrevex.jalrevex.R
import com.google.android.material.chip.Chip
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import android.graphics.RectF
import com.google.android.material.chip.ChipDrawable
import java.text.BreakIterator
import androidx.customview.widget.ExploreByTouchHelper

class TouchExplorationHelper : ExploreByTouchHelper {
    /**
     * 1 selects text mode and 0 selects chip mode; only the constructors set it, and every
     * override branches on it.
     */
    private val mode: Int
    /**
     * In chip mode this holds the Chip, and the overrides cast it back to Chip.
     */
    private val view: TextView

    constructor(view: TextView) : super(view) {
        this.mode = 1
        this.view = view
    }

    /**
     * The helper is attached to host, while every chip lookup and action goes to chip.
     */
    constructor(chip: Chip, host: Chip) : super(host) {
        this.mode = 0
        this.view = chip
    }

    /**
     * Example of the hit test in text mode: a single line "Hi. Bye." gives two sentence ranges
     * with the same line bounds, so the loop always stops at index 0.
     */
    override fun getVirtualViewAt(x: Float, y: Float): Int {
        val ranges: List<TextRange>
        when (this.mode) {
            0 -> {
                val chip = this.view as Chip
                // Virtual view 1 is the close icon, 0 the chip body
                return if (chip.closeIcon != null && (chipMember("getCloseIconTouchBounds") as RectF).contains(x, y)) 1 else 0
            }
            else -> {
                ranges = getTextRanges()
                val range = ranges.iterator()
                var index = 0
                while (true) {
                    if (!range.hasNext()) {
                        // -1 marks a miss, which the return turns into Integer.MIN_VALUE, the
                        // helper's invalid-id value.
                        index = -1
                        break
                    }
                    // Bounds are computed again for each range, and the first range that contains
                    // the point wins.
                    val bounds = getBoundsForRange(range.next())
                    if (bounds.contains(x.toInt(), y.toInt())) {
                        break
                    }
                    index++
                }
                return index.takeIf { it >= 0 } ?: Integer.MIN_VALUE
            }
        }
    }

    /**
     * Ids must match those handled by onPopulateNodeForVirtualView: chip mode adds 0 and adds 1
     * only when the close icon exists, is visible and has a click listener, while text mode adds 0
     * until range count minus 1.
     */
    override fun getVisibleVirtualViews(list: MutableList<Int>) {
        when (this.mode) {
            0 -> {
                list.add(0)
                val chip = this.view as Chip
                if (chip.closeIcon != null && chip.isCloseIconVisible && chipField("onCloseIconClickListener") != null) {
                    list.add(1)
                }
            }
            else -> {
                val ranges = getTextRanges()
                // Appends the indices to the caller's list; with blank text no ids are added.
                ranges.indices.toCollection(list)
            }
        }
    }

    /**
     * Text mode handles no actions, and chip mode handles only ACTION_CLICK.
     */
    override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, bundle: Bundle?): Boolean {
        return when (this.mode) {
            0 -> {
                var handled = false
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    val chip = this.view as Chip
                    if (virtualViewId == 0) {
                        handled = chip.performClick()
                    } else if (virtualViewId == 1) {
                        // The click sound plays even with no listener, but only a listener makes
                        // this count as handled (the chip's own close-icon click).
                        handled = chip.performCloseIconClick()
                    } else {
                        // Any id other than the body or the close icon leaves the action
                        // unhandled.
                        handled = false
                    }
                }
                handled
            }
            else -> false
        }
    }

    override fun onPopulateNodeForHost(node: AccessibilityNodeInfoCompat) {
        when (this.mode) {
            0 -> {
                val chip = this.view as Chip
                var hasCheckable = false
                if (chip.isCheckable) {
                    hasCheckable = true
                }
                // Checkable is set on the wrapped framework node directly, and it is true exactly
                // when the chip is checkable.
                node.unwrap().setCheckable(hasCheckable)
                node.setClickable(chip.isClickable)
                node.setClassName(chip.getAccessibilityClassName())
                val chipText = chip.getText()
                node.setText(chipText)
            }
            else -> {
                // The host node loses its text and focus, so the screen reader can land only on
                // the per-range virtual nodes.
                node.setText(null)
                node.setContentDescription(null)
                node.unwrap().setFocusable(false)
                node.setScreenReaderFocusable(false)
            }
        }
    }

    override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityNodeInfoCompat) {
        when (this.mode) {
            0 -> {
                // Id 1 is the close icon; every other id is treated as the chip body.
                if (virtualViewId == 1) {
                    val chip = this.view as Chip
                    val description = chip.getCloseIconContentDescription()
                    if (description != null) {
                        node.setContentDescription(description)
                    } else {
                        val chipText = chip.getText()
                        // Without an explicit description, the string resource is formatted with
                        // the chip text, or with an empty string when there is no text.
                        val closeIconContentDescription = chip.getContext().getString(
                            R.string.mtrl_chip_close_icon_content_description,
                            if (!TextUtils.isEmpty(chipText)) chipText else "",
                        )
                        // Trimming characters up to ' ' removes the leading or trailing whitespace
                        // that an empty chip text can leave behind.
                        node.setContentDescription(closeIconContentDescription.trim { it <= ' ' })
                    }
                    // The node's bounds come from the chip's private integer touch bounds for the
                    // close icon.
                    node.setBoundsInParent(chipMember("getCloseIconTouchBoundsInt") as Rect)
                    node.addAction(AccessibilityActionCompat.ACTION_CLICK)
                    node.unwrap().setEnabled(chip.isEnabled)
                    node.setClassName(Button::class.java.getName())
                } else {
                    // The body node gets an empty description and the chip's EMPTY_BOUNDS.
                    node.setContentDescription("")
                    val chipRect = chipStatic("EMPTY_BOUNDS") as Rect
                    node.setBoundsInParent(chipRect)
                }
            }
            else -> {
                val ranges = getTextRanges()
                // virtualViewId must be below the current range count, or the list lookup throws.
                val currentRange = ranges[virtualViewId]
                val view = this.view
                val spannable = view.getText()
                val range2 = currentRange.endExclusive
                val range1 = currentRange.start
                // Ranges are half-open, so subSequence(start, endExclusive) gives exactly the text
                // of the range.
                node.setText(spannable.subSequence(range1, range2))
                node.setClassName("android.widget.TextView")
                node.setScreenReaderFocusable(true)
                val bounds = getBoundsForRange(currentRange)
                node.setBoundsInParent(bounds)
            }
        }
    }

    /**
     * Only chip mode reacts: focus on the close icon sets the chip's private pressed flag, and the
     * close icon's drawable state is then applied again.
     */
    override fun onVirtualViewKeyboardFocusChanged(virtualViewId: Int, selected: Boolean) {
        when (this.mode) {
            0 -> {
                val chip = this.view as Chip
                if (virtualViewId == 1) {
                    setChipField("closeIconPressed", selected)
                }
                // When the flag is set, the drawable gets pressed and enabled states, otherwise
                // ChipDrawable's private DEFAULT_STATE; with no close icon this is false.
                val changed = chip.closeIcon != null && (chip.chipDrawable as ChipDrawable).setCloseIconState(
                    if (chipField("closeIconPressed") as Boolean) intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled)
                    else ChipDrawable::class.java.getDeclaredField("DEFAULT_STATE").apply { isAccessible = true }.get(null) as IntArray
                )
                // The chip redraws only when the drawable reports that its state changed.
                if (changed) {
                    chip.refreshDrawableState()
                }
            }
            else -> {}
        }
    }

    // Chip mode is Material's own chip touch helper: the chip's private members are reached on the real class.
    private fun chipField(name: String): Any? =
        Chip::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this.view)

    /**
     * Writes a private instance field declared on the Chip class of the held view.
     */
    private fun setChipField(name: String, value: Any?) =
        Chip::class.java.getDeclaredField(name).apply { isAccessible = true }.set(this.view, value)

    /**
     * Calls a private no-argument method declared on Chip and returns its result, which the
     * callers cast to RectF or Rect.
     */
    private fun chipMember(name: String): Any? =
        Chip::class.java.getDeclaredMethod(name).apply { isAccessible = true }.invoke(this.view)

    /**
     * The null receiver reads a static field declared on Chip.
     */
    private fun chipStatic(name: String): Any? =
        Chip::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)

    /**
     * The result is in view coordinates and spans the text area between total paddings; only its
     * top and bottom depend on the range.
     */
    fun getBoundsForRange(range: TextRange): Rect {
        val view = this.view
        val layout = view.getLayout()
        if (layout == null) {
            var viewWidth = view.getWidth()
            // Before layout, the whole view is used and each side is clamped to at least 1 pixel,
            // so the rect is never empty.
            if (viewWidth < 1) viewWidth = 1
            var viewHeight = view.getHeight()
            if (viewHeight < 1) viewHeight = 1
            return Rect(0, 0, viewWidth, viewHeight)
        }
        val startLine = layout.getLineForOffset(range.start)
        // endExclusive is one past the last character, so this offset is that character; this
        // needs a range that is not empty.
        val offsetEnd = range.endExclusive - 1
        val endLine = layout.getLineForOffset(offsetEnd)
        val totalPaddingLeft = view.getTotalPaddingLeft()
        val lineTop = layout.getLineTop(startLine)
        val extraPaddingTop = view.getTotalPaddingTop()
        val top = lineTop + extraPaddingTop
        val width = view.getWidth()
        val right = width - view.getTotalPaddingRight()
        // Example: with total top padding 8, a start line whose top is 40 and an end line whose
        // bottom is 100, the rect runs from 48 to 108.
        val bottom = layout.getLineBottom(endLine) + view.getTotalPaddingTop()
        return Rect(totalPaddingLeft, top, right, bottom)
    }

    // Splits the text into lines; a single line is split into sentences instead
    fun getTextRanges(): List<TextRange> {
        val view = this.view
        val text = view.getText()
        val locale = view.getTextLocale()
        // Blank text yields no ranges, so text mode then exposes no virtual views.
        if (text.isBlank()) {
            return emptyList()
        }
        val lines = mutableListOf<TextRange>()
        var lineStart = 0
        var index = 0
        for (char in text) {
            if (char == '\n') {
                // The segment runs from the line start up to the newline and leaves the newline
                // out; segments that trimmedRange returns as null are dropped.
                val segment = TextRangeUtils.trimmedRange(text, lineStart, index)
                if (segment != null) {
                    lines.add(segment)
                }
                lineStart = index + 1
            }
            index++
        }
        // This covers the text after the last newline, or the whole text when there is no newline.
        val lastLine = TextRangeUtils.trimmedRange(text, lineStart, text.length)
        if (lastLine != null) {
            lines.add(lastLine)
        }
        // With one line or none, the text is split again into sentences across the whole text.
        if (lines.size > 1) {
            return lines
        }
        val sentences = mutableListOf<TextRange>()
        val breakIterator = BreakIterator.getSentenceInstance(locale)
        breakIterator.setText(text.toString())
        var previousBoundary = breakIterator.first()
        var currentBoundary = breakIterator.next()
        // -1 is BreakIterator.DONE, which next() returns after the last boundary.
        while (currentBoundary != -1) {
            val segment2 = TextRangeUtils.trimmedRange(text, previousBoundary, currentBoundary)
            if (segment2 != null) {
                sentences.add(segment2)
            }
            previousBoundary = currentBoundary
            currentBoundary = breakIterator.next()
        }
        // If every sentence trims to null, the whole text becomes one range.
        return if (sentences.isEmpty()) {
            listOf(TextRange(0, text.length))
        } else {
            sentences
        }
    }
}
