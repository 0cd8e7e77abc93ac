/*
 * Builds and shows a dialog listing languages to translate into, after the caller configures it
 * through chained setters. build() first needs the client config's translation table. It then
 * picks a source language from the library item, the article, or the user's default locales, and
 * lists what that source offers for the original. Data that is missing is fetched asynchronously,
 * and build() calls itself again on the main thread when the data arrives. The table and the
 * user's languages live in the companion object, so every builder shares them.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog

import android.content.DialogInterface
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.widget.Toast
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonElement
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.net.UserService
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver

/**
 * Receives the translation the user picked from the list.
 */
typealias TranslationCallback = (TranslationLanguages.Translation) -> Unit

class TranslationLanguagesDialogBuilder(private val context: Context?, private val original: TranslationLanguages.Translation?) {
    private val compositeDisposable = CompositeDisposable()
    private var onSelected: TranslationCallback? = null
    private var mode: FlowMode? = null
    private var article: Article? = null
    private var myLibraryItem: MyLibraryItem? = null
    /**
     * Set when build() needed the user's languages before they had loaded. The settings callback
     * then clears it and calls build() again.
     */
    private var awaitingSettings = false

    /**
     * NO_STYLE makes build() fall back to the light dialog theme with no action bar.
     */
    @StyleRes
    private var styleId: Int = NO_STYLE

    fun setStyleId(@StyleRes styleId: Int): TranslationLanguagesDialogBuilder {
        this.styleId = styleId
        return this
    }

    fun setArticle(article: Article?): TranslationLanguagesDialogBuilder {
        this.article = article
        return this
    }

    fun setSmartFlowMode(mode: FlowMode?): TranslationLanguagesDialogBuilder {
        this.mode = mode
        return this
    }

    fun setLibraryItem(item: MyLibraryItem?): TranslationLanguagesDialogBuilder {
        this.myLibraryItem = item
        return this
    }

    fun setListener(onSelected: TranslationCallback) : TranslationLanguagesDialogBuilder {
        this.onSelected = onSelected
        return this
    }

    private fun addBorderAndDividers(dialog: AlertDialog) {
        // Applied once the dialog is shown. It sets a 1-pixel divider in the theme's divider
        // colour, with R.color.colorDivider passed as the fallback, and the dialog background
        // drawable.
        dialog.setOnShowListener {
            val color = dialog.context.getColor(
                dialog.context.resolveAttributeResourceId(
                    R.attr.colorDivider,
                    R.color.colorDivider
                )
            )
            dialog.listView.divider = ColorDrawable(color)
            dialog.listView.dividerHeight = 1

            dialog.window?.setBackgroundDrawable(dialog.context.getDrawable(R.drawable.pageview_dialog_bg))
        }
    }

    private fun loadLanguageSettings() {
        // Returns at once when the languages are already known. A failed request is only logged,
        // which leaves usedLanguages null, so a later build() asks again.
        if (usedLanguages != null) {
            return
        } else {
            val settingsRequest = UserService.userSettings()
                .observeOn(AndroidSchedulers.mainThread())
            val observer = ConsumerSingleObserver({ element: JsonElement ->
                // Keeps only the language part of each default locale, e.g. "en" from "en-US"
                usedLanguages = element.asJsonObject.run {
                    // Without DefaultLocales, the user's only language is taken to be English.
                    if (has("DefaultLocales")) {
                        getAsJsonArray("DefaultLocales").mapTo(mutableSetOf()) {
                            it.asString.split("-")[0]
                        }
                    } else mutableSetOf("en")
                }.toSet()
                if (awaitingSettings) {
                    awaitingSettings = false
                    build()
                }
            }, { e: Throwable ->
                Timber.e(e)
            })
            settingsRequest.subscribe(observer)
            compositeDisposable.add(observer)
        }
    }

