/*
 * Fills one puzzle tile from a HubItem.Puzzle. It loads the game's image, sets the title and the
 * first issue's formatted date, and shows a playing or finished marker. Taps go to the caller's
 * callback with the game and that first issue. The inflated layout must provide the thumbnail,
 * title, description, gameState and tintOverlay views that these steps look up.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.core.puzzles.model.UserGameStatus
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.onboarding.LogoLoaderDrawable
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import java.util.Locale

class PuzzleView : LinearLayout {

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        LayoutInflater.from(context).inflate(getLayoutId(), this)
    }

    fun bind(
        puzzle: HubItem.Puzzle,
        onClick: (GameTitleDto, GameIssueDto) -> Unit
    ) {
        bindThumbnail(puzzle)
        bindMetadata(puzzle)
        bindGameState(puzzle)

        // Taps do nothing when the puzzle has no issues, since the callback needs the first one.
        setOnClickListener {
            puzzle.issue?.firstOrNull()
                ?.let { onClick(puzzle.gameTitle, it) }
        }
    }

    private fun getLayoutId(): Int = R.layout.puzzle_view

    private fun bindThumbnail(puzzle: HubItem.Puzzle) {
        val ivThumbnail: ImageView = findViewById(R.id.thumbnail)

        val loaderDrawable = LogoLoaderDrawable()
        // The logo loader drawable shows while Glide fetches the game's image URL.
        Glide.with(context)
            .load(puzzle.gameTitle.imageUrl)
            .placeholder(loaderDrawable)
            .into(ivThumbnail)
    }

    private fun bindMetadata(puzzle: HubItem.Puzzle) {
        val bookTitle: TextView = findViewById(R.id.title)
        val bookDescription: TextView = findViewById(R.id.description)

        bookTitle.text = puzzle.gameTitle.displayName
        // The text is empty when there is no issue; otherwise it is the first issue's date in the
        // date_format_2 pattern and the default locale.
        bookDescription.text = puzzle.issue?.firstOrNull()?.getDate(
            context.getString(R.string.date_format_2),
            Locale.getDefault()
        ) ?: ""
    }

    private fun bindGameState(puzzle: HubItem.Puzzle) {
        val ivGameState: ImageView = findViewById(R.id.gameState)
        val tintOverlay: View = findViewById(R.id.tintOverlay)

        // Playing and Finished show the matching icon plus the tint overlay. A null status leaves
        // both views as they are, and any other status hides only the icon, so the overlay keeps
        // its current visibility.
        when (puzzle.issueState) {
            UserGameStatus.Playing -> {
                ivGameState.toVisible()
                tintOverlay.toVisible()
                ivGameState.setImageResource(R.drawable.ic_game_playing)
            }
            UserGameStatus.Finished -> {
                ivGameState.toVisible()
                tintOverlay.toVisible()
                ivGameState.setImageResource(R.drawable.ic_game_finished)
            }
            null -> {}
            else -> ivGameState.toGone()
        }
    }

    companion object {
        /**
         * ClickDispatcher's action 9 (item first, callback second): a plain tap on the puzzle, so
         * the callback's flag is false.
         */
        @JvmStatic
        fun handleClick(puzzle: HubItem.Puzzle, onClick: (HubItem.Puzzle, Boolean) -> Unit, view: View) {
            onClick(puzzle, false)
        }
    }
}
