/*
 * Header bar for content blocks that shows a title, an optional icon or a branded logo, depending
 * on type. Assigning type, which init also does once from XML, runs refreshStyle. That method sets
 * the title color and the visibility of the title, icon and logo from type, Flags.isNewDesign and
 * isLife. setBranded and setBrandedContent then change the font, icon and backgrounds, so they
 * should run after type is set, or refreshStyle may reset those backgrounds.
 */
package com.jalrevex.jalrevex.ui.view.comps

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.jalrevex.jalrevex.R
import config.Flags
import config.Styleable
import databinding.DoubleHeaderViewBinding
import extensions.setMargins
import model.HeaderType
import images.ImageRequest

class DoubleHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Read only by refreshStyle, so a change through setIsLife reaches the title color only at the
     * next assignment to type.
     */
    private var isLife = false
    private var binding: DoubleHeaderViewBinding = DoubleHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

    var type: HeaderType = HeaderType.DEFAULT
        set(value) {
            field = value
            refreshStyle()
        }

    init {
        val attributes = context.obtainStyledAttributes(attrs, Styleable.DoubleHeaderView, defStyleAttr, 0)

        // Attribute index 0 holds the header type as an ordinal and defaults to DEFAULT; a value
        // outside the enum's range throws.
        type = HeaderType.entries.toTypedArray()[attributes.getInteger(0, HeaderType.DEFAULT.ordinal)]

        attributes.recycle()
    }

    var name: String
        get() = binding.componentNewsListHeaderTextview.text.toString()
        set(value) {
            // The old design shows the title upper-cased, e.g. "Sport" becomes "SPORT", and the
            // getter reads back that shown text.
            val name = if (Flags.isNewDesign) value else value.uppercase()

            binding.componentNewsListHeaderTextview.text = name
        }

    fun setIsLife(isLife: Boolean) {
        this.isLife = isLife
    }

    fun setBranded(branded: Boolean) {
        // In the new design the font and icon stay as refreshStyle left them.
        if (Flags.isNewDesign) return

        binding.componentNewsListHeaderTextview.setFont(if (branded) R.font.barlow_semi_condensed_bold else R.font.figtree_black)
        binding.icon.visibility = if (branded) View.GONE else View.VISIBLE
    }

    fun setBrandedContent(color: String?, logoUrl: String?) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; a null
        // color stays null.
        val parsedColor = color?.let { Color.parseColor(it) }

        // With a null color the new design leaves the block background unchanged, while the old
        // design falls back to primary_default on the icon.
        if (Flags.isNewDesign)  {
            parsedColor?.let { binding.brandedBlock.blockBackground.setBackgroundColor(it) }
        } else {
            binding.icon.setBackgroundColor(parsedColor ?: ContextCompat.getColor(context, R.color.primary_default))
        }

        ImageRequest.Builder()
            .placeholder(null)
            .data(logoUrl)
            .into(binding.brandedLogo)
    }

    fun setMarginTop(isBlockSeparator: Boolean) {
        // Top margin is 0 directly under a block separator and 36 otherwise, passed unscaled to
        // setMargins.
        val margin = if (isBlockSeparator) 0 else 36
        binding.root.setMargins(binding.root.context, 0, margin, 0, 0)
    }


    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // The separator's own visibility flag follows the header's, so showing the header again
        // also shows the separator, even if it had been hidden on its own.
        binding.separator.setVisibility(visibility)
    }

    private fun refreshStyle() {
        // The new design takes precedence over isLife: with Flags.isNewDesign the title is always
        // neutrals_90, otherwise it is life_primary when isLife is set, else base_dark.
        val textColor = when {
            Flags.isNewDesign -> R.color.neutrals_90
            isLife -> R.color.life_primary
            else -> R.color.base_dark
        }

        binding.componentNewsListHeaderTextview.setTextColor(ContextCompat.getColor(context, textColor))
        // BRANDED uses INVISIBLE rather than GONE, so the title keeps its space in the layout
        // while the logo shows.
        binding.componentNewsListHeaderTextview.visibility = if (type == HeaderType.BRANDED) View.INVISIBLE else View.VISIBLE
        binding.componentNewsListHeaderIcon.visibility = if (type == HeaderType.ICON) View.VISIBLE else View.GONE
        binding.brandedLogo.visibility = if (type == HeaderType.BRANDED) View.VISIBLE else View.GONE

        // These two resets restore the default backgrounds that setBrandedContent may have
        // colored, each only in the design where that view is used.
        if (type == HeaderType.DEFAULT && !Flags.isNewDesign) {
            binding.icon.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_default))
        }

        if (type != HeaderType.BRANDED && Flags.isNewDesign) {
            binding.brandedBlock.blockBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.base_dark))
        }
    }
}
