/*
 * Shows a transparent popup beside a text selection in the book reader, with a search button and a
 * row of tappable highlight-colour circles. Each colour tap turns into an Add, Update or Remove
 * action for the listener and restyles the circles. Both steps depend on state kept for the
 * popup's lifetime: the last action sent, the id of the circle drawn as selected, and a
 * colour-to-view-id map. Placement is computed from the selection's rects, scaled by screen
 * density and clamped against screen size.
 */
package com.evsanor.dravino.android.publications.books.view.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.appcompat.widget.LinearLayoutCompat

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.core.model.BookSingleLocation
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.model.HighlightColor
import com.evsanor.dravino.android.publications.books.model.getHighlightColors

import io.flowpub.androidsdk.navigator.Rect
import io.flowpub.androidsdk.publication.Locator

import java.util.Date

internal class BookHighlightPopup(
    context: Context,
    private val content: BookHighlightContent,
    private var listener: Listener?
) : PopupWindow(context) {

    /**
     * Holds one ImageView per colour from getHighlightColors(); bind() fills it.
     */
    private val colorContainer: LinearLayoutCompat

    /**
     * View id of the circle currently drawn as selected, or NO_SELECTED_COLOR_ID when none is.
     */
    private var selectedImageViewId = NO_SELECTED_COLOR_ID

    /**
     * Keyed by colour with the generated view id as value. It is read forwards (colour to id) and
     * also backwards with filterValues (id to colour) in refreshColorContainer.
     */
    private var imageViewIdToColor: MutableMap<HighlightColor, Int> = mutableMapOf()

    /**
     * Null until the first colour tap. After that it drives which action the next tap produces.
     */
    private var previousAction: BookHighlightAction? = null

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.book_highlights_popup, null)

        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // An explicit transparent background means only the inflated layout's own drawing shows.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Must be assigned before bind(), which clears and fills this container.
        colorContainer = contentView.findViewById(R.id.color_container)

        bind(contentView)
    }

    private fun bind(view: View) {
        view.findViewById<View>(R.id.search_text_view).apply {
            setOnClickListener {
                listener?.onSearchClicked(content.text)
                dismiss()
            }

            // Search is only offered for selections of up to ten words
            val wordsCount = content.text.count { it == ' ' }
            isEnabled = wordsCount <= 9
        }

        // Container, map and selection are reset before circles are added, so every colour gets
        // exactly one entry.
        colorContainer.removeAllViews()
        imageViewIdToColor.clear()
        selectedImageViewId = NO_SELECTED_COLOR_ID

        getHighlightColors().forEach { color ->
            val res = view.context.resources
            colorContainer.addView(
                ImageView(view.context).also {
                    // A unique generated id lets refreshColorContainer find this circle again with
                    // findViewById.
                    it.id = View.generateViewId()
                    it.layoutParams = LinearLayoutCompat.LayoutParams(
                        res.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_color_item_width),
                        res.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_color_item_height)
                    ).also { lp ->
                        lp.marginStart = res.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_color_item_padding)
                        lp.marginEnd = res.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_color_item_padding)
                    }
                    it.scaleType = ImageView.ScaleType.CENTER
                    // May set selectedImageViewId, so the initial selection mirrors
                    // content.selectedColor.
                    setColorCircleDrawable(it, color)
                    it.setOnClickListener { changeHighlightSelection(color) }

                    imageViewIdToColor[color] = it.id
                }
            )
        }
    }

    /**
     * When the popup opens on an existing highlight, the matching circle gets the stroked drawable
     * plus the check icon and the others get plain fills. With no existing colour, all circles are
     * plain.
     */
    private fun setColorCircleDrawable(imageView: ImageView, highlightColor: HighlightColor) {
        var content: Drawable? = null

        if (this.content.selectedColor != null) {
            val isSelected = this.content.selectedColor == highlightColor
            if (isSelected) {
                content = contentView.context.getDrawable(R.drawable.ic_highlight_selected)
            }
            imageView.background = getColorCircleDrawable(this.content.selectedColor, highlightColor)
            imageView.setImageDrawable(content)
            if (isSelected) {
                selectedImageViewId = imageView.id
            }
        } else {
            imageView.background = getColorCircleDrawable(null, highlightColor)
            imageView.setImageDrawable(null)
        }
    }

    /**
     * The stroked "applied" circle is chosen only when target equals selected. Passing null as
     * selected therefore always yields the plain circle.
     */
    private fun getColorCircleDrawable(selected: HighlightColor?, target: HighlightColor): LayerDrawable {
        return if (target == selected) {
            getAppliedColorCircleDrawable(target)
        } else {
            getAvailableColorCircleDrawable(target)
        }
    }

    private fun getAppliedColorCircleDrawable(highlightColor: HighlightColor): LayerDrawable {
        val ctx = contentView.context
        val bg = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            // Color.parseColor throws IllegalArgumentException if hexColorCode is not a valid
            // colour string.
            setColor(Color.parseColor(highlightColor.hexColorCode))
        }
        val stroke = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            setStroke(
                ctx.resources.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_selected_color_stroke_width),
                ctx.getColor(R.color.book_reader_highlight_popup_selected)
            )
        }
        // Layers draw in array order, so the stroke ring sits on top of the filled circle.
        return LayerDrawable(arrayOf(bg, stroke))
    }

    private fun getAvailableColorCircleDrawable(highlightColor: HighlightColor): LayerDrawable {
        val bg = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            setColor(Color.parseColor(highlightColor.hexColorCode))
        }
        return LayerDrawable(arrayOf(bg))
    }

    /**
     * The action is built and sent before the views change. If the listener is null,
     * previousAction still advances and the circles still restyle.
     */
    private fun changeHighlightSelection(clickedOnColor: HighlightColor) {
        listener?.performAction(createBookHighlightAction(clickedOnColor))

        refreshColorContainer(clickedOnColor)
    }

    /**
     * Toggles circle styling. Example: circles A (id 10) and B (id 11), A selected. Tapping B
     * paints B as selected, finds A from id 10 and clears it, then stores 11. Tapping B again
     * matches 11, clears B and stores NO_SELECTED_COLOR_ID. A tap with nothing selected finds no
     * previous colour, so only the tapped circle is painted.
     */
    private fun refreshColorContainer(selectedColor: HighlightColor) {
        val selectedColorImageViewId = imageViewIdToColor[selectedColor] ?: NO_SELECTED_COLOR_ID
        if (selectedColorImageViewId == selectedImageViewId) {
            colorContainer.findViewById<ImageView>(selectedColorImageViewId).also {
                it.background = getColorCircleDrawable(null, selectedColor)
                it.setImageDrawable(null)
            }
            selectedImageViewId = NO_SELECTED_COLOR_ID
        } else {
            colorContainer.findViewById<ImageView>(selectedColorImageViewId).also {
                it.background = getColorCircleDrawable(selectedColor, selectedColor)
                it.setImageDrawable(it.context.getDrawable(R.drawable.ic_highlight_selected))
            }

            val hasPreviouslySelected = imageViewIdToColor
                .filterValues { it == selectedImageViewId }
                .keys.firstOrNull()

            hasPreviouslySelected?.let {
                colorContainer.findViewById<ImageView>(selectedImageViewId).also {
                    it.background = getColorCircleDrawable(null, hasPreviouslySelected)
                    it.setImageDrawable(null)
                }
            }
            selectedImageViewId = selectedColorImageViewId
        }
    }

    /**
     * Works as a small state machine over previousAction, and every result is stored back into it
     * with a fresh createdAt. Example with no existing highlight: yellow gives Add(yellow), yellow
     * again gives Remove, green gives Add(green), blue gives Update(blue).
     */
    private fun createBookHighlightAction(clickedOnColor: HighlightColor): BookHighlightAction {
        when (previousAction) {
            is BookHighlightAction.Add,
            is BookHighlightAction.Update -> {
                // The explicit cast is needed because previousAction is a mutable property, which
                // Kotlin will not smart-cast.
                val lastBookSingleHighlight = (previousAction as BookHighlightAction).bookSingleHighlight
                // Colours are compared here by hex string, whereas the first-tap branch compares
                // HighlightColor values.
                if (lastBookSingleHighlight.color == clickedOnColor.hexColorCode) {
                    return BookHighlightAction.Remove(
                        bookSingleHighlight = lastBookSingleHighlight.copy(
                            createdAt = Date()
                        )
                    ).also {
                        this.previousAction = it
                    }
                } else {
                    return BookHighlightAction.Update(
                        bookSingleHighlight = lastBookSingleHighlight.copy(
                            color = clickedOnColor.hexColorCode,
                            createdAt = Date()
                        )
                    ).also {
                        this.previousAction = it
                    }
                }
            }
            is BookHighlightAction.Remove -> {
                // Re-adding after a Remove keeps the removed highlight's id and location and only
                // swaps in the new colour.
                return BookHighlightAction.Add(
                    bookSingleHighlight = (previousAction as BookHighlightAction.Remove).bookSingleHighlight.copy(
                        color = clickedOnColor.hexColorCode,
                        createdAt = Date()
                    )
                ).also {
                    this.previousAction = it
                }
            }
            else -> {
                // The first tap builds the highlight from the content's id, text and start/end
                // locators, converted with BookSingleLocation.fromLocator, plus the tapped colour
                // and the current time.
                val action = BookSingleHighlight(
                    content.highlightId,
                    "",
                    content.text,
                    "",
                    BookSingleLocation.fromLocator(content.start),
                    BookSingleLocation.fromLocator(content.end),
                    clickedOnColor.hexColorCode,
                    Date()
                )
                // With no existing colour the tap adds a highlight. Tapping a different colour
                // updates it, and tapping the same colour removes it.
                when (content.selectedColor) {
                    null -> {
                        return BookHighlightAction.Add(action).also {
                            previousAction = it
                        }
                    }
                    else -> {
                        if (content.selectedColor != clickedOnColor) {
                            return BookHighlightAction.Update(action).also {
                                previousAction = it
                            }
                        } else {
                            return BookHighlightAction.Remove(action).also {
                                previousAction = it
                            }
                        }
                    }
                }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The listener is cleared after dismissal, so later colour taps still update state and
        // views but notify no one.
        listener = null
    }

    /**
     * Rects are multiplied by density to get pixels. The first rect gives the top line and the
     * last rect the bottom line. rects must be non-empty, because first() throws
     * NoSuchElementException otherwise.
     */
    fun showAtLocation(parent: View?, rects: List<Rect>) {
        // A null parent makes every dimension 0 and density 1.
        val popupHeight = parent?.context?.resources?.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_height) ?: 0
        val popupWidth = parent?.context?.resources?.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_width) ?: 0
        val popupOffsetYAboveSelection = parent?.context?.resources?.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_offset_y_for_above_placement) ?: 0
        val popupOffsetYBelowSelection = parent?.context?.resources?.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_offset_y_for_below_placement) ?: 0

        val density = parent?.context?.resources?.displayMetrics?.density ?: 1f

        val multiline = rects.size > 1

        var y = (rects.first().y * density).toInt()
        val height = (rects.first().height * density).toInt()
        val width = (rects.first().width * density).toInt()
        val bottom = if (multiline) (rects.last().y * density).toInt() else y
        val bottomHeight = if (multiline) (rects.last().height * density).toInt() else height
        val bottomY = bottom + bottomHeight

        // x is the leftmost edge and x2 the rightmost edge across all selection lines, in pixels.
        val x = rects.minByOrNull { (it.x * density).toInt() }?.let { (it.x * density).toInt() }
        var x2 = rects.maxByOrNull { (it.x * density) + (it.width * density) }?.let { ((it.x * density) + (it.width * density)).toInt() }

        val realWidth = GlobalConfiguration.getRealScreenWidth(parent?.context)
        val appUsableHeight = GlobalConfiguration.getAppUsableScreenSize(parent?.context).y

        val offsetX = x ?: 0
        x2 = x2 ?: realWidth

        // Example: usable height 2000, bottomY 1500, below offset 40, popup height 120 gives 460 >
        // 120, so the space below fits.
        val placePopupOnBottomSpace = (appUsableHeight - bottomY - popupOffsetYBelowSelection) > popupHeight
        val placePopupOnTopSpace = popupHeight + popupOffsetYAboveSelection < y

        // Prefer the space above the selection, then below it, otherwise center vertically
        val popupY = when {
            // Example: y 600, popup height 120, offset 40 gives popupY 500.
            placePopupOnTopSpace -> y - (popupHeight / 2) - popupOffsetYAboveSelection
            placePopupOnBottomSpace -> bottomY + (popupHeight / 2) + popupOffsetYBelowSelection
            else -> { (appUsableHeight / 2) - (popupHeight / 2) }
        }

        // A single line is centred on the selection when there is room on either side. Example:
        // offsetX 300, width 200, popupWidth 400 gives 300 - (200 - 100) = 200, so the popup spans
        // 200 to 600, centred at 400 like the selection. Otherwise it starts at offsetX.
        val popupX = if (!multiline) {
            val center = (width / 2)
            val potentialStart = (offsetX + center)
            if ((realWidth - potentialStart) > (popupWidth / 2) || offsetX > (popupWidth / 2) - center) {
                offsetX - ((popupWidth / 2) - center)
            } else {
                offsetX
            }
        } else {
            ((minOf(x2, realWidth) / 2) + ((offsetX) / 2) - (popupWidth / 2))
        }

        showAtLocation(parent, Gravity.NO_GRAVITY, popupX, popupY)
    }

    /**
     * All three kinds carry the full highlight, so the listener receives the colour, location and
     * timestamp with every action.
     */
    sealed class BookHighlightAction(val bookSingleHighlight: BookSingleHighlight) {
        class Add(bookSingleHighlight: BookSingleHighlight) : BookHighlightAction(bookSingleHighlight)
        class Remove(bookSingleHighlight: BookSingleHighlight) : BookHighlightAction(bookSingleHighlight)
        class Update(bookSingleHighlight: BookSingleHighlight) : BookHighlightAction(bookSingleHighlight)
    }

    /**
     * Describes the selection the popup was opened for. A null selectedColor means there is no
     * existing highlight yet.
     */
    class BookHighlightContent(
        val highlightId: String,
        val text: String,
        val start: Locator,
        val end: Locator,
        val selectedColor: HighlightColor?
    )

    interface Listener {
        fun onSearchClicked(text: String)
        fun performAction(action: BookHighlightAction)
    }

    companion object {
        private const val NO_SELECTED_COLOR_ID = -1

        /** TargetClickRouter's kind 15: the search tap; the listener hears it before dismiss() clears it. */
        @JvmStatic
        fun handleSearchClick(popup: BookHighlightPopup, view: View) {
            popup.listener?.onSearchClicked(popup.content.text)
            popup.dismiss()
        }

        /** ClickDispatcher's action 4: as a tapped colour circle, selects that highlight colour. */
        @JvmStatic
        fun handleColorClick(popup: BookHighlightPopup, color: HighlightColor, view: View) {
            // Takes the same path as a circle's own click listener, so it also sends an action and
            // advances previousAction.
            popup.changeHighlightSelection(color)
        }
    }
}
