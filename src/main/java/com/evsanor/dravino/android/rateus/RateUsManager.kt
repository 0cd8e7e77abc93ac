/*
 * Decides when to prompt for an app rating and shows the prompt, with UserSettings holding the
 * state about past prompts, crashes and sessions. A caller runs check, which gates on canAskNow,
 * records the ask, then either starts Play's in-app review flow or shows its own dialog. The
 * dialog's buttons go through the companion handlers or matching inline lambdas, which record a
 * final decision with doReviewOrDecline and then open the store listing, send feedback or chain to
 * the softer askLater dialog.
 */
package com.evsanor.dravino.android.rateus

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.review.ReviewManagerFactory
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.settings.SendFeedBack
import timber.log.Timber

class RateUsManager(private val context: Context,
                    private val settings: UserSettings,
                    private val serviceReachability: ServiceReachability,
                    private val appConfiguration: AppConfiguration) {

    /**
     * Follow-up shown after "not now": the positive button only dismisses, so the user may be
     * asked again later, while "no thanks" records a decline.
     */
    private fun askLater() {
        AlertDialog.Builder(context)
                .setTitle(R.string.rate_us)
                .setMessage(context.getString(R.string.rate_us_later))
                .setPositiveButton(R.string.rate_ask_later) { dialog, _ -> dialog.dismiss() }
                .setNegativeButton(R.string.rate_no_thanks) { dialog, _ ->
                    settings.doReviewOrDecline()
                    dialog.dismiss()
                }
                .create().show()
    }

    /**
     * Main prompt with three outcomes: rate and do-not-ask both record a decision through their
     * companion handlers, while not now opens askLater.
     */
    private fun askToRateUs() {
        AlertDialog.Builder(context)
                .setTitle(R.string.rate_us)
                .setMessage(context.getString(R.string.rate_body, context.getString(R.string.app_name)))
                .setPositiveButton(R.string.rate) { dialog, which -> handleSecondDialogClick(this, dialog, which) }
                .setNeutralButton(R.string.rate_not_now) { dialog, _ ->
                    askLater()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.rate_do_not_ask_anymore) { dialog, which -> handleDefaultDialogClick(this, dialog, which) }
                .create().show()
    }

    /**
     * Tries the store app's market URI first; if starting it throws, for example when no app
     * handles that scheme, it logs the error and opens the web listing instead.
     */
    private fun openGooglePlay() {
        val uri = Uri.parse("market://details?id=" + context.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)

        try {
            context.startActivity(goToMarket)
        } catch (error: Throwable) {
            Timber.e(error)
            val url = "https://play.google.com/store/apps/details?id=${context.packageName}"
            context.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)))
        }
    }

    /**
     * Every check must pass in this order: feature not disabled, network up, some online service,
     * the per-version ask flag, at least four days since the last ask, no crash this version, at
     * least seven days since install, and a long session recorded. Debug rating shrinks both waits
     * to minutes.
     */
    private fun canAskNow(): Boolean {
        if (appConfiguration.features.rateUsPromptDisabled) return false

        if (!NetworkConnectionManager.isNetworkAvailable()) return false
        if (serviceReachability.getOnlineServices().isEmpty()) return false

        if (!settings.askedForReviewForCurrentVersion()) return false
        val fourDays = if (settings.isDebugRate) FOUR_MINUTES_IN_MILLIS else FOUR_DAYS_IN_MILLIS
        // Example: if the last ask was 300,000,000 ms ago, that is under 345,600,000 (four days),
        // so it returns false.
        if ((System.currentTimeMillis() - settings.lastTimeAskedForReviewForCurrentVersion()) < fourDays) return false

        if (settings.hasCrashedForCurrentVersion()) return false

        val longSession = if (settings.isDebugRate) SEVEN_MINUTES_IN_MILLIS else SEVEN_DAYS_IN_MILLIS
        if ((System.currentTimeMillis() - settings.currentVersionInstalled) < longSession) return false

        return settings.hadLongSession()
    }

    /**
     * Returns true as soon as the gates pass, before any dialog or review flow finishes. With the
     * system flow, context must be an Activity since it is cast, and doReviewOrDecline runs only
     * when the launched flow completes successfully.
     */
    fun check(context: Context): Boolean {
        if (canAskNow()) {
            settings.reportAskForReview()
            if (appConfiguration.features.useSystemRateUs) {
                val applicationContext = context.applicationContext ?: context

                val reviewManager = ReviewManagerFactory.create(applicationContext)
                val request = reviewManager.requestReviewFlow()

                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val flow = reviewManager.launchReviewFlow(context as Activity, task.result!!)
                        flow.addOnCompleteListener { result ->
                            if (result.isSuccessful) {
                                settings.doReviewOrDecline()
                            }
                        }
                    }
                }
            } else askToRateUs()
            return true
        }

        return false
    }

    companion object {
        /**
         * 4*24*60*60*1000 is 345,600,000, and the seven-day value is 604,800,000; both fit in Int.
         */
        private const val FOUR_DAYS_IN_MILLIS = 4 * 24 * 60 * 60 * 1000
        private const val FOUR_MINUTES_IN_MILLIS = 4 * 60 * 1000
        private const val SEVEN_DAYS_IN_MILLIS = 7 * 24 * 60 * 60 * 1000
        private const val SEVEN_MINUTES_IN_MILLIS = 7 * 60 * 1000

        // The dialogs' button lambdas that use the manager, in the order they are written
        // (app.ratings.RateUsClickListener kinds 0 to 3 call them in this form).

        /** askLater's "no thanks". */
        @JvmStatic
        fun handleFirstDialogClick(manager: RateUsManager, dialog: DialogInterface, which: Int) {
            manager.settings.doReviewOrDecline()
            dialog.dismiss()
        }

        /** askToRateUs' "rate". */
        @JvmStatic
        fun handleSecondDialogClick(manager: RateUsManager, dialog: DialogInterface, which: Int): Unit = with(manager) {
            settings.doReviewOrDecline()
            // The decision is stored before the store opens, so it is kept even if openGooglePlay
            // throws.
            openGooglePlay()
            dialog.dismiss()
        }

        /** askToRateUs' "not now". */
        @JvmStatic
        fun handleThirdDialogClick(manager: RateUsManager, dialog: DialogInterface, which: Int) {
            manager.askLater()
            dialog.dismiss()
        }

        /** askToRateUs' "do not ask anymore". */
        @JvmStatic
        fun handleDefaultDialogClick(manager: RateUsManager, dialog: DialogInterface, which: Int): Unit = with(manager) {
            settings.doReviewOrDecline()
            SendFeedBack.sendFeedback(context)
            dialog.dismiss()
        }
    }
}
