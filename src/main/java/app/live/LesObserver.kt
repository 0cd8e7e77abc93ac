/*
 * Reacts to LiveData values from the LES screen, and the constructor's type decides how each value
 * is read. Type 0 passes a card list to LES.onCardsLoaded. Type 1 builds the error screen, and any
 * other type passes a Boolean to LES.toggleInfoItem. For errors it reads the header config and
 * edition type to pick the language, fonts and palette. It then swaps the list for the error view,
 * wires up the retry button and finally clears the loading state.
 */
package app.live

import android.graphics.Typeface
import androidx.lifecycle.Observer
import com.jalrevex.jalrevex.R
import com.nordetor.les.presentation.LES
import les.mapping.EditionType
import extensions.setVisibleIf
import app.ui.config2.ColorPalette
import app.ui.config2.Environment

class LesObserver(
    private val les: LES,
    private val type: Int
) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                // Render list
                LES.onCardsLoaded(les, value as List<LabelHolder>)
            }

            1 -> {
                // Shows the error screen styled for the current header
                val config = les.headerData
                val editionType = les.headerType

                // Without header data the language defaults to ES, and fonts stay null, so no
                // typeface is applied below.
                val environment = config?.editionLanguage ?: Environment.ES
                val fonts = config?.fonts

                // The when has no else branch, so it must cover every EditionType; any new edition
                // value needs a palette entry here before this compiles.
                val colorPalette = when (editionType) {
                    EditionType.KIDS -> ColorPalette.KIDS
                    EditionType.GENERIC -> ColorPalette.GENERIC
                    EditionType.SPECIAL -> ColorPalette.SPECIAL
                    EditionType.WEEKLY -> ColorPalette.WEEKLY
                }

                // Fills missing fonts in a chain and writes the results back into the shared
                // header config. The order matters: text contents first falls back to the titles
                // font, then others falls back to text contents. So a config with only a title
                // font ends up using it for all three.
                if (fonts?.textContentsFont == null) fonts?.textContentsFont = config?.fonts?.titlesFont

                if (fonts?.othersFont == null) fonts?.othersFont = config?.fonts?.textContentsFont

                // Only EN selects English strings; every other language gets the Spanish ones.
                val errorTitle = when (environment) {
                    Environment.EN -> R.string.error_message_title_en
                    else -> R.string.error_message_title_es
                }

                val errorDescription = when (environment) {
                    Environment.EN -> R.string.error_message_description_en
                    else -> R.string.error_message_description_es
                }

                val retryText = when (environment) {
                    Environment.EN -> R.string.try_again_en
                    else -> R.string.try_again_es
                }

                val binding = les.binding
                binding.recyclerList.setVisibleIf(false)
                binding.lesError.setVisibleIf(true)

                val id = binding.fullImofError
                id.titleView.text = les.context.resources.getString(errorTitle)
                id.descriptionView.text =
                    les.context.resources.getString(errorDescription)
                id.actionView.apply {
                    text = les.context.resources.getString(retryText)
                    // Retry only swaps the two views back and calls setLoading(false).
                    setOnClickListener {
                        binding.lesError.setVisibleIf(false)
                        binding.recyclerList.setVisibleIf(true)

                        les.setLoading(false)
                    }
                }

                fonts?.let { font ->
                    font.textContentsFont?.let { typeface ->
                        id.descriptionView.setTypeface(typeface, Typeface.NORMAL)
                        // The title uses the same typeface as the body text, in bold.
                        id.titleView.setTypeface(typeface, Typeface.BOLD)
                        id.actionView.setTypeface(typeface, Typeface.NORMAL)
                    }
                }

                id.titleView.setTextColor(les.context.getColor(colorPalette.accentColor))
                id.descriptionView.setTextColor(les.context.getColor(colorPalette.textColor))
                id.actionView.setBackgroundColor(les.context.getColor(colorPalette.accentColor))

                les.setLoading(false)
            }

            else -> {
                LES.toggleInfoItem(les, value as Boolean)
            }
        }
    }

}
