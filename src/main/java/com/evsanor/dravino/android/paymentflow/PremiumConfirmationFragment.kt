/*
 * Shows a confirmation dialog after a purchase. It picks its image and text from an integer type
 * in the arguments. When the arguments carry an issue with both a cid and a date, it offers to
 * open that issue. initViews copies the argument bundle into the view model before anything is
 * bound, and every later step reads that stored state. Both buttons dismiss the dialog and then
 * may open the issue through OpenNewspaperHelper: the action button waits for it to be ready, and
 * the not-now button opens it only when downloading is not skipped.
 */
package com.evsanor.dravino.android.paymentflow

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Period
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.ImageLoaderManager
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams
import com.evsanor.dravino.android.databinding.PremiumConfirmationBinding
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.extenstions.getPeriodOrNull
import com.evsanor.dravino.android.fragment.BaseDialogBindingFragment
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper

class PremiumConfirmationFragment : BaseDialogBindingFragment<PremiumConfirmationBinding>() {

    /**
     * Must be set before viewModel is first read, because viewModels reads this factory lazily;
     * the injection in onCreate sets it.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    private val viewModel: PremiumConfirmationViewModel by viewModels { viewModelProvider }

    override fun PremiumConfirmationBinding.initViews() {
        // parseArgs must run first, because both bind steps read state it stores in the view
        // model.
        parseArgs()
        bindTopImageAndText()
        bindBottomButtons()
    }

    private fun bindBottomButtons() = with(binding) {
        val haveIssueInfo = viewModel.haveIssueInfo()
        btnAction.setText(
            if (!haveIssueInfo) R.string.premium_confirmation_continue
            else R.string.menu_issue_open
        )
        // Without issue info the button is INVISIBLE rather than GONE, so it still takes its space
        // in the layout.
        tvNotNowButton.visibility = if (!haveIssueInfo) View.INVISIBLE else View.VISIBLE
        btnAction.setOnClickListener { onActionButtonClick(it) }
        tvNotNowButton.setOnClickListener { onNotNowButtonClick(it) }
    }

    private fun onActionButtonClick(v: View) {
        // The activity is captured before dismiss() and used afterwards to open the issue.
        val baseActivity = activityAsBase
        dismiss()
        if (viewModel.haveIssueInfo()) {
            // true is passed as isWaitForReady, so opening waits for the issue to be ready.
            baseActivity?.let { openNewspaper(it, true) }
        }
    }

    private fun onNotNowButtonClick(v: View) {
        val baseActivity = activityAsBase
        dismiss()
        // isSkipDownload defaults to true in parseArgs, so this path opens the issue only when the
        // caller passed SKIP_DOWNLOAD as false.
        if (!viewModel.isSkipDownload && viewModel.haveIssueInfo()) {
            baseActivity?.let { openNewspaper(it, false) }
        }
    }

    // 0 - premium subscription, 1 - issue subscription, 2 - single issue
    private fun bindTopImageAndText() {
        // A missing key yields 0 (premium). Null arguments yield null, and other values match no
        // branch, so the top section then keeps its layout defaults.
        when (viewType()) {
            0 -> showPremiumSubscription()
            1 -> showIssueSubscription()
            2 -> showSingleIssue()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentInjection.component?.inject(this)
    }

    private fun showPremiumSubscription() = with(binding) {
        ivOrder.setImageResource(R.drawable.premium_confirmation_logo)
        ivOrder.setColorFilter(requireContext().getColor(R.color.premium_confirmation_logo_color_filter))
        ivOrder.layoutParams.width = GlobalConfiguration.getDimensionSize(126)
        ivOrder.layoutParams.height = GlobalConfiguration.getDimensionSize(149)
        tvTitle.setText(R.string.premium_confirmation_premium)
        tvSubtitle.setText(R.string.premium_confirmation_premium_subtitle)
        // When the flag is false, tvSubtitleWarning is left as the layout defines it.
        if (viewModel.showCancelWarning)
            tvSubtitleWarning.setText(R.string.premium_confirmation_warning)
    }

    private fun showIssueSubscription() {
        loadThumbnailIfNeeded()
        with(binding) {
            tvTitle.setText(R.string.premium_confirmation_issue_subscription)
            // The subtitle is replaced only when a schedule was passed in the arguments.
            viewModel.getIssueSchedule()?.let {
                tvSubtitle.text = getString(
                    R.string.premium_confirmation_subscribing_subtitle_format,
                    it.toString(requireContext())
                )
            }
            if (viewModel.showCancelWarning)
                tvSubtitleWarning.setText(R.string.premium_confirmation_warning)
        }
    }

    private fun showSingleIssue() {
        loadThumbnailIfNeeded()
        binding.tvTitle.setText(R.string.premium_confirmation_single_issue)
    }

    private fun viewType() = arguments?.getInt("PremiumConfirmationFragmentType", 0)

    private fun includeSupplements(): Boolean {
        return arguments?.getBoolean("INCLUDE_SUPPLEMENTS") ?: false
    }

    private fun loadThumbnailIfNeeded() {
        // Loads only when both cid and date are present, since getNewspaperInfoByCid builds its
        // result from those two values.
        if (viewModel.haveIssueInfo())
            loadThumbnail(viewModel.getNewspaperInfoByCid())
    }

    private fun loadThumbnail(newspaperInfo: NewspaperInfo) = with(binding) {
        val params = LoadIssueThumbnailParams(newspaperInfo)
        params.width = ImageSizeResolver.findNearestByWidth(GlobalConfiguration.getDimensionSize(164))
        params.scale = ImageLoaderManager.Scale.None
        params.nullImage = false
        // The request is tied to cvImageContainer. The bitmap goes into ivOrder, and the card
        // gains its elevation only after the load succeeds.
        params.createRequest(cvImageContainer).into(object : CustomTarget<Bitmap?>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                ivOrder.scaleType = ImageView.ScaleType.MATRIX
                ivOrder.setImageBitmap(resource)
                cvImageContainer.cardElevation = GlobalConfiguration.getDimensionSize(20).toFloat()
                cvImageContainer.maxCardElevation =
                    GlobalConfiguration.getDimensionSize(20).toFloat()
            }

            // Left empty, so a cleared load does not remove the bitmap already shown in ivOrder.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    private fun openNewspaper(baseActivity: BaseActivity, isWaitForReady: Boolean) {
        // Does nothing when no NewspaperInfo was passed in the arguments.
        viewModel.getNewspaperInfo()?.let {
            OpenNewspaperHelper.openAvailableNewspaper(baseActivity, it, includeSupplements(), isWaitForReady)
        }
    }

    private fun parseArgs() {
        val newspaperInfo: NewspaperInfo? = arguments?.getParcelable("NEWSPAPER_INFO")
        val issueSchedule: Period? = arguments?.getPeriodOrNull("ISSUE_SCHEDULE_KEY")
        // SKIP_DOWNLOAD falls back to true both when the key is missing and when arguments are
        // null, while the warning flag falls back to false.
        val isSkipDownload = arguments?.getBoolean("SKIP_DOWNLOAD", true) ?: true
        val showCancelWarning = arguments?.getBoolean("SHOW_CANCELATION_WARNING", false) ?: false
        viewModel.initViewModel(newspaperInfo, issueSchedule, isSkipDownload, showCancelWarning)
    }

    companion object {
        /**
         * The bundle is attached unchanged; parseArgs, viewType and includeSupplements read its
         * keys later.
         */
        fun getInstance(arguments: Bundle?): PremiumConfirmationFragment {
            return PremiumConfirmationFragment().also { it.arguments = arguments }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> PremiumConfirmationBinding
        get() = PremiumConfirmationBinding::inflate
}
