/*
 * A popup shown from a translation badge. It names the language the content was translated into
 * and, in auto-translation mode, offers a switch that saves or removes the source-to-target pair.
 * bind fills the texts, sets the switch from the saved pairs, and wires the click and toggle
 * handlers to the caller's Listener. Each repository and analytics lookup goes through
 * ServiceLocator at call time rather than through stored fields. Turning the switch on once the
 * pair limit is reached shows an alert instead and flips the switch back.
 */
package com.evsanor.dravino.android.core.translation

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.reading.nativeflow.TranslationBadgeView
import com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate.AutoTranslateAlertDialogBuilder
import com.evsanor.dravino.android.view.utils.getTitleWithArrow

class TranslatedPopup(context: Context) : PopupWindow(context) {

    interface Listener {
        fun showTranslationLanguageDialog()
        fun openSettings()
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block runs
     * before the fields below and contentView is already inflated when their findViewById calls
     * run.
     */
    init {

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_translated, null)

        val screen: Point = GlobalConfiguration.getAppUsableScreenSize(context)
        val popupWidth = context.resources.getDimension(R.dimen.translated_popup_width).toInt()
        val popupHeight = context.resources.getDimension(R.dimen.translated_popup_height).toInt()
        // Each size is clamped to the usable screen; for example, a 400 px width on a 360 px wide
        // screen becomes 360.
        width = if (popupWidth > screen.x) screen.x else popupWidth
        height = if (popupHeight > screen.y) screen.y else popupHeight
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private val translatedIntoContainer =
        contentView.findViewById<View>(R.id.translated_into_container)!!
    private val translatedIntoLanguageTextView =
        contentView.findViewById<AppCompatTextView>(R.id.translated_into_language_text_view)!!
    private val translatedFromToContainer =
        contentView.findViewById<View>(R.id.auto_translate_container)!!
    private val translatedFromToTextView =
        contentView.findViewById<AppCompatTextView>(R.id.auto_translate_from_to_text_view)!!
    private val translatedFromToSwitch =
        contentView.findViewById<SwitchCompat>(R.id.auto_translate_switch)!!
    private val disclaimer = contentView.findViewById<View>(R.id.disclaimer_text_view)!!
    /**
     * Set while the toggle listener resets the switch itself, so that programmatic change is
     * ignored instead of saving or removing a pair.
     */
    private var revertingSwitch = false

    private fun AppCompatTextView.setDisplayName(
        targetLanguage: TranslationLanguages.Translation?
    ) {
        this.text = targetLanguage?.displayName
    }

    private fun enableAutoTranslation(
        source: TranslationLanguages.Translation,
        translate: TranslationLanguages.Translation,
        flowType: AnalyticsTracker.AutoTranslationPairFlowType,
        enable: Boolean
    ) {
        val autoTranslationRepository =
            ServiceLocator.getInstance().translationController.autoTranslationRepository
        val analyticsTracker = ServiceLocator.getInstance().analyticsTracker
        // Only removal is logged here; saving goes through setAutoTranslatePair, which also
        // replaces any pair already kept for the same source and turns the setting on.
        if (enable) {
            autoTranslationRepository.setAutoTranslatePair(source, translate)
        } else {
            analyticsTracker.PR_Auto_Translation_Pair_Remove(
                translate.name2ISO,
                source.name2ISO,
                flowType
            )
            autoTranslationRepository.removeAutoTranslatePair(
                AutoTranslationLanguagePair(
                    source.name2ISO,
                    translate.name2ISO
                )
            )
        }
    }

    private fun isAutoTranslationEnabled(
        source: TranslationLanguages.Translation,
        translate: TranslationLanguages.Translation?,
        type: AutoTranslationType
    ): Boolean {
        return ServiceLocator.getInstance().translationController.autoTranslationRepository.isAutoTranslationEnabled(
            source, translate, type
        )
    }

    /**
     * True when either flow is on; bind uses it to hide the from/to row when no flow is available.
     */
    private fun isAutoTranslationFeatureEnabled(): Boolean {
        return ServiceLocator
            .getInstance()
            .translationController
            .autoTranslationRepository
            .isAutoTranslationFeatureEnabled()
    }

    private fun isLimitReached(source: TranslationLanguages.Translation): Boolean {
        return ServiceLocator
            .getInstance()
            .translationController
            .autoTranslationRepository
            .reachAutoTranslateLimit(source)
    }

