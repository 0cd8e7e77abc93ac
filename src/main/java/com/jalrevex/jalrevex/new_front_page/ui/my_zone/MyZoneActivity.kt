/*
 * Drives the user's personal area screen. It inflates the layout and wires one click handler per
 * row. It keeps the profile block, subscription texts and read-later badge in step with
 * MyZoneViewModel. The view model feeds the activity through LiveData observers (edition,
 * read-later count, URLs to open) and through callbacks such as checkIsSubscriber,
 * checkNeedsUpdate and getFollowedItems. Rows either push a fragment onto the fragment navigator,
 * setting the toolbar title first so back navigation can restore it, or launch another activity
 * through the activity navigator. Time on screen is measured from each resume and reported on
 * pause, unless the update dialog has already reported it.
 */
package com.jalrevex.jalrevex.new_front_page.ui.my_zone

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.jalrevex.jalrevex.JalreVexApp
import com.jalrevex.jalrevex.R
import com.jalrevex.jalrevex.domains.subscriptions.Subscription
import com.jalrevex.jalrevex.domains.tags.TagContent
import com.jalrevex.jalrevex.domains.user.UUser
import com.jalrevex.jalrevex.ui.view.activity.AuthenticationActivity
import com.jalrevex.jalrevex.ui.view.activity.OfflineActivity
import com.jalrevex.jalrevex.ui.view.activity.PrintedEditionActivity
import com.jalrevex.jalrevex.ui.view.activity.ReadLaterActivity
import com.jalrevex.jalrevex.ui.view.activity.SubscriptionsActivity
import com.jalrevex.jalrevex.ui.view.activity.TagsActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.urbanairship.UAirship
import g3.ActivityTracker
import g3.ViewConfig
import h5.TextScaler
import i3.ViewModelFactoryProvider
import io.didomi.sdk.Didomi
import n2.ActivityMyZoneBinding
import o1.i_2
import p3.openInBrowser
import p4.CountdownUtils
import p4.ScreenTracker
import q4.BaseActivity
import s2.isLogged
import t4.TagsEventListener
import u3.gone
import u3.visibleWithAnimation
import v2.MyZoneViewModel
import w3.EditionManager
import w4.ChangeEditionFragment
import w4.ContactFragment
import w4.DarkModeFragment
import w4.FollowFragment
import w4.NotificationsFragment
import w4.UpdateDialogFragment
import a2.AuthOrigin
import java.util.Locale
import javax.inject.Inject

