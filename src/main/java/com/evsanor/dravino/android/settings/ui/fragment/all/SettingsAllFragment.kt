/*
 * Shows the app's settings screen: either every section or one chosen section, picked by the mode
 * stored in the fragment's arguments. Dependencies are injected in onAttach. initViews then starts
 * collecting view model state, and each setUp function shows or hides its rows from view model
 * flags and attaches listeners. Row clicks open handle* dialogs that write the choice to
 * SettingsAllViewModel and refresh the row's description. onResume and onRequestPermissionsResult
 * reset the notification and location switches to the real permission or stored state.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.core.utils.openAppSettings
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.permissions.PermissionHelper
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper
import com.evsanor.dravino.android.settings.SendFeedBack
import com.evsanor.dravino.android.settings.databinding.FragmentSettinsAllBinding
import com.evsanor.dravino.android.settings.di.SettingsComponent
import com.evsanor.dravino.android.settings.model.StorageFileInfo
import com.evsanor.dravino.android.settings.ui.fragment.SettingsMenuFragment
import com.evsanor.dravino.android.settings.ui.fragment.all.adapter.DataAccessAdapter
import com.evsanor.dravino.android.settings.ui.fragment.all.helper.DebugCommandHelper
import com.evsanor.dravino.android.settings.ui.fragment.all.helper.SettingsStorageHelper
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Settings screen that can render every section at once or only one of them, so that a host can
 * reuse it for each menu entry.
 */
class SettingsAllFragment: BaseBindingFragment<FragmentSettinsAllBinding>() {

    /**
     * Filled in onAttach. The viewModels delegate reads this factory only on the first access to
     * viewModel, so nothing may touch viewModel before injection has run.
     */
    @Inject lateinit var viewModelProvider: ViewModelProvider.Factory
    internal val viewModel: SettingsAllViewModel by viewModels { viewModelProvider }

    @Inject lateinit var settingsStorageHelper: SettingsStorageHelper
    @Inject lateinit var permissionHelper: PermissionHelperWrapper
    @Inject lateinit var hotzoneController: HotzoneController
    @Inject
    lateinit var debugCommandHelper: DebugCommandHelper

    /**
     * Reads the mode written by newInstance. If there are no arguments or no such key, it falls
     * back to All, so a fragment created without newInstance shows every section.
     */
    private val mode by lazy {
        arguments?.getSerializable(SETTING_MODE) ?: SettingsMode.All
    }

    override val bindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, FragmentSettinsAllBinding>
        get() = FragmentSettinsAllBinding::inflate

    /**
     * Injection runs right after super.onAttach, before any view is built, so every lateinit field
     * is ready by the time initViews runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        SettingsComponent.component.inject(this)
    }

    /**
     * initViewModel runs first so its collectors are registered before the rows are set up. In
     * single-section modes the section's own title is hidden. The divider is hidden too in every
     * mode except General and Debug. The tracking event name matches the chosen mode.
     */
    override fun FragmentSettinsAllBinding.initViews() {
        initViewModel()
        when(mode) {
            SettingsMode.All -> {
                setUpAllSections()
                // The combined screen is tracked with an empty section name.
                viewModel.trackSettingsEvent("")
            }
            SettingsMode.General -> {
                binding.sectionGeneral.tvTitle.toGone()
                setUpGeneralSection()
                viewModel.trackSettingsEvent("General")
            }
            SettingsMode.Reading -> {
                binding.sectionReading.tvTitle.toGone()
                binding.sectionReading.divider.toGone()
                setUpReadingSection()
                viewModel.trackSettingsEvent("Reading")
            }
            SettingsMode.HotSpot -> {
                binding.sectionHotspot.tvTitle.toGone()
                binding.sectionHotspot.divider.toGone()
                setUpHotspotSection()
                viewModel.trackSettingsEvent("HotSpot")
            }
            SettingsMode.Information -> {
                binding.sectionInfo.tvTitle.toGone()
                binding.sectionInfo.divider.toGone()
                setUpInfoSection()
                viewModel.trackSettingsEvent("Information")
            }
            SettingsMode.ForPublisher -> {
                binding.sectionPublishers.tvTitle.toGone()
                binding.sectionPublishers.divider.toGone()
                setUpPublishersSection()
                viewModel.trackSettingsEvent("ForPublisher")
            }
            SettingsMode.Debug -> {
                binding.sectionDebug.tvTitle.toGone()
                setUpDebugSection()
                viewModel.trackSettingsEvent("Debug")
            }
        }
    }