    private fun openDisclaimerDialog() {
        val context = contentView.context
        ServiceLocator.getInstance().userNotification.createAlertDialog(
            context,
            R.style.Theme_Dravino_Info_Dialog_Alert,
            context.getString(R.string.translation_disclaimer_title),
            context.getString(R.string.translation_disclaimer)
        ).show()
    }

    /**
     * The exhaustive when over the enum gives the analytics flow type for the limit alert;
     * enableAutoTranslation uses the flowType passed to bind instead.
     */
    private fun toFlowType(type: AutoTranslationType) =
        when (type) {
            AutoTranslationType.TEXT_VIEW -> AnalyticsTracker.AutoTranslationPairFlowType.DOWNLOADED_ISSUE
            AutoTranslationType.ARTICLE_DETAILS -> AnalyticsTracker.AutoTranslationPairFlowType.DOWNLOADED_ARTICLE
        }

    fun bind(
        source: TranslationLanguages.Translation,
        translate: TranslationLanguages.Translation?,
        type: AutoTranslationType,
        flowType: AnalyticsTracker.AutoTranslationPairFlowType,
        isAutoTranslationMode: Boolean,
        listener: Listener
    ) {

        // The from/to row shows only when some flow is enabled and the caller is in
        // auto-translation mode.
        translatedFromToContainer.visibility =
            if (isAutoTranslationFeatureEnabled() && isAutoTranslationMode) View.VISIBLE else View.GONE
        translatedIntoLanguageTextView.setDisplayName(translate)
        translatedFromToTextView.text = getTitleWithArrow(
            contentView.context,
            contentView.context.getString(
                R.string.translated_popup_auto_translate_from_to,
                source.displayName,
                translate?.displayName
            ),
            R.color.colorOnSecondary
        )

        // Reflects whether this exact pair is already saved for this flow.
        translatedFromToSwitch.isChecked = isAutoTranslationEnabled(source, translate, type)
        translatedIntoContainer.setOnClickListener {
            listener.showTranslationLanguageDialog()
            dismiss()
        }
        // Without a target there is no pair to save, so the switch is hidden and gets no listener.
        if (translate != null) {
            translatedFromToSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (revertingSwitch) return@setOnCheckedChangeListener
                // Switching on a new source past the pair limit shows the alert instead of saving.
                // The alert's Continue does nothing, and Settings hands off to the listener and
                // closes the popup.
                if (isChecked && isLimitReached(source)) {
                    AutoTranslateAlertDialogBuilder().show(
                        contentView.context,
                        AutoTranslateAlertDialogBuilder.Content(source, translate),
                        toFlowType(type),
                        object : AutoTranslateAlertDialogBuilder.Listener {
                            override fun onContinue() = Unit

                            override fun onSettingsClicked() {
                                listener.openSettings()
                                dismiss()
                            }

                        })

                    // Flips the switch back under the guard, so this reset does not re-enter the
                    // listener and change the saved pairs.
                    revertingSwitch = true
                    translatedFromToSwitch.isChecked = !isChecked
                    revertingSwitch = false
                    return@setOnCheckedChangeListener
                }
                enableAutoTranslation(source, translate, flowType, isChecked)
            }
        } else {
            translatedFromToSwitch.toGone()
        }
        disclaimer.setOnClickListener {
            openDisclaimerDialog()
            dismiss()
        }
    }

    fun showAtLocation(translationBadgeView: TranslationBadgeView) {
        val location = IntArray(2)
        translationBadgeView.getLocationOnScreen(location)
        // The badge only supplies the window token; the popup sits at the bottom centre of that
        // window, raised by the offset from GlobalConfiguration.getDimensionSize(144), rather than
        // next to the badge.
        showAtLocation(
            translationBadgeView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0,
            GlobalConfiguration.getDimensionSize(144)
        )
    }


    companion object {
        /** TargetClickRouter's kind 7: the disclaimer's tap opens the disclaimer dialog and closes the popup. */
        @JvmStatic
        fun onPopupClick(popup: TranslatedPopup, view: View) {
            popup.openDisclaimerDialog()
            popup.dismiss()
        }

        /**
         * ArgumentClickRouter's kind 12: the translated-into tap asks the listener for the language
         * dialog and closes the popup, so it does not stay over the dialog.
         */
        @JvmStatic
        fun notifyListenerClick(listener: Listener, popup: TranslatedPopup, view: View) {
            listener.showTranslationLanguageDialog()
            popup.dismiss()
        }
    }
}