class MyZoneActivity : BaseActivity(), TagsEventListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryProvider<MyZoneViewModel>

    @Inject
    lateinit var viewConfig: ViewConfig

    /**
     * Created on first access, so viewModelFactory must be injected before anything,
     * observeViewModel in onCreate included, touches viewModel.
     */
    val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(MyZoneViewModel::class.java) }
    lateinit var binding: ActivityMyZoneBinding
    /**
     * Lowercased analytics name of the local edition, read once when the activity is constructed.
     * It falls back to "españa" when there is no local edition or it has no analytics name. The
     * login click maps it to an AuthOrigin.
     */
    private val editionName: String =
        CountdownUtils.getLocalEdition()?.analyticsName?.lowercase(Locale.getDefault())
            ?: "españa"

    override val containerId: Int = R.id.frame_container

    /**
     * Reset on every onResume. onPause and showUpdateDialog subtract it from the current time to
     * get the milliseconds spent since the last resume.
     */
    private var resumeTime = System.currentTimeMillis()
    /**
     * Set once the update dialog has reported time spent, so onPause does not report the same
     * visit a second time.
     */
    var isUpdated = false

    /**
     * Counts taps on the version label within the current ten-second window; see the appVersion
     * click handler.
     */
    private var tapCount = 0
    /**
     * Start of the current tap window in milliseconds, stored as Int; only differences against
     * later taps are used.
     */
    private var firstTapTime = 0
    /**
     * Called both when the ten-second window expires and after a successful unlock, so the next
     * tap starts a fresh window.
     */
    fun resetTapCount() {
        tapCount = 0
        firstTapTime = 0
    }

    //region Lifecycle...
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyZoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Also binds the toolbar back arrow to onBackPressed, so the arrow and the system back key
        // share one path.
        setToolbarTitle(getString(R.string.my_zone))

        // Both steps need binding, which is why they come after setContentView.
        observeViewModel()
        setupClickListeners()

        getTracker().trackMyZoneView()

        ScreenTracker.trackScreen(this, "mi zona")
    }

    override fun onStart() {
        super.onStart()
        setupToolbar(binding.toolbar.root, false, false)
        // Draws the profile from whatever user the view model holds now; onResume then asks for a
        // refresh.
        updateProfile(viewModel.getUser())
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
        viewModel.refreshUser()
    }

    override fun onPause() {
        super.onPause()
        // Skipped when showUpdateDialog has already sent trackTimeSpent for this visit.
        if (!isUpdated) {
            val time = System.currentTimeMillis() - resumeTime
            // time is captured before the asynchronous lookup, so the figure reflects the moment
            // of pausing, not the moment the followed items arrive.
            viewModel.getFollowedItems() { authors, tags, alerts ->
                getTracker().trackTimeSpent(time, authors, tags, alerts)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        ActivityTracker.onActivityStopped(this)
    }
    //endregion

    //region Event

    override fun onTagsEmpty() {}
    /**
     * These TagsEventListener callbacks, registered through setListener in observeViewModel, are
     * all no-ops on this screen.
     */
    override fun onUnfollowSuccess() {}
    override fun onUnfollowError() {}
    override fun onFollowSuccess() {}
    override fun onTagsLoaded() {}
    override fun onFollowError() {}


    //endregion

    //region Navigation

    override fun onCloseRequested() {
    }

    override fun onBackPressed() {
        // Fragments opened from rows sit on the back stack. Back pops one and restores the screen
        // title, because each row replaced it when it opened.
        if (getFragmentNavigator().getBackStackCount() > 0) {
            getFragmentNavigator().popBackStack()
            binding.toolbar.toolbarTitle.text = getString(R.string.my_zone)
            return
        }

        // With no fragment left, the activity closes with a fade instead of the default
        // transition.
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun isOtherSection(sectionId: Int): Boolean {
        // True when the navigator's current section id differs from sectionId.
        return getFragmentNavigator().getCurrentSectionId() != sectionId
    }

    //endregion

    //region Setup UI...

    private fun setToolbarTitle(title: String) {
        binding.toolbar.toolbarTitle.text = title
        binding.toolbar.toolbarBack.setOnClickListener { onBackPressed() }
    }

    fun observeViewModel() {
        // The view model reports follow events back through the TagsEventListener methods above.
        viewModel.setListener(this)

        // Edition changed
        viewModel.getEditionLiveData().observe(this) {
            if (it != null) {
                // Switches the edition by the new id before redrawing the profile; a null value
                // skips the switch but still redraws.
                EditionManager.changeEdition(this, it.id)
            }

            updateProfile(viewModel.getUser())
        }

        // Read Later
        viewModel.getReadLaterCountLiveData().observe(this) {
            if (it != null) {
                setReadLaterCount(it)
            }
        }

        // OPEN URL
        viewModel.getOpenUrlLiveData().observe(this) {
            if (it != null) {
                openUrl(it)
            }
        }
    }

    private fun setupClickListeners() {
        binding.root.invalidate()
        binding.root.refreshDrawableState()
        // Read later Articles
        binding.profileReadLater.setOnClickListener {
            getTracker().trackMyZoneClick("leer mas tarde")
            getTracker().trackReadLaterOpened()
            // The bundle carries whether the user is logged in, read at click time.
            val args = ReadLaterActivity.createBundle(viewModel.isUserLogged())
            getActivityNavigator().navigate(this, ReadLaterActivity::class.java, this, args)
            getTracker().trackSectionView("Favoritos")
        }

        // Read Offline Articles
        binding.profileOffline.setOnClickListener {
            getTracker().trackMyZoneClick("leer sin conexion")
            val args = OfflineActivity.createBundle(viewModel.isUserLogged())
            getActivityNavigator().navigate(this, OfflineActivity::class.java, this, args)
        }

        // Printed Edition
        binding.profilePrintedEdition.setOnClickListener {
            getTracker().trackMyZoneClick("edicion impresa")
            // The printed edition activity opens only when the current section id is not -4;
            // otherwise the tap is tracked and nothing else happens.
            if (isOtherSection(-4)) {
                getActivityNavigator().navigate(this, PrintedEditionActivity::class.java, this, null)
            }
        }

        // Notifications
        binding.profileNotifications.setOnClickListener {
            getTracker().trackMyZoneClick("notificaciones")
            val fragment = NotificationsFragment.newInstance()
            val title = getString(R.string.notifications)
            // The title is set before the fragment is added; onBackPressed restores the screen
            // title when this fragment is popped.
            binding.toolbar.toolbarTitle.text = title
            getFragmentNavigator().addFragment(fragment)
        }

        // Follow
        binding.profileFollowing.setOnClickListener {
            getTracker().trackMyZoneClick("siguiendo")

            // Not Logged
            if (!viewModel.isUserLogged()) {
                // Anonymous users get the follow fragment for authors, with false as its second
                // argument, and the update check below is skipped.
                val fragment = FollowFragment.newInstance(TagContent.Type.AUTHOR, false)
                val title = getString(R.string.follow)
                binding.toolbar.toolbarTitle.text = title
                getFragmentNavigator().addFragment(fragment)

                return@setOnClickListener
            }

            // Logged
            viewModel.checkNeedsUpdate { needsUpdate ->
                if (needsUpdate) {
                    // Only logged users reach checkNeedsUpdate. true shows the non-cancellable
                    // update dialog and false opens TagsActivity.
                    showUpdateDialog()
                } else {
                    openTags()
                }
            }
        }

        // Newsletters
        binding.profileNewsletters.setOnClickListener {
            getTracker().trackMyZoneClick("newsletter")
            openUrl(viewModel.getNewslettersUrl())
        }

        // Manage Subscription
        binding.profileSubscription.setOnClickListener {
            getTracker().trackMyZoneClick("mi suscripcion")
            // The check answers through a callback. Subscribers get the store or web management
            // page, and others get the subscriptions flow.
            viewModel.checkIsSubscriber {
                if (it) {
                    manageSubscription()
                } else {
                    openSubscriptions()
                }
            }

        }

        // Terms and Conditions
        binding.profileLegal.setOnClickListener {
            getTracker().trackMyZoneClick("condiciones legales")
            openUrl(viewModel.getLegalUrl())
        }

        // Privacity Policy
        binding.profilePrivacy.setOnClickListener {
            getTracker().trackMyZoneClick("politica de privacidad")
            openUrl(viewModel.getPrivacyUrl())
        }

        // Cookies Didomi
        binding.profileCookies.setOnClickListener {
            getTracker().trackMyZoneClick("configuracion de cookies")
            // setupUI and showPreferences run inside the SDK's onReady callback, so they wait
            // until the consent SDK signals it is ready.
            Didomi.getInstance().onReady {
                Didomi.getInstance().setupUI(this)
                Didomi.getInstance().showPreferences(this)
            }
        }

        // Contact Form
        binding.profileContact.setOnClickListener {
            getTracker().trackMyZoneClick("contacta con nosotros")
            val fragment = ContactFragment.newInstance()
            val title = getString(R.string.settings_contact)
            binding.toolbar.toolbarTitle.text = title
            getFragmentNavigator().addFragment(fragment)
        }

        // Change Edition
        binding.profileChangeEdition.setOnClickListener {
            getTracker().trackMyZoneClick("cambiar de edicion")
            // After an edition change, the app restart is posted on the root view 500 ms later
            // rather than run inside the fragment's callback. The lambda then returns true to the
            // fragment.
            val fragment = ChangeEditionFragment.newInstance().setOnEditionChanged {
                binding.root.postDelayed(
                    {
                        (this@MyZoneActivity.applicationContext as JalreVexApp).restartApp()
                    },
                    500
                )

                true
            }
            val title = getString(R.string.change_edition_title)
            binding.toolbar.toolbarTitle.text = title
            getFragmentNavigator().addFragment(fragment)
        }

        // Font Size
        binding.profileSettings.fontSizeButton.setOnClickListener {
            getTracker().trackMyZoneClick("tamaño de letra")
            val dialog = viewConfig.createFontSizeDialog(this, null)
            // When the font dialog closes, the size is re-read from viewConfig and applied with
            // the screen density, whether or not it changed.
            dialog.setOnDismissListener {
                TextScaler.create(
                    resources.displayMetrics.density,
                    viewConfig.getFontSize().value
                ).applyFontSize(viewConfig.getFontSize().value)
            }
            dialog.show()
        }

        // Night Mode
        binding.profileSettings.darkModeButton.setOnClickListener {
            val fragment = DarkModeFragment.newInstance()
            getFragmentNavigator().addFragment(fragment)
            getTracker().trackMyZoneClick("modo oscuro")
        }

        // Logout
        binding.profileUser.logoutButton.setOnClickListener {
            getTracker().trackMyZoneClick("cerrar sesion")
            viewModel.logout()
        }

        // Edit Profile
        binding.profileUser.editProfileButton.setOnClickListener {
            getTracker().trackMyZoneClick("editar perfil")
            viewModel.editProfile()
        }

        // Login
        binding.profileRegisterButton.setOnClickListener {
            getTracker().trackMyZoneClick("iniciar sesion o registrarme")

            // Example: "mexico" gives METERED_CONTENT_MEXICO. Any name not listed falls back to
            // METERED_CONTENT, the same origin as "españa".
            val origin = when (editionName) {
                "españa" -> AuthOrigin.METERED_CONTENT
                "mexico" -> AuthOrigin.METERED_CONTENT_MEXICO
                "argentina" -> AuthOrigin.METERED_CONTENT_ARGENTINA
                "chile" -> AuthOrigin.METERED_CONTENT_CHILE
                "colombia" -> AuthOrigin.METERED_CONTENT_COLOMBIA
                "english" -> AuthOrigin.METERED_CONTENT_ENGLISH
                "america" -> AuthOrigin.METERED_CONTENT_AMERICA
                else -> AuthOrigin.METERED_CONTENT
            }

            // Opens login for a result with request code 4, passing LOGIN mode, the origin and a
            // fixed tag string.
            getActivityNavigator().navigateForResult(
                this,
                AuthenticationActivity::class.java,
                this,
                AuthenticationActivity.createBundle(
                    AuthenticationActivity.Companion.AuthMode.LOGIN,
                    origin,
                    "REGCONTADORAPP"
                ),
                4
            )
        }

        // unsubscribe – Darme de baja
        binding.profileDropOut.setOnClickListener {
            getTracker().trackMyZoneClick("darme de baja")
            openUrl(viewModel.getDropOutUrl())
        }


        binding.profileFooter.appVersion.apply {
            // Formatted with the default locale, giving "11.2.0 (1234)".
            val version = String.format(Locale.getDefault(), "%s (%d)", "11.2.0", 1234)
            setText(version)
            setOnClickListener {
                if (tapCount == 0) {
                    firstTapTime = System.currentTimeMillis().toInt() // Inicia el temporizador
                }
                val elapsedTime = System.currentTimeMillis().toInt() - firstTapTime
                tapCount++

                // Verifica si han transcurrido menos de 10 segundos desde el primer toque
                if (tapCount == 10 && elapsedTime < 10000) {
                    // Example: the first tap at t and nine more before t+10000 ms make the tenth
                    // tap unlock. Taps past the tenth inside the window do nothing. A gap of
                    // exactly 10000 ms neither unlocks nor resets.
                    onSecretUnlocked()
                }

                // Restablece el contador si han pasado más de 10 segundos
                if (elapsedTime > 10000) {
                    // The tap that lands past the window is counted and then cleared, so it does
                    // not start the next window; the following tap does.
                    resetTapCount()
                }
            }
        }
    }

    fun onSecretUnlocked() {
        // Resets first, so further taps on the label start a new count after the token dialog.
        resetTapCount()
        requestPushToken()
    }

    fun updateProfile(user: UUser?) {
        // The sync tag stays hidden until the asynchronous subscriber check below finishes.
        binding.profileUser.syncTag.gone()
        binding.profileUser.root.isVisible = user.isLogged
        binding.profileDropOut.isVisible = user.isLogged
        // The login button is shown exactly when the user block is hidden.
        binding.profileRegisterButton.isVisible = !binding.profileUser.root.isVisible

        //Avatar
        user?.let {
            // Avatar and name are only touched for a non-null user; the name joins its three parts
            // with single spaces.
            Glide.with(binding.profileUser.avatar.context)
                .load(it.imageUrl)
                .placeholder(R.drawable.avatar_nophoto)
                .error("https://static.example/user/avatares/varios/default.jpg")
                .apply(i_2.m0())
                .into(binding.profileUser.avatar)

            //Name
            binding.profileUser.userName.text = listOf(it.name, it.lastName1, it.lastName2).joinToString(" ")
        }

        // Draws the subscriber texts from the cached state first. They are drawn again when
        // checkIsSubscriber answers, which also reveals the sync tag and toggles the badge.
        updateSubscriberUi(viewModel.isSubscriber())
        viewModel.checkIsSubscriber {
            updateSubscriberUi(it)
            binding.profileUser.syncTag.visibleWithAnimation()
            binding.profileUser.subscriberBadge.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.refreshUser()
    }

    fun requestPushToken() {
        // The dialog is built only when the Firebase token fetch succeeds; on failure nothing is
        // shown.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { tkn ->
            val builder = AlertDialog.Builder(this)
            // Second push token, read from the UAirship singleton and shown below the Firebase
            // token.
            val upkPushToken = UAirship.F().l().G()
            builder.setMessage("${tkn}\n\n${upkPushToken}")
            // The neutral button copies the second token and the positive button copies the
            // Firebase one; both use the same label text.
            builder.setNeutralButton(resources.getString(R.string.copy)) { dialogInterface, i ->
                val clipboard =
                    this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("TKN", upkPushToken)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, getString(R.string.msg_copy), Toast.LENGTH_SHORT).show()
            }

            builder.setPositiveButton(resources.getString(R.string.copy)) { dialogInterface, i ->
                val clipboard =
                    this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("TKN", tkn)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, getString(R.string.msg_copy), Toast.LENGTH_SHORT).show()
            }
            val dialog = builder.create()
            dialog.show()
        }
    }

    fun setReadLaterCount(count: Int) {
        // Hides the badge for counts of zero or below, though the text is still updated.
        binding.profileReadLaterCount.isVisible = count > 0
        binding.profileReadLaterCount.text = count.toString()
    }

    private fun openUrl(url: String) = url.openInBrowser(this)

    /**
     * Opens the subscriptions flow with the USER_PROFILE origin and 4 as its second argument.
     */
    private fun openSubscriptions() =
        getActivityNavigator().navigate(
            this,
            SubscriptionsActivity::class.java,
            this,
            SubscriptionsActivity.createBundle(
                SubscriptionsActivity.Companion.Origin.USER_PROFILE,
                4
            )
        )

    fun openTags() =
        getActivityNavigator().navigate(this, TagsActivity::class.java, this, TagsActivity.createBundle())

    private fun showUpdateDialog() {
        // Captured now; the callback reports time spent and sets isUpdated, so the later onPause
        // does not report again.
        val time = System.currentTimeMillis() - resumeTime
        viewModel.getFollowedItems() { authors, tags, alerts ->
            getTracker().trackTimeSpent(time, authors, tags, alerts)
            isUpdated = true
            getTracker().trackPopupView("actualizacion_app")
        }

        // Cancel closes this activity; the positive button tracks the click and opens the app's
        // store page.
        val updateDialog = UpdateDialogFragment.newInstance(
            getString(R.string.version_update_title),
            getString(R.string.version_update_subtitle_not_blocked),
            getString(R.string.update),
            onCancelClick = { finish() },
            onPositiveClick = {
                getTracker().trackPopupClick("impresion actualizacion_app")
                this@MyZoneActivity.openAppInStore()
            }
        ).apply {
            // Back presses and outside taps cannot dismiss it; only its buttons can.
            isCancelable = false
        }

        updateDialog.show(supportFragmentManager.beginTransaction(), "dialog")
    }

    //endregion

    fun updateSubscriberUi(isSubscriber: Boolean) {
        // Name and sync tag use base_dark whatever the subscriber state; only the subscription
        // row's texts change.
        val color = ContextCompat.getColor(this, R.color.base_dark)

        // Update texts color
        binding.profileUser.userName.setTextColor(color)
        binding.profileUser.syncTag.setTextColor(color)

        // Update texts content
        binding.profileSubscriptionTitle.text =
            getString(if (isSubscriber) R.string.profile_my_subscription_title else R.string.app_subscribe)
        binding.profileSubscriptionDescription.text =
            getString(if (isSubscriber) R.string.profile_my_subscription_description else R.string.profile_subscription_description)
    }

    /**
     * Opens the Play Store subscriptions page for this sku and this app's package.
     */
    fun openSubscriptionManagement(sku: String) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName")
                )
            )
        } catch (e: android.content.ActivityNotFoundException) {
            // When no app can handle the link, the error is only logged and nothing opens.
            e.printStackTrace()
        }
    }

    fun manageSubscription() {
        // Reads the current LiveData value without observing it; a null value falls through to the
        // generic management URL.
        val subscription = viewModel.getSubscriptionLiveData().value

        when (subscription?.origin) {
            // Google purchases go to the Play management page with a lowercased sku. Apple
            // purchases and any other or unknown origin open web URLs from the view model.
            Subscription.Origin.GOOGLE -> openSubscriptionManagement(subscription.sku.lowercase(Locale.getDefault()))
            Subscription.Origin.APPLE -> openUrl(viewModel.getAppleSubscriptionUrl())
            else -> openUrl(viewModel.getManageSubscriptionUrl())
        }
    }

    companion object
}
