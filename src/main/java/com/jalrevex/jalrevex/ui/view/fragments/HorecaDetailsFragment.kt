/*
 * Shows a countdown screen for a venue, built from navigation arguments, with buttons that leave
 * to the home or PDF destination and one that stops location tracking. The host activity must
 * implement HorecaContract, or onAttach throws. onCreate creates a LocationReceiver with this
 * fragment, and the receiver is registered for local broadcasts only between onResume and onPause.
 * The CountdownListener callbacks redraw the minutes, seconds and progress, and an out-of-range
 * result asks the host for a dialog.
 */
package com.jalrevex.jalrevex.ui.view.fragments

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.jalrevex.jalrevex.R
import com.jalrevex.jalrevex.data.utils.TimeUtils
import com.jalrevex.jalrevex.tools.horeca.LocationReceiver
import com.jalrevex.jalrevex.tools.horeca.LocationUpdateService

import contract.HorecaContract

import location.LocationState

import databinding.FragmentHorecaDetailsBinding

import imaging.ImageRequest

import base.BaseFragment

import extensions.hide
import extensions.show

import countdown.CountdownListener

import navargs.HorecaDetailsArgs
import navargs.HorecaDirections

class HorecaDetailsFragment : BaseFragment(), CountdownListener {

    /**
     * Set in onAttach and cleared in onDetach, so callers use safe calls and nothing runs against
     * a detached host.
     */
    private var horecaContract: HorecaContract? = null
    private lateinit var binding: FragmentHorecaDetailsBinding
    private lateinit var locationReceiver: LocationReceiver
    private val args by navArgs<HorecaDetailsArgs>()
    /**
     * Milliseconds once onViewCreated has scaled short argument values.
     */
    private var totalTime: Long = 0
    private var logo: String? = null
    private var establishmentId: Int = 0
    private lateinit var barName: String

    private lateinit var goToHomeAction: NavDirections
    private lateinit var goToPdfAction: NavDirections
    override fun onCreateBindingView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentHorecaDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HorecaContract) {
            horecaContract = context
        } else {
            throw Exception("The activity must implement HorecaContract")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationReceiver = LocationReceiver(this)
        goToHomeAction = HorecaDirections.goToHomeAction()
        goToPdfAction = HorecaDirections.goToPdfAction()
    }

    override fun onDetach() {
        super.onDetach()
        horecaContract = null
    }

    override fun onPause() {
        // Unregistering here pairs with the registration in onResume, so the receiver gets nothing
        // while the fragment is paused.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(locationReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(locationReceiver, IntentFilter("com.jalrevex.jalrevex.tools.horeca.broadcast"))
        tracker().trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        barName = args.barName
        totalTime = args.totalTime
        establishmentId = args.establishmentId
        logo = args.logo
        binding.barName.text = barName
        // Values of up to four digits are taken as seconds
        if (totalTime.toString().length <= 4) totalTime *= 1000
        // The body shows hours only when the GMT hour field is not "00". For example, an argument
        // of 3600 becomes 3,600,000 ms, formats as "01:00:00" and takes this branch. An argument
        // of 1500 becomes 1,500,000 ms, formats as "00:25:00" and falls to the "mm:ss" text
        // "25:00".
        if (TimeUtils.getFormattedDateGMT(
                "HH:mm:ss",
                totalTime
            ).split(":")[0] != "00"
        ) {
            binding.body.text = getString(
                R.string.horeca_details_body,
                TimeUtils.getFormattedDateGMT("HH:mm:ss", totalTime),
                barName,
                establishmentId
            )
        } else {
            binding.body.text = getString(
                R.string.horeca_details_body,
                TimeUtils.getFormattedDateGMT("mm:ss", totalTime),
                barName,
                establishmentId
            )
        }
        // isNullOrEmpty sends both null and "" to the else branch, which shows the bar name as
        // text in place of the logo.
        if (!logo.isNullOrEmpty()) {
            ImageRequest.ImageRequestBuilder()
                .placeholder(null)
                .error(null)
                .load(url = logo)
                .into(binding.logo)
            binding.barName.hide()
            binding.logo.show()
        } else {
            binding.barName.show()
            binding.logo.hide()
        }
        // The progress maximum matches the starting total, so the progress value falls toward zero
        // as remainingTime drops.
        binding.progress.setProgressMax(totalTime)
        // The first frame is drawn one second below the total, so 60,000 ms displays remaining
        // time of 59,000 ms.
        onCountdownTick(totalTime, totalTime - 1000)
        // Set on click listeners
        binding.homeButton.setOnClickListener { goToHome(it) }
        binding.stopButton.setOnClickListener { stopTracking(it) }
        binding.pdfButton.setOnClickListener { goToPdf(it) }

    }

    private fun goToHome(view: View) {
        // Each navigation is followed by finishing the host activity.
        findNavController().navigate(goToHomeAction)
        requireActivity().finish()
        tracker().trackEvent("ir_portada")
    }

    private fun stopTracking(view: View) {
        // Stops the service and clears the shared tracking flag before leaving, then exits like
        // goToHome but sends no tracking event.
        requireActivity().stopService(Intent(requireContext(), LocationUpdateService::class.java))
        LocationState.setTracking(false)
        findNavController().navigate(goToHomeAction)
        requireActivity().finish()
    }

    private fun goToPdf(view: View) {
        findNavController().navigate(goToPdfAction)
        requireActivity().finish()
        tracker().trackEvent("edicion_impresa")
    }

    override fun onCountdownTick(totalTime: Long, remainingTime: Long) {
        // Minutes and seconds come from the two halves of one "mm:ss" string.
        binding.minutes.text = TimeUtils.getFormattedDate("mm:ss", remainingTime).split(":")[0]
        binding.seconds.text = TimeUtils.getFormattedDate("mm:ss", remainingTime).split(":")[1]
        binding.progress.setProgress(remainingTime)
    }

    override fun onRangeChecked(outOfRange: Boolean) {
        // A false value does nothing, and the safe call skips the dialog when no host is attached.
        if (outOfRange) {
            horecaContract?.showDialog(-1)
        }
    }
}
