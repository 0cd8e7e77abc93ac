/*
 * Hosts the tag screens and routes between them based on the launching intent: link mode pushes a
 * single TagFragment, while type mode asks the TagsViewModel to start the tag list. Fragments
 * report user events through the listener methods, which forward to the view model, and the view
 * model calls back through the view methods to navigate or show dialogs. selectedType comes from
 * the intent and selectedTag from the notifications dialog, and both are read later by fragment
 * creation, the type filter and the settings result. onCreate must create the view model and
 * attach the view before handleIntent runs, because type mode calls into the view model.
 */
package com.jalrevex.jalrevex.ui.view.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.jalrevex.jalrevex.R
import com.jalrevex.jalrevex.domains.tags.TagContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import d2.TagsView
import h5.setupInfoBottomSheet
import i3.ViewModelFactoryProvider
import i5.TagsViewModel
import lv.SwipeBackHelper
import n2.ActivityTagsBinding
import q4.BaseActivity
import t4.TagsEventListener
import w4.ScreenRoute
import w4.TagFilterFragments
import w4.TagFragment
import w4.TagFragmentFactory
import java.util.Locale
import javax.inject.Inject

class TagsActivity : BaseActivity(), TagsView, TagsEventListener {

    companion object {
        /**
         * Request code shared by openNotificationSettings and onActivityResult, so the return from
         * the settings screen can be recognised.
         */
        private const val CODIGO_RESULT_NOTIFICATION_SETTINGS: Int = 101
        private const val EXTRA_MODE = "MODE"

        /**
         * MODE_TYPE is also the default in handleIntent, so an intent without EXTRA_MODE opens the
         * type screen.
         */
        private const val MODE_TYPE = 0
        private const val MODE_LINK = 1
        private const val EXTRA_SELECTED_TYPE_NAME: String = "SELECTED_TYPE"
        const val EXTRA_TAG_LINK: String = "TAG_LINK"
        const val EXTRA_TAG_NORMALIZED_NAME: String = "TAG_NORMALIZED_NAME"


        /**
         * Crea el bundle de intent para abrir TagsActivity en el modo de tipos
         */
        fun createTypeBundle(selectedType: TagContent.Type? = null): Bundle {
            return Bundle().apply {
                putInt(EXTRA_MODE, MODE_TYPE)
                // The type is stored by enum name and read back with valueOf, so the name must
                // match an existing constant.
                selectedType?.let {
                    putString(EXTRA_SELECTED_TYPE_NAME, it.name)
                }
            }
        }

        /**
         * Crea un bundle para abrir una etiqueta desde una URL.
         */
        fun createLinkBundle(link: String, normalizedName: String): Bundle {
            return Bundle().apply {
                putInt(EXTRA_MODE, MODE_LINK)
                putString(EXTRA_TAG_LINK, link)
                putString(EXTRA_TAG_NORMALIZED_NAME, normalizedName)
            }
        }
    }

    /**
     * Stays null when handleIntent receives a null intent, and then neither mode branch runs.
     */
    var mode: Int? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryProvider<TagsViewModel>

    private lateinit var viewModel: TagsViewModel
    private var selectedType: TagContent.Type? = null

    /**
     * Set only when the notifications-disabled dialog is shown, and kept afterwards for
     * showTagFragment and the settings result.
     */
    private var selectedTag: TagContent? = null

    private lateinit var swipeBackHelper: SwipeBackHelper

    private lateinit var binding: ActivityTagsBinding

    override fun showLoading() {
    }

    override fun hideLoading() {}

    override fun showError() {
    }

    override fun showContent() {}

    override fun showEmptyState() {}

    override fun onTagsUpdated() {}


    /**
     * Procesa el intent entrante y decide qué pantalla mostrar.
     */
    fun handleIntent(intent: Intent?) {
        // Any int other than MODE_TYPE or MODE_LINK matches no branch, so nothing is shown or
        // loaded.
        mode = intent?.getIntExtra(EXTRA_MODE, MODE_TYPE)

        when (mode) {
            MODE_LINK -> {
                // Missing extras reach TagFragment as empty strings rather than null.
                val link = intent?.getStringExtra(EXTRA_TAG_LINK).orEmpty()
                val normalizedName = intent?.getStringExtra(EXTRA_TAG_NORMALIZED_NAME).orEmpty()

                getNavigator().showFragment(
                    fragment = TagFragment.newInstance(link, normalizedName),
                    addToBackStackTag = TagFragment.backStackTag()
                )

            }

            MODE_TYPE -> {
                viewModel.initTagsScreen()
            }
        }

        // Runs after the mode branch in both modes; if the extra is absent, selectedType keeps its
        // earlier value, and an unknown name makes valueOf throw IllegalArgumentException.
        intent?.getStringExtra(EXTRA_SELECTED_TYPE_NAME)?.let {
            selectedType = TagContent.Type.valueOf(it)
        }

    }

    override fun showTagFragment() {
        // With no selected tag, the type held in selectedType is passed to the factory.
        getNavigator().showFragment(fragment = TagFragmentFactory.newInstance(selectedType = selectedTag?.type ?: selectedType))
    }


    fun showBottomSheetDialog(
        title: String,
        message: String,
        actionText: String,
        linkText: String = "",
        action: () -> Unit,
        link: () -> Unit = {}
    ) {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)

        // Each callback runs the caller's lambda and then dismisses, so the dialog closes after
        // either tap; with the default link lambda, a link tap only dismisses.
        bottomSheetDialog.setupInfoBottomSheet(
            title = title,
            message = message,
            actionText = actionText,
            linkText = linkText,
            button = {
                action()
                bottomSheetDialog.dismiss()
            },
            onLinkClick = {
                link()
                bottomSheetDialog.dismiss()
            }
        )