    /**
     * Asks the platform ActivityManager to wipe all of this app's data. If the service cannot be
     * obtained, the safe call makes this do nothing.
     */
    private fun clearApplicationUserData() {
        requireContext().getSystemService(ActivityManager::class.java)
            ?.clearApplicationUserData()
    }

    /**
     * Item 0 is always the "never" entry, followed by one entry per value in autoCleanUpPeriods.
     * For example, periods [3, 7] give [never, keep 3, keep 7]. Picking index 2 saves 7, and
     * picking index 0 saves -1.
     */
    private fun handleCleanUp() {
        val context = activity ?: return
        val items = arrayListOf(getString(R.string.cleanup_never))
            .apply {
                addAll(viewModel.autoCleanUpPeriods.map {
                    getString(R.string.keep_back_issues, it)
                })
            }.toTypedArray()

        AlertDialog.Builder(
            context,
            R.style.Theme_Dravino_Info_Dialog_Alert
        ).apply {
            setTitle(R.string.pref_cleanup)
            // The initial checked position comes from the view model, which must use the same
            // layout: "never" first, then the periods offset by one.
            setSingleChoiceItems(items, viewModel.getAutoCleanUpPosition()) { dialogInterface, selectedIndex ->

                val newAutoCleanupValue = if (selectedIndex == 0) {
                    -1
                } else {
                    viewModel.autoCleanUpPeriods[selectedIndex - 1]
                }
                viewModel.saveAutoCleanUp(newAutoCleanupValue)

                // Any value below 1, including the -1 saved for "never", is shown as the never
                // text. setUpGeneralSection uses the same rule.
                val description = if (newAutoCleanupValue < 1) {
                    getString(R.string.cleanup_never)
                } else {
                    getString(
                        R.string.keep_back_issues,
                        newAutoCleanupValue
                    )
                }
                binding.sectionGeneral.itemRemoveIssues.setDescription(description)
                dialogInterface.dismiss()
            }
        }.create().show()
    }

    /**
     * Debug-only dialog that takes one line of free text and hands it, trimmed, to
     * debugCommandHelper. After the command is handled, the service-name row is refreshed from
     * viewModel.currentService.
     */
    private fun handleCommandDialog() {
        val context = activity ?: return

        val input = EditText(this@SettingsAllFragment.context)

        AlertDialog.Builder(
            context,
            R.style.Theme_Dravino_Info_Dialog_Alert
        ).apply {
            setTitle("Command")
            setView(input)
            // The positive button reads the EditText only when pressed, so whatever text is in the
            // field at that moment is sent.
            setPositiveButton(R.string.btn_ok) { dialog, _ ->
                val command = input.text.trim().toString()
                debugCommandHelper.handleCommand(command) {
                    binding.sectionDebug.itemServiceName.setDescription(viewModel.currentService)
                }
                dialog.dismiss()
            }
        }.run {
            create().show()
        }
    }

