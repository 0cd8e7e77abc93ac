/*
 * Renders the app's About screen from an AboutViewModel and sends the user's taps back to it as
 * actions. The view model's viewState supplies a configuration whose URLs decide which link rows
 * are shown and what they open. Its effect stream makes the fragment open a URL in the external
 * web viewer or open debug settings. The order of calls matters: onAttach injects the factory,
 * then initViews creates the view model and only after that wires the controls that read it.
 */
package com.evsanor.dravino.android.ui.about

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.databinding.FragmentAboutBinding
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.ui.about.AboutContract.Action
import com.evsanor.dravino.android.ui.about.AboutContract.Effect
import com.evsanor.dravino.android.ui.about.AboutContract.State
import com.evsanor.dravino.android.utils.ui.getResourceId
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AboutFragment : BaseBindingFragment<FragmentAboutBinding>() {

    companion object {
        fun newInstance() = AboutFragment()

        /** ClickDispatcher's action 16: a tapped link row sends its url to the view model. */
        @JvmStatic
        fun onBindUrlItemClicked(fragment: AboutFragment, url: String, view: View) {
            fragment.aboutViewModel.setAction(Action.OnUrlItemClicked(url))
        }
    }

    /**
     * Set by FragmentInjection in onAttach and used only in initViewModel to build aboutViewModel.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var aboutViewModel: AboutViewModel

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAboutBinding
        get() = FragmentAboutBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component is nullable; if it is null, nothing is injected, and viewModelProvider is
        // still unset when initViewModel reads it.
        FragmentInjection.component?.inject(this)
    }

    override fun FragmentAboutBinding.initViews() {
        // This must run first, because initControls reads aboutViewModel.useBlackAndWhiteLogos and
        // attaches click listeners that call the view model.
        initViewModel()

        initControls()
    }

    private fun initControls() {
        val context = requireContext()
        val logoId = context.getResourceId("about_logo", "drawable")
        // A result of -1 is taken to mean that no such drawable exists, and logo2 then keeps the
        // image set in the layout.
        if (logoId != -1) {
            binding.root.findViewById<ImageView>(R.id.logo2)?.setImageResource(logoId)
        }

        binding.root.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            with(toolbar) {
                setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
                // The safe call means a back tap does nothing while routerFragment is null.
                setNavigationOnClickListener { routerFragment?.handleBack() }
            }
        }

        // Both logos get the same colorOnSecondary tint, so they match in the monochrome mode.
        if (aboutViewModel.useBlackAndWhiteLogos) {
            binding.ivLogo1.setColorFilter(requireContext().getColor(R.color.colorOnSecondary))
            binding.root.findViewById<ImageView>(R.id.logo2)
                .setColorFilter(requireContext().getColor(R.color.colorOnSecondary))
        }

        binding.tvVersion.setOnClickListener {
            // The tap is only reported; any result, such as Effect.OpenDebugSettings, comes back
            // through the effect stream.
            aboutViewModel.setAction(Action.OnVersionClicked)
        }
    }

    private fun initViewModel() {
        // The view model is keyed to this fragment's viewModelStore, so it outlives view
        // recreation within that store.
        aboutViewModel = ViewModelProvider(viewModelStore, viewModelProvider)[AboutViewModel::class.java]
        aboutViewModel.apply {
            // Collect view state and effects only while the view is resumed
            val stateFlow = viewState
            val stateOwner = viewLifecycleOwner
            stateOwner.lifecycleScope.launch {
                // Collection stops when the view drops below RESUMED and restarts on the next
                // resume; collectLatest also cancels a handler still running when a newer value
                // arrives.
                stateOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    stateFlow.collectLatest {
                        processViewState(it)
                    }
                }
            }

            val effectFlow = effect
            val effectOwner = viewLifecycleOwner
            effectOwner.lifecycleScope.launch {
                effectOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    effectFlow.collectLatest {
                        processViewEffect(it)
                    }
                }
            }
        }
    }

    private fun openDebugSettings() {
        pageController.openSettings(routerFragment, null, true)
    }

    private fun openUrl(url: String?) {
        pageController.launchExternalWebViewer(activity, url)
    }

    private fun bindUrl(view: View?, url: String?) {
        view?.let {
            if (url.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.setOnClickListener { aboutViewModel.setAction(Action.OnUrlItemClicked(url)) }
            }
        }
    }

    private fun processInitialState(initialState: State.ConfigurationState) {
        with(initialState) {
            bindUrl(binding.llButtonFacebook, appConfiguration.aboutInfo.facebookUrl)
            bindUrl(binding.llButtonTwitter, appConfiguration.aboutInfo.twitterUrl)
            bindUrl(binding.llButtonInstagram, appConfiguration.aboutInfo.instagramUrl)
            bindUrl(binding.llButtonYoutube, appConfiguration.aboutInfo.youtubeUrl)

            // Unlike the social rows, the privacy and legal rows keep the visibility set in the
            // layout and pass their URL through as configured.
            binding.llButtonPrivacyPolicy.setOnClickListener {
                aboutViewModel.setAction(
                    Action.OnUrlItemClicked(
                        appConfiguration.aboutInfo.privacyPolicyUrl
                    )
                )
            }
            binding.llButtonLegal.setOnClickListener {
                aboutViewModel.setAction(
                    Action.OnUrlItemClicked(
                        appConfiguration.aboutInfo.legalUrl
                    )
                )
            }

            // The online-view button is filled and shown only when the configured location is
            // About; in every other case its container is hidden.
            if (appConfiguration.oemParams.onlineViewParams.location == AppConfiguration.OnlineViewLocation.About) {
                val onlineViewText = binding.root.findViewById<TextView>(
                    R.id.button_online_view_text
                )

                onlineViewText?.text = appConfiguration.oemParams.onlineViewParams.onlineViewTitle
                bindUrl(
                    binding.root.findViewById<View>(R.id.button_online_view),
                    appConfiguration.oemParams.onlineViewParams.onlineViewUrl
                )
            } else {
                binding.llButtonOnlineView?.visibility = View.GONE
            }

            // This joins the localized label and the version with one space, so a label "Version"
            // and version "2.1" give "Version 2.1".
            binding.tvVersion.text = getString(R.string.pref_version) + " " + version
        }
    }

    private fun processViewEffect(viewEffect: Effect) {
        // Debug settings are opened with routerFragment, and URLs go to the external web viewer
        // with the host activity.
        when (viewEffect) {
            Effect.OpenDebugSettings -> openDebugSettings()
            is Effect.OpenUrl -> openUrl(viewEffect.url)
        }
    }

    private fun processViewState(viewState: State) {
        // ConfigurationState is the only state handled, so each emission rebinds every row and
        // listener.
        when (viewState) {
            is State.ConfigurationState -> processInitialState(viewState)
        }
    }

}
