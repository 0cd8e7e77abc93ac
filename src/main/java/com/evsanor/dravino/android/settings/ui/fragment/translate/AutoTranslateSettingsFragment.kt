/*
 * Shows the automatic translation settings screen: a main switch, a prompt switch that is greyed
 * out while the main switch is off, and one removable row per saved language pair. Injection in
 * onAttach supplies the view model factory, and initViews then reads the current values from the
 * view model and wires checkbox listeners that write changes back. Removing a pair goes through a
 * confirmation dialog that logs the removal, deletes the pair in the view model and drops its row.
 * When opened with the article flag, the screen shows its own toolbar, whose back button calls
 * handleBack on routerFragment.
 */
package com.evsanor.dravino.android.settings.ui.fragment.translate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.translation.AutoTranslationLanguagePair
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.settings.R
import com.evsanor.dravino.android.settings.databinding.FragmentAutoTranslateSettingsBinding
import com.evsanor.dravino.android.settings.di.SettingsComponent
import com.evsanor.dravino.android.settings.ui.view.AutoTranslationPairSettingsView
import com.evsanor.dravino.android.view.utils.getTitleWithArrow
import java.util.Locale
import javax.inject.Inject

class AutoTranslateSettingsFragment :
    BaseBindingFragment<FragmentAutoTranslateSettingsBinding>() {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * The view model is created lazily, so the factory is first read when viewModel is first used,
     * which is after injection in onAttach.
     */
    private val viewModel by viewModels<AutoTranslateSettingsViewModel>(
        factoryProducer = { viewModelProvider }
    )

    /**
     * A missing arguments bundle or missing key both give false, which hides the toolbar and turns
     * off fitsSystemWindows.
     */
    private val isFromArticle: Boolean by lazy { arguments?.getBoolean(FROM_ARTICLE) ?: false }

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> FragmentAutoTranslateSettingsBinding
        get() = FragmentAutoTranslateSettingsBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before initViews touches viewModel, or reading the lateinit factory throws
        // UninitializedPropertyAccessException.
        SettingsComponent.component.inject(this)
    }

    override fun FragmentAutoTranslateSettingsBinding.initViews() {

        backgroundView.fitsSystemWindows = isFromArticle

        val autoTranslationEnable = viewModel.isAutoTranslationEnabledInSettings()

        // The checked state is set before the listener is attached, so restoring the saved value
        // does not call enableAutoTranslation and write the setting again.
        autoTranslateCheckBox.isChecked = autoTranslationEnable
        autoTranslateCheckBox.setOnCheckedChangeListener { _, isChecked ->
            enableAutoTranslation(isEnable = isChecked)
        }

        // As above, setting the state first keeps the setup from logging an ALLOWED or DENIED
        // event.
        autoTranslatePromptCheckBox.isChecked = viewModel.canOfferAutoTranslation()
        autoTranslatePromptCheckBox.setOnCheckedChangeListener { _, isChecked ->
            enableAutoTranslationPrompt(isChecked = isChecked)
        }

        // Only the disabled case is handled here; with translation on, the prompt views keep
        // whatever enabled state the layout gives them.
        if (!autoTranslationEnable) enablePromptSection(isEnable = false)

        disclaimerTextView.setOnClickListener {
            showAlertDialog(
                title = getString(R.string.translation_disclaimer_title),
                msg = getString(R.string.translation_disclaimer)
            )
        }

        addAutoTranslationPairList()

        if (isFromArticle) {
            toolbar.isVisible = true
            toolbar.setNavigationOnClickListener {
                routerFragment?.handleBack()
            }
        }
    }

    private fun addAutoTranslationPairList() {
        // Appends one row per pair to optionsContainer, in the order the view model returns them.
        viewModel.getAutoTranslationLanguagePairs().forEach { autoTranslationLanguagePair ->
            binding.optionsContainer.addView(
                getAutoTranslationPairView(
                    binding.optionsContainer,
                    autoTranslateLanguagePairs = autoTranslationLanguagePair
                )
            )
        }
    }

    private fun enableAutoTranslation(isEnable: Boolean) {
        viewModel.enableAutoTranslationInSetting(enabled = isEnable)
        enablePromptSection(isEnable = isEnable)
    }

    private fun enableAutoTranslationPrompt(isChecked: Boolean) {
        // Each user toggle is logged first, then stored through canOfferAutoTranslationAgain.
        viewModel.trackPairPopUpAction(
            if (isChecked) {
                AnalyticsTracker.AutoTranslationPairPopUpAction.ALLOWED
            } else {
                AnalyticsTracker.AutoTranslationPairPopUpAction.DENIED
            }
        )

        viewModel.canOfferAutoTranslationAgain(canOffer = isChecked)
    }

    /**
     * Greys out the prompt label and checkbox without changing its checked value, so the stored
     * prompt preference survives turning translation off and on.
     */
    private fun enablePromptSection(isEnable: Boolean) {

        with(binding) {
            autoTranslatePromptTextView.isEnabled = isEnable

            autoTranslatePromptCheckBox.isEnabled = isEnable
        }
    }

    private fun getAutoTranslationPairView(
        container: ViewGroup,
        autoTranslateLanguagePairs: AutoTranslationLanguagePair,
    ) = requireContext().let { context ->
        AutoTranslationPairSettingsView(context).apply {
            // Each row spans the container's width and is as tall as its content.
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // The delete callback passes the row itself along with the pair, so the dialog can
            // remove exactly that view from the container.
            bind(autoTranslateLanguagePairs) { autoTranslationLanguagePair ->
                showDeletePairDialog(container, this, autoTranslationLanguagePair)
            }
        }
    }

    private fun showDeletePairDialog(
        container: ViewGroup,
        pairView: View,
        autoTranslationLanguagePair: AutoTranslationLanguagePair,
    ) {
        //Leave "Locale(...).displayName" as the language name will depend on system language
        val from =
            Locale(autoTranslationLanguagePair.from).displayName
        val to =
            Locale(autoTranslationLanguagePair.to).displayName

        // Analytics receives these display names rather than the raw language codes.
        AlertDialog.Builder(requireContext(), R.style.Theme_Dravino_Info_Dialog_Alert)
            .setTitle(R.string.pref_auto_translate_delete_alert_title)
            .setMessage(
                getTitleWithArrow(requireContext(),
                    getString(
                        R.string.pref_auto_translate_from_to_option,
                        from,
                        to
                    )
                )
            )
            .setPositiveButton(getString(R.string.pref_auto_translate_delete_alert_positive_button)) { dialog, _ ->
                viewModel.trackAnalyticsPairRemove(
                    from = from,
                    to = to,
                    flowType = AnalyticsTracker.AutoTranslationPairFlowType.SETTINGS
                )

                // The pair is removed from the view model first, and then its row is dropped from
                // the screen.
                viewModel.removeAutoTranslatePair(autoTranslationLanguagePair)
                container.removeView(pairView)
                dialog.dismiss()
            }
            .setNegativeButton(
                getString(R.string.pref_auto_translate_delete_alert_negative_button)
            ) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    companion object {
        const val TAG = "AutoTranslateSettingsFragment"

        /**
         * The key for the Boolean that isFromArticle reads.
         */
        private const val FROM_ARTICLE = "translation_open"

        /**
         * Calling this with no bundle, as the default does, opens the screen without its toolbar.
         */
        fun newInstance(arguments: Bundle? = null): AutoTranslateSettingsFragment {
            return AutoTranslateSettingsFragment().apply {
                this.arguments = arguments
            }
        }
    }

}