    /**
     * Lists the storage locations from settingsStorageHelper.generateData in a custom adapter. A
     * tapped row acts only if its tag is a StorageFileInfo. Any other row just closes the dialog.
     */
    private fun handleDataAccessDialog() {
        val context = activity ?: return
        val list = settingsStorageHelper.generateData()
        val dataAccessAdapter = DataAccessAdapter(context)
        dataAccessAdapter.setItems(list)
        AlertDialog.Builder(
            context,
            R.style.Theme_Dravino_Info_Dialog_Alert
        ).apply {
            setTitle(R.string.data_storage_path)
            setAdapter(dataAccessAdapter) { dialog, which ->
                dialog.dismiss()
                // The dialog is dismissed before the selection is handled, so a confirmation
                // dialog opened by handleDataAccessSelection does not stack on top of this one.
                val tag = dataAccessAdapter.getItem(which).tag
                if (tag is StorageFileInfo) {
                    handleDataAccessSelection(tag)
                }
            }
            setNegativeButton(R.string.btn_cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }.run {
            create().show()
        }
    }

    /**
     * A location flagged as the system disk is stored as null, and updateDataAccessDescription
     * shows null as the default-storage label. If the catalog is empty, the directory switches
     * without asking. Otherwise the user is asked whether to move files. Both answers switch the
     * directory, and only Yes also calls moveNewspaper.
     */
    private fun handleDataAccessSelection(tag: StorageFileInfo) {
        val selectedDir = if (tag.systemDisk) null else tag.file
        if (viewModel.isStorageCatalogEmpty) {
            viewModel.setSelectedDir(selectedDir)
            updateDataAccessDescription()
        } else {
            // If the fragment is detached at this point, the function returns without saving the
            // selected directory.
            val context = activity ?: return
            AlertDialog.Builder(
                context,
                R.style.Theme_Dravino_Info_Dialog_Alert
            ).apply {
                setTitle(R.string.data_storage_path)
                setMessage(getString(R.string.do_you_want_move_files) + "\n" + tag.title)
                // The new directory is saved before moveNewspaper is called with the same value,
                // so the description and the stored setting already point to the target while
                // files move.
                setPositiveButton(R.string.btn_yes) { dialog, _ ->
                    viewModel.setSelectedDir(selectedDir)
                    updateDataAccessDescription()
                    viewModel.moveNewspaper(selectedDir)
                    dialog.dismiss()
                }
                setNegativeButton(R.string.btn_no) { dialog, _ ->
                    viewModel.setSelectedDir(selectedDir)
                    updateDataAccessDescription()
                    dialog.dismiss()
                }
            }.run {
                create().show()
            }

        }
    }

    /**
     * Offers three clearing levels. The list starts with nothing checked (-1) and has no click
     * listener, so the choice is read from the list view only when Delete is pressed.
     */
    private fun handleDataManagementDialog() {
        val context = activity ?: return
        val itemsToDelete = listOf(
            R.string.pref_clear_data_cache,
            R.string.pref_clear_data_cache_and_downloads,
            R.string.pref_clear_data_full
        ).map{ getString(it) }.toTypedArray()
        AlertDialog.Builder(
            context,
            R.style.Theme_Dravino_Info_Dialog_Alert
        ).apply {
            setTitle(R.string.pref_application_data_management)
            // Not cancelable, so the dialog closes only through Delete or Cancel.
            setCancelable(false)
            setSingleChoiceItems(itemsToDelete, -1,  null)
            setPositiveButton(R.string.btn_delete) { dialog, _ ->
                val selectedIndex = (dialog as AlertDialog).listView.checkedItemPosition
                when(selectedIndex) {
                    0 -> viewModel.clearCache()
                    1 -> viewModel.clearAllData()
                    // The widest option goes past the view model and clears all app data through
                    // the system call in clearApplicationUserData.
                    2 -> clearApplicationUserData()
                }
                dialog.dismiss()
            }
            setNegativeButton(R.string.btn_cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }.create().show()
    }

    /**
     * Lists the services offered by the view model. The picked entry's text is saved as the
     * current service and shown on the service-name row.
     */
    private fun handleDebugService() {
        val context = activity ?: return
        AlertDialog.Builder(
            context,
            R.style.Theme_Dravino_Info_Dialog_Alert
        ).apply {
            val items = viewModel.getAvailableServicesList()
                .toTypedArray()
            setTitle(R.string.service_name)
            setSingleChoiceItems(items, viewModel.getCurrentServicePosition()) { dialog, selectedIndex ->
                val value = items[selectedIndex].toString()
                viewModel.updateService(value)
                binding.sectionDebug.itemServiceName.setDescription(value)
                dialog.dismiss()
            }
            setNegativeButton(R.string.btn_cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }.run {
            create().show()
        }
    }

    /**
     * Saves the picked index directly. The row description is then read back from the view model
     * rather than taken from the item text, so it shows whatever option the index maps to.
     */
    private fun handlePostponeSleepDialog() {
        val context = activity ?: return
        AlertDialog.Builder(
            context,
            R.style.Theme_Dravino_Info_Dialog_Alert
        ).apply {
            val items = viewModel.getPostponeOptions()
                .toTypedArray()
            setTitle(R.string.postpone_sleep)
            setSingleChoiceItems(items, viewModel.getPostponeSleepIndex()) { dialog, selectedIndex ->
                viewModel.setPostponeSleep(selectedIndex)
                binding.sectionReading.itemSleep.setDescription(viewModel.getCurrentPostponeOption())
                dialog.dismiss()
            }
            setNegativeButton(R.string.btn_cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }.run {
            create().show()
        }
    }

    /**
     * startScreenTitles holds string resource IDs, which are resolved here for display. The picked
     * index is saved, and the row description is rebuilt from the resource ID the view model now
     * reports.
     */
    private fun handleScreenSelection() {
        val context = activity ?: return
        AlertDialog.Builder(
            context,
            R.style.Theme_Dravino_Info_Dialog_Alert
        ).apply {
            val items = viewModel.startScreenTitles
                .map { getString(it) }
                .toTypedArray()
            setTitle(R.string.select_start_screen)
            setSingleChoiceItems(items, viewModel.getSelectedScreenPosition()) { dialog, selectedIndex ->
                viewModel.saveStartScreenSetting(selectedIndex)
                binding.sectionGeneral.itemStartScreen.setDescription(getString(viewModel.getCurrentScreenOption()))
                dialog.dismiss()
            }
        }.run {
            create().show()
        }

    }

    /**
     * After the selection is saved and the dialog dismissed, updateReadingTheme applies the
     * matching night mode to the whole app. The dialog is closed before the change that can
     * recreate the activity.
     */
    private fun handleThemeDialog() {
        val context = activity ?: return

        AlertDialog.Builder(
            context,
            R.style.Theme_Dravino_Info_Dialog_Alert
        ).apply {
            val items = viewModel.themeList
                .toTypedArray()
            setTitle(R.string.theme)
            setSingleChoiceItems(items, viewModel.getSelectedThemePosition()) { dialog, selectedIndex ->
                viewModel.setSelectedTheme(selectedIndex)
                binding.sectionGeneral.itemTheme.setDescription(viewModel.getSelectedTheme())
                dialog.dismiss()
                updateReadingTheme()
            }
            setNegativeButton(R.string.btn_cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }.run {
            create().show()
        }
    }

    /**
     * The title includes the app name only in the smart edition. Yes resets the tips through the
     * view model, and No only closes the dialog.
     */
    private fun handleTips() {
        val context = activity ?: return
        AlertDialog.Builder(
            context,
            R.style.Theme_Dravino_Info_Dialog_Alert
        ).apply {
            setTitle(if (viewModel.isSmartEdition) getString(R.string.pref_tips_formatted, viewModel.appName) else getString(R.string.pref_tips))
            setMessage(R.string.dlg_show_tips)
            setPositiveButton(R.string.btn_yes) { dialog, _ ->
                viewModel.resetTips()
                dialog.dismiss()
            }
            setNegativeButton(R.string.btn_no) { dialog, _ ->
                dialog.dismiss()
            }
        }.run {
            create().show()
        }

    }

    private fun initViewModel() {
        // Both states are collected only while the view is resumed
        val progressState = viewModel.progressState
        // The same viewLifecycleOwner drives both the launch scope and repeatOnLifecycle, so
        // collection stops when the view is destroyed and resumes on each return to RESUMED.
        val progressOwner = viewLifecycleOwner
        progressOwner.lifecycleScope.launch {
            progressOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each emitted flag shows or hides the progress dialog of the base fragment, for
                // example while clearing data or moving files.
                progressState.collect { visible ->
                    if (visible) showProgressDialog() else hideProgressDialog()
                }
            }
        }
        val hotzoneState = viewModel.hotzoneState
        val hotzoneOwner = viewLifecycleOwner
        hotzoneOwner.lifecycleScope.launch {
            hotzoneOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // A non-null error means the hotspot change did not take effect, so the switch is
                // reset to the stored isHotzoneEnabled value, undoing the user's toggle. A null
                // value leaves the switch alone.
                hotzoneState.collect { error ->
                    if (error != null) {
                        binding.sectionHotspot.itemHotSpot.setCheckedSilently(viewModel.isHotzoneEnabled)
                    }
                }
            }
        }
    }

    /**
     * Builds an ACTION_SEND intent addressed to one recipient and opens it through a chooser with
     * no title. Any exception here, such as no app being able to handle the intent, is only
     * logged, and nothing is shown to the user.
     */
    private fun sendEmail(email: String) {
        try {
            activity?.let { activity ->
                val emailIntent = Intent()
                    .setAction(Intent.ACTION_SEND)
                    .apply {
                        // The calling package and, below, the calling activity are written under
                        // both the androidx and the support-library extra keys, so receivers
                        // reading either key find them.
                        putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.packageName)
                        putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.packageName)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

                        // Local helper that unwraps ContextWrapper layers until it reaches an
                        // Activity, or returns null. Called on an Activity, it returns that
                        // Activity on the first check.
                        fun Context.getActivity(): Activity? {
                            var context = this
                            while (context is ContextWrapper) {
                                if (context is Activity) {
                                    return context
                                }
                                context = context.baseContext
                            }
                            return null
                        }
                        val componentName = activity.getActivity()?.componentName
                        if (componentName != null) {
                            putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                            putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)

                        }

                        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                        // The message/rfc822 type limits the chooser to apps that accept e-mail
                        // messages.
                        type = "message/rfc822"
                        action = Intent.ACTION_SEND
                        // No attachment is sent. Any stream extra, clip data and read-URI grant
                        // flag are removed, and the bitwise clear keeps the other flags, such as
                        // FLAG_ACTIVITY_NEW_DOCUMENT.
                        removeExtra(Intent.EXTRA_STREAM)
                        clipData = null
                        flags = flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
                    }
                activity.startActivity(Intent.createChooser(emailIntent, null))
            }

        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Each setup function decides for itself whether its container is visible, so calling all six
     * never shows a section whose feature flag is off.
     */
    private fun setUpAllSections() {
        setUpGeneralSection()
        setUpReadingSection()
        setUpHotspotSection()
        setUpInfoSection()
        setUpPublishersSection()
        setUpDebugSection()
    }

    /**
     * Hidden unless debugging is enabled. Version clicks in the info section call this function
     * again, so the section can appear at runtime. The service-name row is enabled only while
     * debug mode is on, and toggling debug mode enables or disables it at once.
     */
    private fun setUpDebugSection() {
        val sectionDebug = binding.sectionDebug
        if (viewModel.isDebugEnabled) {
            sectionDebug.container.isVisible = true
            sectionDebug.itemServiceName.run {
                setSettingEnabled(viewModel.isDebugMode)
                setDescription(viewModel.currentService)
                setItemClickListener {
                    handleDebugService()
                }
            }
            sectionDebug.itemDebugMode.run {
                isChecked = viewModel.isDebugMode
                setCheckBoxChangedListener { checked ->
                    viewModel.enableDebugMode(checked)
                    sectionDebug.itemServiceName.setSettingEnabled(checked)
                }
            }
            sectionDebug.itemResetHotspot.run {
                setItemClickListener {
                    viewModel.resetHotspotTimer()
                    // Shows a short fixed confirmation after the hotspot timer reset.
                    Toast.makeText(activity, "Done", Toast.LENGTH_SHORT).show()
                }
            }
            sectionDebug.itemOnboardingFullReset.run {
                setItemClickListener {
                    viewModel.resetOnboardingFull()
                }
            }
            sectionDebug.itemOnboardingSkipReset.run {
                setItemClickListener {
                    viewModel.resetOnboardingSkip()
                }
            }
            sectionDebug.itemInternalCommand.run {
                setItemClickListener {
                    handleCommandDialog()
                }
            }
            // The mock e-ink switch is shown only on tablets when the app is not in SDK mode.
            // Otherwise its visibility stays as the layout defines it.
            if (GlobalConfiguration.isTablet() && !ServiceLocator.getInstance().getAppConfiguration().appMode.isSdkMode) {
                sectionDebug.itemMockEink.toVisible()
                sectionDebug.itemMockEink.run {
                    isChecked = viewModel.isEinkMode
                    setCheckBoxChangedListener { checked ->
                        viewModel.enableEinkMode(checked)
                    }

                }
            }
        } else {
            sectionDebug.container.isVisible = false
        }
    }

    /**
     * The general container is always shown. Each row below is shown or hidden by its own view
     * model flag, and visible rows get their current value and a listener.
     */
    private fun setUpGeneralSection() {
        val sectionGeneral = binding.sectionGeneral
        sectionGeneral.container.isVisible = true
        // In the smart edition the start-screen row is hidden, so handleScreenSelection can't be
        // reached there.
        if (viewModel.isSmartEdition) {
            sectionGeneral.itemStartScreen.isVisible = false
        } else {
            sectionGeneral.itemStartScreen.run {
            setDescription(getString(viewModel.getCurrentScreenOption()))
            setItemClickListener {
                handleScreenSelection()
            }
        }
        }
        if (viewModel.isTipsEnabled) {
            sectionGeneral.itemTips.run {
                setItemClickListener {
                    handleTips()
                }
            }
        } else {
            sectionGeneral.itemTips.isVisible = false
        }
        if (viewModel.isAutoCleanEnabled) {
            sectionGeneral.itemRemoveIssues.run {
                // A stored period below 1 means automatic cleanup is off and is labelled "never".
                // For example, -1 shows never and 7 shows the keep-7 text.
                val description = viewModel.getAutoCleanApp().let {
                    if (it < 1) {
                        getString(R.string.cleanup_never)
                    } else { getString(R.string.keep_back_issues,it)
                    }
                }
                setDescription(description)
                setItemClickListener {
                    handleCleanUp()
                }
            }
        } else {
            sectionGeneral.itemRemoveIssues.isVisible = false
        }

        if (viewModel.isDataStoragePathEnabled) {
            updateDataAccessDescription()
            sectionGeneral.itemStoragePath.run {
                setItemClickListener {
                    handleDataAccessDialog()
                }
            }
        } else {
            sectionGeneral.itemStoragePath.isVisible = false
        }

        sectionGeneral.itemDataAccess.run {
            isChecked = viewModel.isWifiDataAccess
            setCheckBoxChangedListener { checked ->
                viewModel.updateWifiDataAccess(checked)
            }
        }

        if (viewModel.isBackgroundUpdatesEnabled) {
            sectionGeneral.itemDelivery.run {
                isChecked = viewModel.autoDelivery
                setCheckBoxChangedListener { checked ->
                    viewModel.saveAutoDelivery(checked)
                }
            }
        } else {
            sectionGeneral.itemDelivery.isVisible = false
        }
        // The internal-storage toggle appears only when external storage is not writeable. When
        // external storage is writeable, the row is hidden.
        if (!viewModel.isExternalStorageWriteable) {
            sectionGeneral.itemInternalStorage.run {
                isChecked = viewModel.internalStorage
                setCheckBoxChangedListener { checked ->
                    viewModel.saveInternalStorage(checked)
                }
            }
        } else {
            sectionGeneral.itemInternalStorage.isVisible = false
        }

        // The accordion option appears only on tablets when the activity's fragment manager
        // currently holds a SettingsMenuFragment.
        val settingsFragment = activity
            ?.supportFragmentManager
            ?.fragments
            ?.find { it is SettingsMenuFragment }
        if (GlobalConfiguration.isTablet() && settingsFragment != null) {
            sectionGeneral.itemAccordion.run {
                isChecked = viewModel.isShowAccordionAutomatically
                setCheckBoxChangedListener { checked  ->
                    viewModel.setShowAccordionAutomatically(checked)
                }
            }
        } else {
            sectionGeneral.itemAccordion.isVisible = false
        }
        if (viewModel.isKyoskoymas) {
            sectionGeneral.itemDataManagement.run {
                setItemClickListener {
                    handleDataManagementDialog()
                }
            }
        } else {
            sectionGeneral.itemDataManagement.isVisible = false
        }

        // Available on Android 13 and later, where posting notifications needs a runtime
        // permission. The switch starts at the current grant state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            sectionGeneral.itemNotifications.run {
                isChecked =
                    permissionHelper.hasPermission(Manifest.permission.POST_NOTIFICATIONS)
                setCheckBoxChangedListener { checked ->
                    if (checked) {
                        val permission = Manifest.permission.POST_NOTIFICATIONS
                        if (!permissionHelper.hasPermission(permission)) {
                            // Turning the switch on asks for the permission the first time. If
                            // isPermissionAsked reports the permission was already asked, the user
                            // is sent to app settings instead. If the permission is already
                            // granted, nothing happens.
                            if (permissionHelper.isPermissionAsked(requireActivity(), permission)) {
                                requireActivity().openAppSettings()
                            } else {
                                permissionHelper.askPermission(
                                    requireActivity(),
                                    permission
                                )
                            }
                        }
                    } else {
                        // Turning the switch off only opens app settings. onResume then resets the
                        // switch to whatever grant state the user leaves there.
                        requireActivity().openAppSettings()
                    }
                }
            }
        } else {
            // On earlier versions no runtime permission applies, so the row is removed from the
            // layout.
            sectionGeneral.itemNotifications.toGone()
        }

        if (viewModel.isThemeSwitchingEnabled) {
            sectionGeneral.itemTheme.run {
                setDescription(viewModel.getSelectedTheme())
                setItemClickListener {
                    handleThemeDialog()
                }
            }
        } else {
            sectionGeneral.itemTheme.isVisible = false
        }

    }