        // Sin oscurecer el fondo detrás del bottomsheet
        val window: Window? = bottomSheetDialog.window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        bottomSheetDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored, and resultCode is not checked, so the view model gets
        // selectedTag however the user left the settings screen.
        if (requestCode == CODIGO_RESULT_NOTIFICATION_SETTINGS) {
            // Volvemos de los Ajustes de Notificaciones
            viewModel.onNotificationSettingsResult(tag = selectedTag)
        }
    }

    override fun getContainerId(): Int {
        // Lo acopla a este contenedor del layout
        return R.id.blank_activity_container_framelayout
    }

    override fun getTagsLiveData(): MutableLiveData<List<TagContent>?> {
        // Returns the view model's own LiveData instance, so fragments observe the same data the
        // view model updates.
        return viewModel.getTagsLiveData()
    }

    override fun getFavoriteTagsLiveData(): MutableLiveData<List<TagContent>?> {
        return viewModel.getFavoriteTagsLiveData()
    }

    override fun loadTags() {
        viewModel.loadTags()
    }

    override fun onTagClick(tag: TagContent) {
        viewModel.onTagClick(tag)
    }

    override fun onTagSelected(tag: TagContent) {
        viewModel.onTagSelected(tag)
    }

    override fun openTagTypeFilter(tagTypes: List<TagContent.Type>) {
        getNavigator().navigateTo(
            screen = TagFilterFragments.newInstance(
                tagTypes = tagTypes,
                selectedTagType = selectedType
            )
        )
    }

    override fun showNotificationsDisabledDialog(tag: TagContent) {
        // Valor para el tipo de seguimiento.
        val typeString = if (tag.isAuthor)
            // isAuthor picks the word that is lowercased with the default locale and then
            // substituted into both the description and the link format strings.
            getString(R.string.author).lowercase(Locale.getDefault())
        else
            getString(R.string.tag).lowercase(Locale.getDefault())

        val dialogTitle = getString(R.string.notifications_disabled_title)
        val dialogDescription = getString(R.string.notifications_disabled_description)
        val dialogDescriptionFormatted = String.format(dialogDescription, typeString)
        val dialogButton = getString(R.string.notifications_disabled_button)
        val dialogLink = getString(R.string.notifications_disabled_link)
        val dialogLinkFormatted = String.format(dialogLink, typeString)

        // Recorded before the dialog opens so onActivityResult can tell the view model which tag
        // the settings visit was for.
        selectedTag = tag

        // No link lambda is passed, so tapping the link text uses the default and only closes the
        // dialog.
        showBottomSheetDialog(dialogTitle, dialogDescriptionFormatted, dialogButton, dialogLinkFormatted,
            action = this::openNotificationSettings,
        )
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            // Checks the bottom entry of the back stack: in link mode TagFragment is pushed first
            // under its tag, so back closes the whole activity instead of popping to an empty
            // container.
            val firstBackStackTag = supportFragmentManager
                    .getBackStackEntryAt(0).name.orEmpty()
            if (firstBackStackTag == TagFragment.backStackTag()) {
                supportFinishAfterTransition()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                return
            }
        }

        val navigator = getNavigator()
        // When the navigator holds a single entry, popping would leave nothing, so the activity
        // finishes with a fade.
        if (navigator.getBackStackCount() == 1) {
            supportFinishAfterTransition()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            return
        }

        val currentDestination = navigator.getCurrentFragment()
        // A TagFragment on top of other entries is popped by its back-stack tag, which returns to
        // the screen beneath it.
        if (currentDestination is TagFragment && navigator.getBackStackCount() > 1) {
            navigator.popBackStack(TagFragment.backStackTag())
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            return
        }

        // Every other case falls back to the default back handling.
        super.onBackPressed()
    }

    override fun openHomeScreen() {
        getNavigator().navigateTo(screen = ScreenRoute.newInstance())
    }

    override fun goHome() {
        // Shares openHomeScreen's navigation, so both entry points open the same screen.
        openHomeScreen()
    }

    override fun openTagLink(tag: TagContent) {
        getNavigator().showFragment(
            fragment = TagFragment.newInstance(tag.url, tag.tagId),
            addToBackStackTag = TagFragment.backStackTag()
        )

    }

    private fun openNotificationSettings() {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        // Below API 26 the settings screen reads the app through the "app_package" and "app_uid"
        // extras; from API 26 on it uses Settings.EXTRA_APP_PACKAGE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            intent.putExtra("app_package", this.packageName)
            intent.putExtra("app_uid", this.applicationInfo.uid)
        } else {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.packageName)
        }
        startActivityForResult(intent, CODIGO_RESULT_NOTIFICATION_SETTINGS)
    }

    override fun retryLoad() {
        viewModel.retryLoad()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The helper is created and set up before setContentView, and its onPostCreate call later
        // completes the setup.
        swipeBackHelper = SwipeBackHelper(this)
        swipeBackHelper.onActivityCreate()
        swipeBackHelper.getSwipeBackLayout().apply {
            // Borde izquierdo
            setEdgeTrackingEnabled(1)
        }

        // Se inicializa el View Model con la FACTORY para DI.
        viewModel = ViewModelProvider(this, viewModelFactory).get(TagsViewModel::class.java)

        // Se inicializa el ViewBinding.
        binding = ActivityTagsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Se registra la vista en el View Model.
        viewModel.attachView(view = this)

        // Runs last, after attachView, so view-model callbacks triggered by the intent can reach
        // this activity.
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The activity's stored intent is not replaced here, so only this call sees the new
        // extras.
        handleIntent(intent)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Completes the swipe-back setup begun in onCreate, once the activity's own post-create
        // work is done.
        swipeBackHelper.onPostCreate()
    }

}