    fun build() {
        // Nothing can be listed without the translation table. So build() requests it and returns,
        // and the success callback calls build() again. A failure is only logged, and no dialog
        // appears.
        translationLanguages ?: run {
            val configRequest = ClientConfigService.loadClientConfig()
                .observeOn(AndroidSchedulers.mainThread())
            val observer = ConsumerSingleObserver({ element: JsonElement ->
                translationLanguages = element.asJsonObject.getAsJsonObject("translation")
                    .let(::TranslationLanguages)
                build()
            }, { e: Throwable ->
                Timber.e(e)
            })
            configRequest.subscribe(observer)
            compositeDisposable.add(observer)
            return
        }
        translationLanguages?.applyCurrentLocale()

        // Runs on every build, whichever source is chosen below.
        loadLanguageSettings()

        // A library item is used only in SmartFlow or TextView mode; otherwise an article is used,
        // and failing both, all of the user's languages are grouped. For example, with a null mode
        // and an article set, the article's original language is looked up. A source with no entry
        // in the table yields null, which leads to the toast below.
        val translation: TranslationLanguages.Translation = when {
            (mode == FlowMode.SmartFlow || mode == FlowMode.TextView) && myLibraryItem != null -> myLibraryItem?.let { translationLanguages?.get(it.languageIso) }
            article != null -> article?.let { translationLanguages?.get(it.originalLanguageIso) }
            else -> {
                if (usedLanguages == null) {
                    awaitingSettings = true
                    return
                }
                // Languages with no table entry are dropped, and the linked set keeps the user's
                // order. If only one of two default languages has an entry, the group holds just
                // that one.
                usedLanguages?.mapNotNullTo(linkedSetOf<TranslationLanguages.Translation>()) { languageIso ->
                    translationLanguages?.get(languageIso)
                }.also {
                    // This fires when none of the user's languages
                    // can be translated. Returning here guarantees the non-null value used by !!
                    // below.
                    if (it.isNullOrEmpty()) {
                        Toast.makeText(context, R.string.language_not_supported, Toast.LENGTH_LONG).show()
                        return
                    }
                }!!.let { TranslationLanguages.GroupTranslation(it) }
            }
        } ?: run {
            Toast.makeText(context, R.string.language_not_supported, Toast.LENGTH_LONG).show()
            return
        }
        // Each row shows the displayName of the entry at the same index, and onTranslationClick
        // relies on that match.
        val availableTranslations = translation.getDisplayTranslations(original)
        val items = availableTranslations.map { it.displayName }.toTypedArray()
        // A null context throws here. The caller's style id replaces the default only when one was
        // set.
        val builder = AlertDialog.Builder(context!!, if (styleId == NO_STYLE) R.style.Theme_Dravino_Light_Dialog_NoActionBar else styleId)
        val dialog = builder
            .setTitle(R.string.translate)
            .setItems(items) { di, i -> onTranslationClick(availableTranslations, translation, this, di, i) }
            .setOnDismissListener {
                // Disposes every request still held once the dialog closes.
                compositeDisposable.clear()
            }
            .create()
        dialog.listView.contentDescription = dialog.context.getString(R.string.translation_languages_dialog_list_view_content_description)

        val userSettings = ServiceLocator.getInstance().userSettings
        if (userSettings.isEinkMode) {
            addBorderAndDividers(dialog)
        }

        dialog.show()
    }

    companion object {
        /**
         * Nothing shown here resets this field, so after one successful load the config is not
         * fetched again by any builder.
         */
        private var translationLanguages: TranslationLanguages? = null

        private var usedLanguages: Set<String>? = null

        private const val NO_STYLE = -1

        /**
         * The language list's click (DialogExtraClickListener's default kind): the same steps as
         * the list built in [build] takes for item [i] of [availableTranslations], with
         * [translation] the language the list was built from.
         */
        @JvmStatic
        fun onTranslationClick(
            availableTranslations: List<TranslationLanguages.Translation>,
            translation: TranslationLanguages.Translation,
            builder: TranslationLanguagesDialogBuilder,
            di: DialogInterface,
            i: Int
        ): Unit = with(builder) {
            di.dismiss()
            val selectedTranslation = availableTranslations[i]
            ServiceLocator.getInstance().analyticsTracker.PR_Translate(translation.name2ISO, selectedTranslation.name2ISO)
            // The choice is saved as the last used language only when its code differs from the
            // original's, ignoring case. For example, picking "DE" when the original is "de" saves
            // nothing.
            if (!selectedTranslation.name2ISO.equals(original?.name2ISO ?: "", true)) {
                ServiceLocator.getInstance().userSettings.setLastUsedTranslationLanguageIso(selectedTranslation.name2ISO)
            }
            onSelected?.invoke(selectedTranslation)
        }
    }

}
