/*
 * Binds one lineup row, either a coach footer or a player line, chosen by which public constructor
 * built the holder. Each constructor forwards its binding's root to the private one and records a
 * type. bind switches on that type and casts both the RoleEntry and the stored ViewBinding to the
 * matching classes, so a holder given the other kind of entry fails with ClassCastException. The
 * ThemeStyle is fixed per holder; it only sets fonts, the coach label language and the edition
 * used to look up icons.
 */
package app.holder2

import android.graphics.Typeface
import android.os.Build
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.screens.NewsComposables.Companion.getElementIconResId
import app.screens.setImageResourceOrHide
import app.team.CoachItem
import app.team.PlayerItem
import app.team.RoleEntry
import app.ui.binding.ButtonFooterBinding
import app.ui.cardbinding.CardBinding
import app.ui.config2.Environment
import app.ui.config2.ThemeStyle
import app.ui.fonts.TypefaceHelper
import com.jalrevex.jalrevex.R
import les.mapping.EditionType

class LineupViewHolder private constructor(
    private val binding: ViewBinding,
    private val cardStyle: ThemeStyle?,
    partial: ConstraintLayout
) : BindableHolder(partial) {

    /**
     * The property initializer runs before this body, so the value set here replaces -1.
     */
    constructor(binding: CardBinding, cardStyle: ThemeStyle?) : this(
        binding = binding,
        cardStyle = cardStyle,
        partial = binding.root as ConstraintLayout
    ) {
        type = 1
    }

    constructor(binding: ButtonFooterBinding, cardStyle: ThemeStyle?) : this(
        binding = binding,
        cardStyle = cardStyle,
        partial = binding.root
    ) {
        type = 0
    }

    override fun bind(item: RoleEntry) {
        // Only 0 takes the coach path; 1 and any other value take the player path.
        when(type) {
            0 -> {
                item as CoachItem
                binding as ButtonFooterBinding
                binding.actionView.setText(
                    when (cardStyle?.environment) {
                        Environment.EN -> R.string.lineup_coach_en
                        else -> R.string.lineup_coach_es
                    }
                )
                val button = binding.dateView
                button.text = item.name
                val titleTextView = binding.titleView
                titleTextView.text = item.lineup
                cardStyle?.let {
                    val typeface = it.fonts
                    if (typeface != null) {
                        val font = typeface.textContentsFont
                        if (font != null) {
                            when {
                                // From API 28 the bold face comes from TypefaceHelper.bold; below
                                // that, setTypeface with Typeface.BOLD is used on the same font.
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                                    button.typeface = TypefaceHelper.bold(font)
                                }
                                else -> {
                                    button.setTypeface(font, Typeface.BOLD)
                                }
                            }
                            binding.actionView.typeface = font
                        }
                        val titlesFont = typeface.othersFont
                        if (titlesFont != null) {
                            titleTextView.setTypeface(titlesFont, Typeface.BOLD)
                        }
                    }
                }
            }
            else -> {
                item as PlayerItem
                binding as CardBinding
                val primaryName = binding.subtitleView as TextView
                primaryName.text = item.nickname
                val md2 = binding.nameView as TextView
                md2.text = item.name
                val mdphelper = item.assists
                // Without a style, icons are looked up for EditionType.GENERIC.
                val navController: EditionType = cardStyle?.headerType ?: EditionType.GENERIC
                // These CardBinding views are cast to different classes than in
                // ImagesCardViewHolder; the casts only hold for the layout this holder is built
                // with.
                val skeletonLayout = binding.header as AppCompatImageView
                // Yellow is checked first, so a player with one yellow and one red card shows only
                // the yellow icon. With no cards the resource id is 0.
                val intColor = when {
                    item.yellowCards > 0 -> {
                        getElementIconResId("yellow-card", navController)
                    }
                    item.redCards > 0 -> {
                        getElementIconResId("red-card", navController)
                    }
                    else -> 0
                }
                skeletonLayout.setImageResourceOrHide(intColor)
                val logoLayout = binding.list as AppCompatImageView
                val avatar = if (mdphelper > 0) {
                    getElementIconResId("goal_lineup", navController)
                } else 0
                logoLayout.setImageResourceOrHide(avatar)
                // One assist shows only the icon; two or more also fill lineup_goals_number, so 3
                // gives that string with "3". Otherwise the text is cleared, so a recycled row
                // keeps no old count.
                if (mdphelper > 1) {
                    val contentLayout = binding.titleView as TextView
                    contentLayout.text = (binding.root as ConstraintLayout).resources.getString(R.string.lineup_goals_number, mdphelper.toString())
                } else {
                    (binding.titleView as TextView).text = ""
                }
                val mdp3 = binding.icon as AppCompatImageView
                // A positive rating selects the substitution icon; zero or less yields 0.
                val mdp2 = if (item.rating > 0) {
                    getElementIconResId("substitution", navController)
                } else 0
                mdp3.setImageResourceOrHide(mdp2)
                cardStyle?.let {
                    val typeface = it.fonts
                    if (typeface != null) {
                        val text = typeface.textContentsFont
                        if (text != null) {
                            when {
                                Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> {
                                    md2.setTypeface(text, Typeface.BOLD)
                                }
                                else -> {
                                    md2.typeface = TypefaceHelper.bold(text)
                                }
                            }
                        }
                        val titlesFont = typeface.othersFont
                        if (titlesFont != null) {
                            primaryName.typeface = titlesFont
                        }
                    }
                }
            }
        }
    }

    // 0 binds a coach row, 1 binds a player row
    private var type: Int = -1
}
