/*
 * Shows a full dialog telling the user that onboarding is finished. onCreateView inflates the
 * layout, then onViewCreated wires the toolbar close icon and the "got it" button. Both actions
 * only dismiss the dialog, so it keeps no state and returns no result.
 */
package com.evsanor.dravino.android.banners.onboardingfinished

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.evsanor.dravino.android.publications.R

class OnBoardingFinishedDialog : DialogFragment() {

    companion object {
        /**
         * Takes no arguments and sets none, so nothing needs to be restored from a Bundle after
         * recreation.
         */
        fun newInstance(): OnBoardingFinishedDialog {
            return OnBoardingFinishedDialog()
        }

        private fun onToolbarCloseClick(dialog: OnBoardingFinishedDialog, view: View) {
            dialog.dismiss()
        }

        private fun onGotItClick(dialog: OnBoardingFinishedDialog, view: View) {
            dialog.dismiss()
        }
    }

    private fun bindContent(view: View) {
        // The click handler is a static companion function that gets the dialog passed in, rather
        // than a lambda doing the work inline.
        view.findViewById<Button>(R.id.got_it_button).setOnClickListener { OnBoardingFinishedDialog.onGotItClick(this, it) }
    }

    private fun bindToolbar(view: View) {
        with(view.findViewById<Toolbar>(R.id.toolbar)) {
            setNavigationIcon(R.drawable.ic_close)
            // this@OnBoardingFinishedDialog is required because inside with the receiver is the
            // Toolbar.
            setNavigationOnClickListener { onToolbarCloseClick(this@OnBoardingFinishedDialog, it) }
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedViewState: Bundle?
    ): View {
        // The layout comes from the app module's R, while the view ids and drawable come from the
        // publications R imported above.
        return inflater.inflate(com.evsanor.dravino.android.R.layout.onboarding_finished_banner, container, false)
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        // The toolbar and button are bound only after super, once the inflated view exists.
        super.onViewCreated(view, savedInstanceState)
        bindToolbar(view)
        bindContent(view)
    }
}
