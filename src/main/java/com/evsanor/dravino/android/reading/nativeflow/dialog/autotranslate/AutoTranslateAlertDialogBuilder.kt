/*
 * Shows a two-button prompt offering to auto-translate from one language to another. show() asks
 * the auto-translation repository whether the source language has reached its limit, which picks
 * GENERAL or LIMIT_REACHED. That type then chooses the title, the message and both button labels
 * and handlers. Each handler reads the prompt view's "do not show again" checkbox when it is
 * clicked. It then updates the repository through onYesClicked or onNoClicked, calls the Listener
 * and dismisses the dialog.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.view.utils.getTitleWithArrow

import java.util.Locale

class AutoTranslateAlertDialogBuilder {

    /**
     * onContinue is called by both GENERAL buttons and by the LIMIT_REACHED negative button.
     * onSettingsClicked is called only by the LIMIT_REACHED positive button.
     */
    interface Listener {
        fun onContinue()
        fun onSettingsClicked()
    }

    /**
     * sourceLocale alone decides the prompt type and is stored as the original side of the pair.
     * Both name2ISO codes become Locale display names in the GENERAL text.
     */
    data class Content(
        val sourceLocale: TranslationLanguages.Translation,
        val translationLocale: TranslationLanguages.Translation
    )

    /**
     * Chosen once for each show() call and passed unchanged to every text and button helper, so
     * all parts of a dialog agree.
     */
    enum class Type {
        GENERAL,
        LIMIT_REACHED
    }

    companion object {
        /** AutoTranslateClickListener's forms of show()'s button handlers: each runs the handler of its button. */
        @JvmStatic
        fun onPositiveButtonClick(callback: (DialogInterface, Int) -> Unit, dialog: DialogInterface, which: Int) = callback(dialog, which)

        @JvmStatic
        fun onNegativeButtonClick(callback: (DialogInterface, Int) -> Unit, dialog: DialogInterface, which: Int) = callback(dialog, which)
    }

    /**
     * Only the source (master) language is checked against the limit. The translation language
     * plays no part in picking the type.
     */
    private fun getAutoTranslatePromptViewType(master: TranslationLanguages.Translation): Type =
        if (ServiceLocator.getInstance().translationController.autoTranslationRepository.reachAutoTranslateLimit(master)) {
            Type.LIMIT_REACHED
        } else {
            Type.GENERAL
        }

    /**
     * The message goes through the same arrow helper as the title, but with an explicit
     * colorOnSecondary argument.
     */
    private fun getContentView(context: Context, type: Type, content: Content): AutoTranslatePromptView =
        AutoTranslatePromptView(context).also { contentView ->
            contentView.bind(
                message = getTitleWithArrow(context, getMessage(context, type, content), R.color.colorOnSecondary)
            )
        }

    /**
     * GENERAL fills two placeholders, source first and then translation. For example, codes "de"
     * and "en" give "German" and "English" under an English default locale.
     */
    private fun getTitle(context: Context, type: Type, content: Content): String =
        when (type) {
            Type.GENERAL -> context.getString(R.string.auto_translate_prompt_title_general).format(
                Locale(content.sourceLocale.name2ISO).displayName,
                Locale(content.translationLocale.name2ISO).displayName
            )
            // This title takes no format arguments, so the language pair does not appear in it.
            Type.LIMIT_REACHED -> context.getString(R.string.auto_translate_prompt_title_limit_reached)
        }

    private fun getMessage(context: Context, type: Type, content: Content): String =
        when (type) {
            Type.GENERAL -> context.getString(R.string.auto_translate_prompt_message_general).format(
                Locale(content.sourceLocale.name2ISO).displayName,
                Locale(content.translationLocale.name2ISO).displayName
            )
            Type.LIMIT_REACHED -> context.getString(R.string.auto_translate_prompt_message_limit_reached)
        }

    /**
     * Returns the button label with its click handler. The handler captures the view so the
     * checkbox is read at click time, not when the dialog is built.
     */
    private fun getPositiveButton(
        context: Context,
        type: Type,
        content: Content,
        view: AutoTranslatePromptView,
        flowType: AnalyticsTracker.AutoTranslationPairFlowType,
        listener: Listener
    ): Pair<String, (DialogInterface, Int) -> Unit>
    =
        when (type) {
            // Logs acceptance (true), passing the translation code before the source code.
            Type.GENERAL -> context.getString(R.string.auto_translate_prompt_button_general_positive) to { dialogInterface: DialogInterface, btnId: Int ->
                ServiceLocator.getInstance().analyticsTracker.PR_Auto_Translation_Pair(
                    true,
                    content.translationLocale.name2ISO,
                    content.sourceLocale.name2ISO,
                    flowType
                )

                // The pair is saved, and the prompt may be offered again only if the checkbox is
                // unchecked.
                onYesClicked(content.sourceLocale, content.translationLocale, view.doNotShowAgain())
                listener.onContinue()
                dialogInterface.dismiss()
            }
            // This positive button does not save a pair. It is recorded through onNoClicked before
            // the listener opens settings.
            Type.LIMIT_REACHED -> context.getString(R.string.auto_translate_prompt_button_limit_reached_positive) to { dialogInterface: DialogInterface, btnId: Int ->
                onNoClicked(view.doNotShowAgain())
                listener.onSettingsClicked()
                dialogInterface.dismiss()
            }
        }

    private fun getNegativeButton(
        context: Context,
        type: Type,
        content: Content,
        view: AutoTranslatePromptView,
        flowType: AnalyticsTracker.AutoTranslationPairFlowType,
        listener: Listener
    ): Pair<String, (DialogInterface, Int) -> Unit> =
        when (type) {
            // Logs a decline (false) with the same argument order as the positive handler.
            Type.GENERAL -> context.getString(R.string.auto_translate_prompt_button_general_negative) to { dialogInterface: DialogInterface, btnId: Int ->
                ServiceLocator.getInstance().analyticsTracker.PR_Auto_Translation_Pair(
                    false,
                    content.translationLocale.name2ISO,
                    content.sourceLocale.name2ISO,
                    flowType
                )
                onNoClicked(view.doNotShowAgain())
                listener.onContinue()
                dialogInterface.dismiss()
            }
            // Same as the GENERAL negative handler except that no pair analytics event is logged.
            Type.LIMIT_REACHED -> context.getString(R.string.auto_translate_prompt_button_limit_reached_negative) to { dialogInterface: DialogInterface, btnId: Int ->
                onNoClicked(view.doNotShowAgain())
                listener.onContinue()
                dialogInterface.dismiss()
            }
        }

    fun show(
        context: Context,
        content: Content,
        flowType: AnalyticsTracker.AutoTranslationPairFlowType,
        listener: Listener
    ) {
        val type = getAutoTranslatePromptViewType(content.sourceLocale)
        val title = getTitleWithArrow(context, getTitle(context, type, content))
        // The view must exist before the button helpers run, because their handlers capture it.
        val view = getContentView(context, type, content)
        val (positiveButtonText, onPositiveButtonClicked) = getPositiveButton(context, type, content, view, flowType, listener)
        val (negativeButtonText, onNegativeButtonClicked) = getNegativeButton(context, type, content, view, flowType, listener)
        // PRESENTED is logged before the dialog is created and shown.
        ServiceLocator.getInstance().analyticsTracker.PR_Auto_Translation_Pair_PopUp(AnalyticsTracker.AutoTranslationPairPopUpAction.PRESENTED)
        AlertDialog.Builder(context, R.style.Theme_Dravino_Info_Dialog_Alert)
            .apply {
                setTitle(title)
                setView(view)
                setPositiveButton(positiveButtonText, onPositiveButtonClicked)
                setNegativeButton(negativeButtonText, onNegativeButtonClicked)
            }.create().show()
    }

    /**
     * DENIED is logged only when the checkbox is ticked. The repository flag is the inverse of the
     * checkbox, so an unchecked box passes true.
     */
    internal fun onNoClicked(doNotShowAgain: Boolean) {
        if (doNotShowAgain) {
            ServiceLocator.getInstance().analyticsTracker.PR_Auto_Translation_Pair_PopUp(AnalyticsTracker.AutoTranslationPairPopUpAction.DENIED)
        }
        ServiceLocator.getInstance().translationController.autoTranslationRepository
            .canOfferAutoTranslationAgain(!doNotShowAgain)
    }

    internal fun onYesClicked(
        original: TranslationLanguages.Translation,
        translate: TranslationLanguages.Translation,
        doNotShowAgain: Boolean
    ) {
        // The pair is stored before the re-offer flag is updated.
        ServiceLocator.getInstance().translationController.autoTranslationRepository.let {
            it.setAutoTranslatePair(original, translate)
            it.canOfferAutoTranslationAgain(!doNotShowAgain)
        }
    }
}
