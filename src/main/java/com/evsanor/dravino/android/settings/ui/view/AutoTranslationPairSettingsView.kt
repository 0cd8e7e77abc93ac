/*
 * Shows one saved auto-translation language pair as a row with a delete icon. The constructor
 * inflates the row layout into this view and keeps its text and icon views. bind then fills the
 * text from the pair and connects the icon to a delete callback supplied by the caller.
 */
package com.evsanor.dravino.android.settings.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.evsanor.dravino.android.core.translation.AutoTranslationLanguagePair
import com.evsanor.dravino.android.settings.R
import com.evsanor.dravino.android.view.utils.getTitleWithArrow

import java.util.Locale

internal class AutoTranslationPairSettingsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val textView: AppCompatTextView
    private val imageView: AppCompatImageView

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_auto_translation_pair_settings, this, true)
        textView = view.findViewById(R.id.pair_text_view)
        imageView = view.findViewById(R.id.delete_image_view)
    }

    fun bind(
        autoTranslationLanguagePair: AutoTranslationLanguagePair,
        onDelete: (AutoTranslationLanguagePair) -> Unit
    ) {
        // Each side is a language code turned into a Locale, whose displayName uses the device's
        // default locale. For example, from "de" and to "en" give "German" and "English" on an
        // English device, and they fill the format string in that from/to order.
        val title = context.getString(
            R.string.pref_auto_translate_from_to_option,
            Locale(autoTranslationLanguagePair.from).displayName,
            Locale(autoTranslationLanguagePair.to).displayName
        )
        textView.text = getTitleWithArrow(context, title)
        // Each bind replaces the previous click listener, so a reused row deletes only the pair it
        // was last bound to.
        imageView.setOnClickListener { onDelete(autoTranslationLanguagePair) }
    }

    companion object {
        /** ArgumentClickRouter's kind 0: the delete icon's tap hands the row's pair to onDelete. */
        @JvmStatic
        fun onPairClick(onDelete: (AutoTranslationLanguagePair) -> Unit, pair: AutoTranslationLanguagePair, view: android.view.View) {
            onDelete(pair)
        }
    }
}