    /**
     * Hidden unless the hotspot feature is enabled. The main switch writes through updateHotspot,
     * and a failure reported on hotzoneState resets it in initViewModel.
     */
    private fun setUpHotspotSection() {
        val sectionHotspot = binding.sectionHotspot
        if (viewModel.isHotspotEnabled) {
            sectionHotspot.container.isVisible = true
            sectionHotspot.itemHotSpot.run {
                isChecked = viewModel.isHotzoneEnabled
                setCheckBoxChangedListener { checked ->
                    viewModel.updateHotspot(checked)
                }
            }
            // The location row shows only when geofence scanning is supported. Its switch stores
            // the inverse as an opt-out flag, so checked means opt-out is false.
            if (viewModel.isGeofenceScannerSupported()) {
                sectionHotspot.itemLocation.run {
                    isChecked =
                        viewModel.isLocationAddOnEnabled
                    setCheckBoxChangedListener { checked ->
                        viewModel.setLocationFencingOptout(!checked)
                        if (checked) {
                            // Enabling location starts the fencing request with request code
                            // 22001. The callback resets the switch to the stored add-on state, so
                            // a refused request does not leave the switch on.
                            hotzoneController.requestFencing(activity, 22001) {
                                sectionHotspot.itemLocation.setCheckedSilently(
                                    viewModel.isLocationAddOnEnabled
                                )
                            }
                        }
                    }
                }
            } else {
                sectionHotspot.itemLocation.isVisible = false
            }
            val emailAddress = getString(R.string.hotspot_email)
            // Wraps the address in a mailto anchor and appends it to the body. Html.fromHtml then
            // turns the text into a styled string for the row description.
            val emailLink = buildString {
                append(String.format("<a href=\"mailto:%s\">", emailAddress))
                append(emailAddress)
                append("</a>")
            }
            val body = getString(R.string.for_hotspot_sponsors_body) + " " + emailLink
            val htmlText = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY)
            sectionHotspot.itemSponsor.run {
                setDescription(htmlText)
                setItemClickListener {
                    // Tapping the row opens the e-mail chooser through sendEmail for the same
                    // address used in the link.
                    sendEmail(emailAddress)
                }
            }
        } else {
            sectionHotspot.container.isVisible = false
        }
    }

    /**
     * Hidden unless the info flag is on. The version row passes setUpDebugSection as a callback to
     * onVersionClick, so the view model decides when the debug section is set up again and may
     * appear.
     */
    private fun setUpInfoSection() {
        val sectionInfo = binding.sectionInfo
        if (viewModel.isInfoEnabled) {
            sectionInfo.container.isVisible = true
            sectionInfo.itemFeedback.run {
                setItemClickListener {
                    activity?.let { activity ->
                        SendFeedBack.sendFeedback(activity)
                    }
                }
            }

            // The caption is filled with the app name and the current version from the view model.
            val version = getString(
                R.string.pref_version_caption,
                getString(R.string.app_name),
                viewModel.getCurrentVersion()
            )
            sectionInfo.itemVersion.run {
                setDescription(version)
                setItemClickListener {
                    viewModel.onVersionClick {
                        setUpDebugSection()
                    }
                }
            }
            sectionInfo.itemLicenses.run {
                setItemClickListener {
                    // The licenses screen title is set before launching, so the screen opens with
                    // the localized license caption.
                    OssLicensesMenuActivity.setActivityTitle(getString(R.string.pref_license))
                    startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
                }
            }
            sectionInfo.itemTermsOfUse.run {
                setItemClickListener {
                    // Terms of use run only while the fragment has a context. The privacy policy
                    // below uses requireActivity, which throws if the fragment is detached.
                    this@SettingsAllFragment.context?.let {
                        val url = getString(R.string.terms_of_use_url)
                        ServiceLocator.getInstance().navigationController
                            .launchExternalWebViewer(it, url)
                    }
                }
            }
            sectionInfo.itemPrivacyPolicy.run {
                setItemClickListener {
                    ServiceLocator.getInstance().navigationController
                        .launchExternalWebViewer(
                            requireActivity(),
                            requireActivity().getString(R.string.privacy_policy_url)
                        )
                }
            }
        } else {
            sectionInfo.container.isVisible = false
        }
    }

    /**
     * Hidden unless the publishers flag is on. Unlike the hotspot text, the body is a format
     * string that takes the app name and the mailto link as its two arguments.
     */
    private fun setUpPublishersSection() {
        val sectionPublishers = binding.sectionPublishers
        if (viewModel.isPublishersEnabled) {
            sectionPublishers.container.isVisible = true
            val emailAddress = getString(R.string.publishing_email)
            val emailLink = buildString {
                append(String.format("<a href=\"mailto:%s\">", emailAddress))
                append(emailAddress)
                append("</a>")
            }
            val body = getString(R.string.for_publishers_body, getString(R.string.app_name), emailLink)
            val htmlText = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY)
            sectionPublishers.itemPublishers.run {
                setDescription(htmlText)
                setItemClickListener {
                    sendEmail(emailAddress)
                }
            }
        } else {
            sectionPublishers.container.isVisible = false
        }
    }

    /**
     * The reading container is always shown. Each option row is visible only when its feature flag
     * is on, and its switch or description is bound to the matching view model value.
     */
    private fun setUpReadingSection() {
        val sectionReading = binding.sectionReading
        sectionReading.container.isVisible = true
        if (viewModel.isSmartZoomAvailable) {
            sectionReading.itemSmartZoom.run {
                isChecked = viewModel.isSmartZoomEnabled
                setCheckBoxChangedListener { checked ->
                    viewModel.setSmartZoomEnabled(checked)
                }
            }
        } else {
            sectionReading.itemSmartZoom.isVisible = false
        }
        if (viewModel.isSmartFlowEnabled) {
            sectionReading.itemSmartFlow.run {
                isChecked = viewModel.isNewArticleView
                setCheckBoxChangedListener { checked ->
                    viewModel.setNewArticleView(checked)
                }
            }
        } else {
            sectionReading.itemSmartFlow.isVisible = false
        }
        if (viewModel.isTtsSettingsEnabled) {
            sectionReading.itemTts.run {
                isChecked = viewModel.isLocalTTsEngine
                setCheckBoxChangedListener { checked ->
                    viewModel.setLocalTTsEngine(checked)
                }
            }
        } else {
            sectionReading.itemTts.isVisible = false
        }
        if (viewModel.isFullscreenEnabled) {
            sectionReading.itemFullScreen.run {
                isChecked = viewModel.isSingleTapToggleZoom
                setCheckBoxChangedListener { checked ->
                    viewModel.setSingleTapToggleZoom(checked)
                }
            }
        } else {
            sectionReading.itemFullScreen.isVisible = false
        }
        if (viewModel.isFullscreenHighlightsEnabled) {
            sectionReading.itemFullScreenHighlight.run {
                isChecked = viewModel.showHighlightFullScreen
                setCheckBoxChangedListener { checked ->
                    viewModel.setShowHighlightFullScreen(checked)
                }
            }
        } else {
            sectionReading.itemFullScreenHighlight.isVisible = false
        }
        if (viewModel.isPostponeSleepEnabled) {
            sectionReading.itemSleep.run {
                setDescription(viewModel.getCurrentPostponeOption())
                setItemClickListener {
                    handlePostponeSleepDialog()
                }
            }
        } else {
            sectionReading.itemSleep.isVisible = false
        }
        if (viewModel.isAutoTranslateEnabled) {
            // Navigation is handed to the target base fragment only if it implements Listener.
            // Otherwise the tap does nothing.
            sectionReading.itemTranslation.setItemClickListener {
                (getTargetBaseFragment() as? Listener)?.navigateToAutoTranslation()
            }
        } else {
            sectionReading.itemTranslation.isVisible = false
        }

    }

    /**
     * A null directory, as stored for the system disk, is shown with the default-storage label
     * instead of a path.
     */
    private fun updateDataAccessDescription() {
        val description = viewModel.selectedFileDir?.absolutePath
            ?: getString(R.string.default_storage)
        binding.sectionGeneral.itemStoragePath.setDescription(description)
    }

    /**
     * Compares the saved theme position with ThemeValues ordinals, so themeList must follow the
     * enum order. LIGHT maps to night mode off, DARK to on, and any other position follows the
     * system.
     */
    private fun updateReadingTheme() {
        val theme = when (viewModel.getSelectedThemePosition()) {
            UserSettings.ThemeValues.LIGHT.ordinal -> AppCompatDelegate.MODE_NIGHT_NO
            UserSettings.ThemeValues.DARK.ordinal -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(theme)
    }

    override fun onResume() {
        super.onResume()
        // The notification switch is resynced with the real grant state whenever the screen
        // returns, such as after a permission prompt or a visit to app settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.sectionGeneral.itemNotifications.setCheckedSilently(
                permissionHelper.hasPermission(Manifest.permission.POST_NOTIFICATIONS)
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // If the result includes fine location and it is now granted, fencing is requested again
        // with code 22001 and the switch is left as it is. In every other case, including other
        // permissions or a denial, the location switch is reset to the stored add-on state.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (PermissionHelper.hasPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                ServiceLocator.getInstance().getHotzoneController().requestFencing(requireActivity(), 22001, null)
                return
            }
        }
        binding.sectionHotspot.itemLocation.setCheckedSilently(viewModel.isLocationAddOnEnabled)
    }

    /**
     * All shows every section. Each other value shows only its own section, with its heading
     * hidden.
     */
    enum class SettingsMode {
        All, General, Reading, HotSpot, Information, ForPublisher, Debug
    }

    /**
     * Implemented by the host fragment to open the auto-translation screen from the reading
     * section.
     */
    interface Listener {
        fun navigateToAutoTranslation()
    }

    companion object {
        private const val SETTING_MODE = "settings_mode"

        /**
         * The enum is stored as a Serializable under SETTING_MODE, and the mode property reads it
         * back from there.
         */
        fun newInstance(mode: SettingsMode): SettingsAllFragment {
            val fragment = SettingsAllFragment()
            fragment.arguments = bundleOf(SETTING_MODE to mode)
            return fragment
        }
    }
}
