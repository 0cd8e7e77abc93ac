/*
 * Shows an empty-interests placeholder whose button asks the parent fragment to open onboarding,
 * and swaps it with a progress bar while the view model reports loading. onCreateView injects
 * dependencies, binds the view model, inflates the layout with a back-navigating toolbar, and
 * inserts the placeholder into the container. The placeholder is built in code. The view
 * references are dropped again in onDestroyView.
 */
package com.evsanor.dravino.android.userinterests

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.view.LinearViewBuilder
import com.evsanor.dravino.android.view.addEmptyInterests

import javax.inject.Inject

class EmptyUserInterestsFragment : BaseFragment() {

    interface Listener {
        fun openOnboarding()
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private var viewModel: EmptyUserInterestsViewModel? = null

    private var progressBar: ProgressBar? = null
    private var emptyView: ViewGroup? = null

    /**
     * Returns null when the parent fragment does not implement Listener, and then the button does
     * nothing.
     */
    fun getListener(): Listener? {
        return parentFragment as? Listener
    }

    private fun createEmptyView(context: Context): ViewGroup {
        return addEmptyInterests(
            LinearViewBuilder(context)
        )
            .build()
            .apply {
                findViewById<TextView>(R.id.newsfeed_recommended_card_second_title)
                    ?.setText(R.string.newsfeed_recommended_card_empty)
                findViewById<TextView>(R.id.newsfeed_recommended_card_second_text)
                    ?.setText(R.string.newsfeed_recommended_card_empty_description)
                findViewById<TextView>(R.id.newsfeed_recommended_card_button)
                    ?.apply {
                        setText(R.string.onboarding_choose_interests)
                        // The listener is looked up on each click, not captured when the view is
                        // built.
                        setOnClickListener { getListener()?.openOnboarding() }
                    }
            }
    }

    private fun initializeViewModel() {
        // Scoped to this fragment's viewModelStore, so the same view model instance survives when
        // the view is recreated.
        val viewModelProvider = ViewModelProvider(viewModelStore, viewModelProvider)
        viewModel = viewModelProvider.get(EmptyUserInterestsViewModel::class.java)
        // LiveData delivers values only once the view lifecycle is started. By then, progressBar
        // and emptyView have been assigned below.
        viewModel?.isLoading?.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading != null) {
                emptyView?.visibility = if (isLoading) View.GONE else View.VISIBLE
                progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {
        // Must run before initializeViewModel, which reads the lateinit factory.
        FragmentInjection.component?.inject(this)
        initializeViewModel()
        return (inflater.inflate(R.layout.userinterests_empty, container, false) as ViewGroup).apply {
            findViewById<Toolbar>(R.id.toolbar).apply {
                navigationIcon = requireContext().getDrawable(R.drawable.ic_arrow_back_white_24dp)
                setNavigationOnClickListener {
                    ((parentFragment) as BaseFragment).handleBack()
                }
            }

            progressBar = findViewById(R.id.progressbar)

            emptyView = createEmptyView(requireContext())
                .apply {
                    // Full width and wrapped height, centred vertically inside the container.
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                }
            findViewById<FrameLayout>(R.id.container).addView(emptyView)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views after they are destroyed. The observer stops with
        // the view lifecycle.
        progressBar = null
        emptyView = null
    }
}
