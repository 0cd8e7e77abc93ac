/*
 * Hosts the settings screen and fills its child fragment manager in one of two ways. If the layout
 * has no menu pane, it shows a single all-in-one list; otherwise it shows a section menu next to a
 * content pane. The menu calls back into onItemSelected, which replaces the content pane with the
 * chosen section. navigateToAutoTranslation pushes an auto-translate page that handleBack later
 * pops. initViews narrows the companion's shared menuItems from view-model flags, and the
 * arguments bundle carries hideToolbar, debug_enabled and open_section.
 */
package com.evsanor.dravino.android.settings.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.databinding.PrSettingsBinding
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.navigation.NavigationBarController.NavigationBarButtonName
import com.evsanor.dravino.android.settings.di.SettingsComponent
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllFragment
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment
import com.evsanor.dravino.android.view.utils.applyWindowInsets

import javax.inject.Inject

/**
 * Serves as listener for both the section menu and the all-in-one list, so the children it creates
 * are handed this instance.
 */
class SettingsFragment : BaseBindingFragment<PrSettingsBinding>(),
    SettingsMenuFragment.Listener,
    SettingsAllFragment.Listener {
    /**
     * Set by the SettingsComponent injection in onAttach; it has to be set before viewModel is
     * first read in initViews.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    private val viewModel: SettingsViewModel by viewModels { viewModelProvider }
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> PrSettingsBinding
        get() = PrSettingsBinding::inflate
    /**
     * Kept in the arguments under hideToolbar and defaulting to false; the setter writes into args
     * and then assigns that bundle back to arguments.
     */
    var hideToolbar: Boolean
        get() = args.getBoolean("hideToolbar", false)
        set(value) {
            val bundle = args
            bundle.putBoolean("hideToolbar", value)
            arguments = bundle
        }

    /**
     * Runs the menu checks in order, so a later match replaces an earlier one: with hotspot off,
     * info displayed and info enabled, the result is General, Reading, Information.
     */
    override fun PrSettingsBinding.initViews() {
        updateToolbarVisibility()

        // Stored in the companion while the view exists; onDestroyView sets it back to null.
        savedInstanceId = instanceId
        val debugEnabled = args.getBoolean("debug_enabled", false)
        // The argument can only switch local debug on; a missing or false value leaves the
        // repository's setting unchanged.
        if (debugEnabled) {
            viewModel.setLocalDebugEnable(debugEnabled)
        }

        updateToolbarVisibility()

        toolbar.setNavigationOnClickListener {
            // Does nothing when routerFragment is null.
            routerFragment?.handleBack()
        }

        val ih = viewModel.isInfoEnabled()
        // Hotspot off drops the hotspot sponsors section; with hotspot on, menuItems keeps
        // whatever the shared companion array already held.
        if (!viewModel.isHotSpotEnabled()) {
            menuItems =
                if (ih) intArrayOf(ITEM_GENERAL, ITEM_READING, ITEM_INFORMATION, ITEM_FOR_PUBLISHERS)
                else intArrayOf(ITEM_GENERAL, ITEM_READING, ITEM_FOR_PUBLISHERS)
        }
        // Smart edition or SDK mode also drops For publishers and overrides the hotspot-based
        // choice above.
        if (viewModel.isInfoDisplayed()) {
            menuItems = if (ih) intArrayOf(
                ITEM_GENERAL,
                ITEM_READING,
                ITEM_INFORMATION
            )
            else intArrayOf(
                ITEM_GENERAL,
                ITEM_READING
            )
        }
        // The last-element check keeps repeated runs on the shared array from adding debug twice:
        // [1,2,5] becomes [1,2,5,6], and the next run sees 6 last and skips.
        if (viewModel.isDebugEnabled() && menuItems[menuItems.size - 1] != ITEM_DEBUG) {
            var mi = menuItems
            // copyOf pads the new last slot with 0, which is then overwritten with ITEM_DEBUG.
            mi = mi.copyOf(mi.size + 1)
            mi[mi.size - 1] = ITEM_DEBUG
            menuItems = mi
        }
    }

    private fun updateToolbarVisibility() {
        binding.toolbar.visibility = if (hideToolbar) View.GONE else View.VISIBLE
    }

    private fun addFragments(parentView: View) {
        // Without a menu pane (phone layout) everything is shown in a single fragment
        if (parentView.findViewById<View>(com.evsanor.dravino.android.R.id.settings_fragment_menu) == null) {
            val streamsFragmentTransaction = childFragmentManager.beginTransaction()
            streamsFragmentTransaction.replace(
                com.evsanor.dravino.android.R.id.settings_fragment_container,
                createAllInOneFragment(),
                null
            )
            // Only the single-pane list goes on the child back stack; commitAllowingStateLoss lets
            // the commit run even after state has been saved.
            streamsFragmentTransaction.addToBackStack(null)
            streamsFragmentTransaction.commitAllowingStateLoss()
        } else {
            // Menu and content pane are swapped in one transaction and are not put on the back
            // stack, so both appear together.
            childFragmentManager.beginTransaction().apply {
                replace(
                    R.id.settings_fragment_menu,
                    createSettingsMenuFragment(),
                    null
                )
                // open_section is passed only to the menu; the content pane starts in All mode.
                replace(
                    R.id.settings_fragment_container,
                    SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.All),
                    null
                )
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * Returns true if either pane holds a visible fragment, which onViewCreated uses to avoid
     * adding children a second time.
     */
    private fun areFragmentsVisible(): Boolean {
        val settingsFragmentContainer =
            childFragmentManager.findFragmentById(com.evsanor.dravino.android.R.id.settings_fragment_container)
        val settingsFragmentMenu =
            childFragmentManager.findFragmentById(com.evsanor.dravino.android.R.id.settings_fragment_menu)
        return settingsFragmentContainer != null && settingsFragmentContainer.isVisible ||
                settingsFragmentMenu != null && settingsFragmentMenu.isVisible
    }

    private fun createAllInOneFragment(): SettingsAllFragment {
        val result =
            SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.All)
        // Links the list to this fragment as its target base fragment.
        result.setTargetBaseFragment(this)
        return result
    }

    private fun createSettingsMenuFragment(): SettingsMenuFragment {
        // Opens the menu at the stored open_section, or General when none is stored, with this
        // fragment as listener.
        return SettingsMenuFragment.createInstance(
            args.getInt(
                "open_section",
                ITEM_GENERAL
            ), this
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection follows super.onAttach and comes before any view setup that reads viewModel.
        SettingsComponent.Companion.component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!areFragmentsVisible()) {
            addFragments(view)
        } else {
            val settingsMenu =
                childFragmentManager.findFragmentById(com.evsanor.dravino.android.R.id.settings_fragment_menu)
            val menuFragment =
                if (settingsMenu is SettingsMenuFragment) settingsMenu else null
            menuFragment?.setListener(this)
        }
        view.applyWindowInsets(false, true)
    }

    override fun onDestroyView() {
        // Cleared before the child fragments are removed.
        savedInstanceId = null
        removeFragments()
        super.onDestroyView()
    }

    private fun removeFragments() {
        val settingsFragmentContainer =
            childFragmentManager.findFragmentById(com.evsanor.dravino.android.R.id.settings_fragment_container)
        val settingsFragmentMenu =
            childFragmentManager.findFragmentById(com.evsanor.dravino.android.R.id.settings_fragment_menu)
        // Nothing to remove, so no empty transaction is committed.
        if (settingsFragmentContainer == null && settingsFragmentMenu == null) {
            return
        }
        val fragmentTransaction = childFragmentManager.beginTransaction()
        if (settingsFragmentContainer != null) {
            fragmentTransaction.remove(settingsFragmentContainer)
        }
        if (settingsFragmentMenu != null) {
            fragmentTransaction.remove(settingsFragmentMenu)
        }
        fragmentTransaction.commitAllowingStateLoss()
        // Runs the removal at once, so the children are gone before super.onDestroyView runs.
        childFragmentManager.executePendingTransactions()
    }

    override fun onResume() {
        super.onResume()
        val serviceLocator = ServiceLocator.getInstance()
        val navigationBarController = serviceLocator.getNavBarController()
        // Highlights the settings button only when the navigation bar has one for this fragment.
        if (navigationBarController.hasNavigationButton(
                this,
                NavigationBarButtonName.SETTINGS
            )
        ) {
            navigationBarController.setNavigationButtonActive(
                this,
                NavigationBarButtonName.SETTINGS
            )
        }
    }

    /**
     * Maps a section constant to a SettingsAllFragment mode; for example, 3 gives HotSpot. An
     * unknown position leaves fragment null, so nothing is swapped, but the position is still
     * stored.
     */
    override fun onItemSelected(position: Int) {
        var fragment: BaseFragment? = null
        when (position) {
            ITEM_GENERAL -> fragment =
                SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.General)
            ITEM_READING -> {
                val settingsAllFragment =
                    SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.Reading)
                // Among the section pages, only the Reading page gets this fragment as its target.
                settingsAllFragment.setTargetBaseFragment(this)
                fragment = settingsAllFragment
            }
            ITEM_HOTSPOT_SPONSORS -> fragment =
                SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.HotSpot)
            ITEM_INFORMATION -> fragment =
                SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.Information)
            ITEM_FOR_PUBLISHERS -> fragment =
                SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.ForPublisher)
            ITEM_DEBUG -> fragment =
                SettingsAllFragment.newInstance(SettingsAllFragment.SettingsMode.Debug)
        }
        // Saved in the arguments so that a menu created later by createSettingsMenuFragment
        // reopens this section.
        args.putInt("open_section", position)
        selectSettingsItem(fragment)
    }

    private fun selectSettingsItem(fragment: Fragment?) {
        if (fragment != null) {
            val fragmentManager = childFragmentManager
            // Pops the top back-stack entry, such as a pushed auto-translate page, before the new
            // section replaces the content pane.
            fragmentManager.popBackStack()
            fragmentManager.beginTransaction().apply {
                replace(
                    R.id.settings_fragment_container,
                    fragment,
                    null
                )
                // A plain commit, unlike the other transactions here, is not allowed after state
                // has been saved.
                commit()
            }
        }
    }

    /**
     * Looks in this fragment's child fragment manager. Returns
     * true only when auto-translate is showing; otherwise the caller handles back.
     */
    override fun handleBack(): Boolean {
        val fragmentManager = childFragmentManager
        val f = fragmentManager.findFragmentById(com.evsanor.dravino.android.R.id.settings_fragment_container)
        return if (f is AutoTranslateSettingsFragment) {
            fragmentManager.popBackStack()
            // Also restores the main title and removes the back icon that
            // navigateToAutoTranslation set.
            toggleToolbarToMain()
            true
        } else {
            false
        }
    }

    override fun navigateToAutoTranslation() {
        val fragment = childFragmentManager.beginTransaction()
        fragment.replace(
            R.id.settings_fragment_container,
            AutoTranslateSettingsFragment.newInstance(),
            null
        )
        // The named entry is the one that handleBack and selectSettingsItem pop.
        fragment.addToBackStack("AutoTranslateSettingsFragment")
        fragment.commitAllowingStateLoss()

        // On tablets the toolbar keeps its main title and icon.
        if (!GlobalConfiguration.isTablet()) {
            toggleToolbarToAutoTranslation()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home item is consumed here; all other items go to the base class.
        return if (item.itemId == android.R.id.home
        ) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun toggleToolbarToAutoTranslation() {
        val toolbar = binding.toolbar
        toolbar.title = getString(R.string.pref_auto_translate_title)
        // Gives the toolbar a back arrow while the auto-translate page is shown;
        // toggleToolbarToMain clears it again.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
    }

    private fun toggleToolbarToMain() {
        val toolbar = binding.toolbar
        toolbar.title = getString(R.string.main_settings)
        toolbar.navigationIcon = null
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the last child fragment receives the result, and only if it is a
        // SettingsAllFragment; a null value fails the type check.
        childFragmentManager.fragments.lastOrNull().let {
            if (it is SettingsAllFragment) {
                it.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on, but only its request code reaches the hotzone controller.
        ServiceLocator.getInstance().getHotzoneController().onActivityResult(requestCode)
    }

    companion object {
        /**
         * Shared by all instances; initViews sets it and onDestroyView clears it.
         */
        @JvmField
        var savedInstanceId: String? = null
        /**
         * These values are both the menuItems entries and the positions handled in onItemSelected;
         * General is the default section.
         */
        const val ITEM_GENERAL = 1
        const val ITEM_READING = 2
        const val ITEM_HOTSPOT_SPONSORS = 3
        const val ITEM_INFORMATION = 4
        const val ITEM_FOR_PUBLISHERS = 5
        const val ITEM_DEBUG = 6

        // Sections shown in the settings menu; narrowed down in initViews()
        var menuItems: IntArray =
            intArrayOf(ITEM_GENERAL, ITEM_READING, ITEM_HOTSPOT_SPONSORS, ITEM_INFORMATION, ITEM_FOR_PUBLISHERS)

        /**
         * args may be null, leaving the fragment with no arguments.
         */
        fun newInstance(args: Bundle?): SettingsFragment {
            val fragment = SettingsFragment()
            fragment.arguments = args
            return fragment
        }

        /** TargetClickRouter's kind 26: the toolbar's back tap goes back in the router. */
        @JvmStatic
        fun onToolbarNavigationClick(fragment: SettingsFragment, view: View) {
            // Does the same as the navigation listener set in initViews.
            fragment.routerFragment?.handleBack()
        }
    }

}
