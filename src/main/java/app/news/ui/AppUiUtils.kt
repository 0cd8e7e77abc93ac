/*
 * Gathers static helpers for a news app, plus a few callback hooks for subclasses. The companion's
 * plain helpers pick the app locale from the saved edition, wrap the navigator's login,
 * registration, web-view and deep-link calls, start share, email and browser intents, adjust
 * Material elevations and do small geometry sums. Its composable functions call Composer methods
 * directly. Each one opens a restart group, folds per-argument change flags into a dirty mask,
 * skips when every argument is unchanged and emits layout nodes. On closing it registers a scope
 * that calls the same function again with bit 0 of the flags set. navigateToWebView and one
 * navigate overload both funnel into navigateWithTransition, which queues the command on the
 * navigator.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.news.ui

import androidx.compose.foundation.border
import androidx.compose.ui.draw.shadow
import app.adapter.AppTheme
import app.richtext.htmlText
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.internal.rememberComposableLambda
import compose.bridge.ComposeCall
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import accessibility.SemanticsLambda
import account.AccountAnalytics
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import articlebody.CallbackAdapter
import articlebody.NewsListContent
import articles.ListItem
import articles.NewsList
import com.jalrevex.jalrevex.R
import com.google.android.gms.internal.firebase_auth_api.zzahs
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import defaults.DefaultCallback
import dimens.Dimens
import effects.InvokeAction
import java.io.IOException
import java.io.Serializable
import java.util.Locale
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import app.navigation2.HomeNavHandler
import app.navigation2.NavActionHandler
import app.navigation2.NavigationManager
import news.view.entity.EpNewsCardViewEntity as NewsItem
import newscard.NewsItemContent
import paging.PageCount
import printededition.PrintedEditionAction
import printededition.PrintedEditionContent
import app.login.PrintedEditionViewModel
import app.navigation.NavCommand
import app.ui.config.IconConfig as ToolbarItem
import app.ui.config.TopBarConfig as ToolbarState
import app.animation.TransitionType
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.sp
import web.WebOpener
import app.navigation.NavCommand as Destination
import app.navigation2.NavigationManager as Navigator
import app.animation.TransitionType as ScreenTransition

@Suppress("UNCHECKED_CAST")
abstract class AppUiUtils {
    companion object {
        /**
         * Every mode, flag and default constant here equals 0, so passing any of them as a mask
         * clears every bit the helpers below test, such as 4 in navigateToWebView or openWebUrl.
         */
        const val MODE_NONE = 0
        const val MODE_SECONDARY = 0
        const val MODE_TERTIARY = 0
        const val MODE_QUATERNARY = 0
        const val DEFAULT_FLAGS = 0

        const val MODE_DEFAULT = 0

        // A merged static field of unknown type (obfuscated z1.g_2, named nowhere else); nothing reads or writes it.
        @JvmField
        var cachedSettings: Any? = null

        /**
         * Opens the private preferences file from which syncProxyRetention reads the stored
         * proxy_retention flag. The application context is preferred, and the given context is
         * only the fallback when applicationContext is null.
         */
        @JvmStatic
        fun getMessagingPreferences(context: Context): SharedPreferences {
            val applicationContext = context.applicationContext ?: context
            return applicationContext.getSharedPreferences(
                "com.google.firebase.messaging",
                Context.MODE_PRIVATE
            )
        }

        /**
         * Keeps the Play services proxy-retention setting in step with isEnabled. When the stored
         * flag already equals isEnabled it returns at once; otherwise it asks the messaging RPC to
         * change the setting and records the new value only after the task succeeds. A failed
         * request therefore leaves the stored flag as it was, and the next call sends the request
         * again. Example: stored true and isEnabled true returns early; stored true and isEnabled
         * false runs the RPC.
         */
        @JvmStatic
        fun syncProxyRetention(
            context: Context,
            firebaseMessaging: com.google.firebase.messaging.FirebaseMessaging,
            isEnabled: Boolean,
        ) {
            // Below API 29 the method returns without touching the preferences or the RPC.
            if (Build.VERSION.SDK_INT >= 29) {
                val preferences = getMessagingPreferences(context)
                // The contains check matters because getBoolean falls back to false. Without it, a
                // first call with isEnabled false would see a match and never send the request.
                if (preferences.contains("proxy_retention") && preferences.getBoolean(
                        "proxy_retention",
                        false
                    ) == isEnabled
                ) {
                    return
                }
                // firebase-messaging's GmsRpc (package-private, reached by reflection) asks Play
                // services to retain proxied notifications; older services (below 241100000) get
                // an already failed task with SERVICE_NOT_AVAILABLE, and the success listener then
                // never runs for this call.
                val rpcField = com.google.firebase.messaging.FirebaseMessaging::class.java.getDeclaredField("gmsRpc")
                    .apply { isAccessible = true }
                // The field is read from the instance passed in, so the RPC belongs to that
                // FirebaseMessaging object. The reflective lookups throw if the field or method
                // does not exist.
                val rpc = rpcField.get(firebaseMessaging)
                // The method takes a primitive boolean, so the lookup names Boolean's primitive
                // class. The result is cast to Task, and that cast throws if anything else comes
                // back.
                val task = rpc.javaClass.getDeclaredMethod("setRetainProxiedNotifications", Boolean::class.javaPrimitiveType)
                    .apply { isAccessible = true }.invoke(rpc, isEnabled) as Task<*>
                // On success the flag is stored (ProxyNotificationPreferences, package-private), on
                // the calling thread.
                task.addOnSuccessListener(
                    java.util.concurrent.Executor { it.run() },
                    com.google.android.gms.tasks.OnSuccessListener<Any?> {
                        // setProxyRetentionPreferences is static, which is why invoke gets a null
                        // receiver; the context and the requested flag are its two arguments.
                        Class.forName("com.google.firebase.messaging.ProxyNotificationPreferences")
                            .getDeclaredMethod("setProxyRetentionPreferences", Context::class.java, Boolean::class.javaPrimitiveType)
                            .apply { isAccessible = true }.invoke(null, context, isEnabled)
                    }
                )
            }
        }

        /**
         * Runs block at once on the caller's thread, with blockContext as its first argument and
         * outerContext as its second, then hands the outcome to the job. It returns
         * COROUTINE_SUSPENDED when block suspended or the job must wait for children. An
         * exceptional final state is rethrown; any other state is unboxed and returned. Example:
         * block returns 42 with no children pending, makeCompletingOnce gives a completed state,
         * and unboxState returns 42.
         */
        @JvmStatic
        fun runCoroutineBlock(
            outerContext: kotlinx.coroutines.Job,
            blockContext: Any?,
            block: Function2<*, *, *>,
        ): Any? {
            // kotlinx.coroutines' startUndispatchedOrReturn; the coroutine's completion state
            // (makeCompletingOnce, CompletedExceptionally, COMPLETING_WAITING_CHILDREN, unboxState)
            // is the library's internal API, reached by reflection.
            val completedExceptionally = Class.forName("kotlinx.coroutines.CompletedExceptionally")
            // A throw from block is wrapped in CompletedExceptionally rather than propagated, so it
            // goes through makeCompletingOnce like a normal result and is rethrown below only if
            // the resulting state is still exceptional.
            val userCode: Any? = try {
                (block as Function2<Any?, Any?, Any?>).invoke(blockContext, outerContext)
            } catch (th: Throwable) {
                completedExceptionally.getConstructor(Throwable::class.java, Boolean::class.javaPrimitiveType).newInstance(th, false)
            }
            // A suspended block has produced no result yet, so the job is left incomplete and the
            // marker goes back to the caller untouched.
            if (userCode === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // The method is found on JobSupport and invoked on outerContext, so outerContext must
            // be a JobSupport instance; any other Job makes invoke throw IllegalArgumentException.
            val state = Class.forName("kotlinx.coroutines.JobSupport")
                .getMethod("makeCompletingOnce\$kotlinx_coroutines_core", Any::class.java).invoke(outerContext, userCode)
            val jobSupportKt = Class.forName("kotlinx.coroutines.JobSupportKt")
            // Waiting for children is also reported as suspended, so the caller waits instead of
            // reading a value.
            if (state === jobSupportKt.getField("COMPLETING_WAITING_CHILDREN").get(null)) {
                return COROUTINE_SUSPENDED
            }
            // Only the stored cause is rethrown, so the caller sees the exception itself rather
            // than the wrapper object around it.
            if (completedExceptionally.isInstance(state)) {
                throw completedExceptionally.getField("cause").get(state) as Throwable
            }
            // For every other state, unboxState yields the plain result value, which becomes this
            // call's return value.
            return jobSupportKt.getMethod("unboxState", Any::class.java).invoke(null, state)
        }

        // Material's MaterialShapeUtils.createCornerTreatment: [type] is the corner family (0 ROUNDED,
        // 1 CUT); its neighbours below are MaterialShapeUtils' elevation helpers.
        @JvmStatic
        fun createItemAnimator(type: Int): com.google.android.material.shape.CornerTreatment {
            // Only 1 selects the cut treatment. 0 and every other value, negative ones included,
            // fall back to a rounded treatment, so this never throws.
            return when (type) {
                0 -> com.google.android.material.shape.RoundedCornerTreatment()
                1 -> com.google.android.material.shape.CutCornerTreatment()
                else -> com.google.android.material.shape.RoundedCornerTreatment()
            }
        }

        /**
         * Maps an edition id to one of two application locales. Any id that starts with en, in any
         * case, gives English, and every other id, the empty one included, gives Spanish. Example:
         * enUS gives en, while esES or mxMX give es.
         */
        @JvmStatic
        fun setAppLocale(context: Context, editionId: String) {
            val localeList = LocaleListCompat.forLanguageTags(if (editionId.startsWith("en", ignoreCase = true)) "en" else "es")
            // AppCompat applies it: on API 33 and above through the platform locale manager, below
            // that to its own requested locales and the active delegates.
            AppCompatDelegate.setApplicationLocales(localeList)
        }

        /**
         * Reapplies the locale stored under selectedEdition in the EP-configPrefs preferences. It
         * falls back to esES both when the key is missing and when null comes back, so a fresh
         * install starts in Spanish.
         */
        @JvmStatic
        fun restoreSavedLocale(context: Context) {
            val preferences = context.getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE)
            val savedEdition = preferences.getString("selectedEdition", "esES")
            setAppLocale(context, savedEdition ?: "esES")
        }

        /**
         * Starts the login flow on the navigator's session manager. The cancel callback is always
         * DefaultCallback(13). Bit 4 of mask replaces the caller's onDismiss with
         * DefaultCallback(14) as the success callback. Example: mask 0 passes onDismiss, which may
         * be null; mask 4 or 6 passes DefaultCallback(14) and ignores onDismiss.
         */
        @JvmStatic
        fun navigateWithCallbacks(
            n: Navigator,
            context: Context,
            onDismiss: (() -> Unit)?,
            onLogin: Function1<*, *>,
            mask: Int = 0,
        ) {
            val onCancel = DefaultCallback(13)
            val onSuccess = if ((mask and 4) != 0) DefaultCallback(14) else onDismiss
            // onLogin is cast to an untyped one-argument function without a check. A lambda
            // expecting a narrower argument type only fails with ClassCastException when it is
            // called with something else.
            n.sessionManager.login(context, onLogin as (Any?) -> Any?, onSuccess, onCancel)
        }

        /**
         * Opens url in the app's web view screen. Bits of mask drop optional values: 2 clears the
         * title, 4 clears the icon and 8 turns off dialog mode. The results go into the command's
         * bundle under title, icon and isDialog. Dialog screens use the ModalIn transition and
         * others use LeftRight. Example: mask 6 sends title and icon as null and opens as a
         * dialog; mask 8 keeps both and slides in from the side.
         */
        @JvmStatic
        fun navigateToWebView(
            n: Navigator,
            url: String,
            title: String?,
            icon: Int?,
            mask: Int,
        ) {
            var resolvedTitle = title
            var resolvedIcon = icon
            if ((mask and 2) != 0) {
                resolvedTitle = null
            }
            if ((mask and 4) != 0) {
                resolvedIcon = null
            }
            val isDialog = (mask and 8) == 0
            val route = "/webview/{uri}".replace(
                "{uri}",
                Uri.encode(url)
            )
            val destination = NavCommand(
                route, androidx.core.os.bundleOf(
                    "title" to resolvedTitle,
                    "icon" to resolvedIcon,
                    "isDialog" to isDialog
                )
            )
            // Mode 2 leaves bit 4 clear, so navigateWithTransition keeps the transition picked
            // here instead of forcing LeftRight as its default mode 6 would.
            navigateWithTransition(
                if (isDialog) ScreenTransition.ModalIn else ScreenTransition.LeftRight,
                destination,
                n,
                2
            )
        }

        /**
         * Launches the account registration screen and wires the session manager to report its
         * outcome. If the registering flag is already set, onResult gets false at once and nothing
         * else happens. Otherwise the steps run in order: launch the screen, store the success,
         * result and analytics callbacks, call listenForResult, then track an analytics event with
         * registro and inicio.
         */
        @JvmStatic
        fun startRegistration(
            n: Navigator,
            context: Context,
            onResult: (Boolean) -> Unit,
        ) {
            val analyticsCallback = DefaultCallback(15)
            val onSuccess = DefaultCallback(16)
            val auth = n.sessionManager
            if (auth.registering.get()) {
                onResult(false)
                return
            }
            AccountManager.launchRegisterScreen(context)
            // The three callbacks replace whatever an earlier registration left, and they are in
            // place before listenForResult is called.
            auth.successCallback = onSuccess
            auth.resultCallback = onResult
            auth.analyticsCallback = analyticsCallback
            auth.listenForResult()
            AccountAnalytics.trackEvent(auth.analytics, "registro", "inicio")
        }

        /**
         * Hands the url to the navigator's external opener, with false as its last argument.
         */
        @JvmStatic
        fun openUrlExternal(n: Navigator, url: String, context: Context) {
            n.openExternal(context, url, false)
        }

        /**
         * Goes back one screen with the RightLeft transition; printedEditionScreen calls this when
         * its view model sets pendingBack.
         */
        @JvmStatic
        fun applyRightLeftTransition(n: Navigator) {
            n.navigateUp(TransitionType.RightLeft)
        }

        /**
         * Linear interpolation: t of 0 gives a, t of 1 gives b, and t outside that range
         * extrapolates instead of clamping. Example: a 10, b 20 and t 0.25 give 0.25*20 + 0.75*10
         * = 12.5.
         */
        @JvmStatic
        fun lerpFloat(a: Float, b: Float, t: Float): Float {
            return (t * b) + ((1f - t) * a)
        }

        /**
         * Navigates immediately with LeftRight through navigateTo, unlike navigateWithTransition,
         * which queues a handler through enqueue.
         */
        @JvmStatic
        fun pushScreen(n: Navigator, destination: Destination) {
            n.navigateTo(destination, TransitionType.LeftRight)
        }

        /**
         * Queues a NavActionHandler that carries out command with a transition on the navigator.
         * Bit 4 of mode forces LeftRight whatever transition was passed, and the default mode 6
         * has that bit set, so callers relying on the default always get LeftRight. With bit 4
         * clear, the given transition is used and must not be null, or the !! throws
         * NullPointerException. Example: mode 2 with ModalIn keeps ModalIn; mode 6 with ModalIn
         * uses LeftRight.
         */
        @JvmStatic
        fun navigateWithTransition(
            transition: TransitionType?,
            command: Destination,
            n: Navigator,
            mode: Int = 6,
        ) {
            var resolvedTransition = transition
            if ((mode and 4) != 0) {
                resolvedTransition = ScreenTransition.LeftRight
            }
            // The handler is built with the resolved transition, this navigator, the command and
            // 3, then cast to a one-argument function so that enqueue accepts it.
            n.enqueue(NavActionHandler(resolvedTransition!!, n, command, 3) as (Any?) -> Unit)
        }

        /**
         * Queues a HomeNavHandler built with RightLeft, this navigator and 0, through the same
         * enqueue path that navigateWithTransition uses.
         */
        @JvmStatic
        fun navigateRightLeft(n: NavigationManager) {
            n.enqueue(HomeNavHandler(TransitionType.RightLeft, n, 0) as (Any?) -> Unit)
        }

        /** [navigateWithTransition] under the name some screens call it. */
        @JvmStatic
        fun navigate(transition: TransitionType?, command: NavCommand, n: NavigationManager, mode: Int) =
            navigateWithTransition(transition, command, n, mode)

        /** Opens [command] on top of the current screen ([pushScreen]). */
        @JvmStatic
        fun navigate(n: NavigationManager, command: NavCommand) = pushScreen(n, command)

        /** Offers [url] to the apps that share text, with [title] as subject and chooser title. */
        @JvmStatic
        fun shareText(context: Context, url: String, title: String) {
            // The url travels as the shared text. Unlike shareArticle, no FLAG_ACTIVITY_NEW_TASK
            // is set, so the platform expects context to be an Activity here.
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, title)
                putExtra(Intent.EXTRA_TEXT, url)
            }
            context.startActivity(Intent.createChooser(intent, title))
        }

        /**
         * Opens url in a Custom Tab when any installed package offers the Custom Tabs service.
         * Otherwise it hands a VIEW intent to the first activity outside this app. The tab shows
         * the page title, uses a fixed toolbar colour and is pinned to the first service provider
         * the package manager lists. If neither path finds a handler, nothing opens and no error
         * is raised.
         */
        @JvmStatic
        fun openCustomTabOrBrowser(context: Context, url: String) {
            val services = context.packageManager.queryIntentServices(
                Intent("android.support.customtabs.action.CustomTabsService"),
                0
            )
            // When several packages offer the service, the first in the package manager's list
            // wins.
            val resolveInfo = services.firstOrNull()
            val packageName = resolveInfo?.serviceInfo?.packageName
            if (packageName != null) {
                val builder = androidx.browser.customtabs.CustomTabsIntent.Builder()
                builder.setShowTitle(true)
                val colors = androidx.browser.customtabs.CustomTabColorSchemeParams.Builder()
                colors.setToolbarColor(-16683870)
                builder.setDefaultColorSchemeParams(colors.build())
                val customTabsIntent = builder.build()
                // Setting the package makes launchUrl open in the provider found above rather than
                // letting the system resolve the intent.
                customTabsIntent.intent.setPackage(packageName)
                customTabsIntent.launchUrl(context, Uri.parse(url))
                return
            }
            val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
            val activities = context.packageManager.queryIntentActivities(intent, 0)
            // Skip this app so the link opens in an external handler
            val target = activities.firstOrNull { it.activityInfo.packageName != context.packageName }
            // With no outside handler the method returns quietly. When one exists, the intent is
            // limited to that handler's package.
            if (target != null) {
                val activityInfo = target.activityInfo
                context.startActivity(intent.setPackage(activityInfo?.packageName))
            }
        }

        /**
         * Routes link through the navigator's deep-link handling, with the LeftRight transition
         * and null as the third argument.
         */
        @JvmStatic
        fun openInAppLink(n: Navigator, link: String, context: Context) {
            n.handleDeepLink(link, context, null, TransitionType.LeftRight)
        }

        /**
         * Opens url through the opener's controller for its source, with an empty string as the
         * third argument. The last argument is true unless bit 4 of mask is set: mask 0 gives
         * true, while mask 4 or 6 gives false.
         */
        @JvmStatic
        fun openWebUrl(webOpener: WebOpener, url: String, mask: Int) {
            val addLogin = (mask and 4) == 0
            webOpener.controller.openUrl(
                webOpener.source, url, "", addLogin
            )
        }

        /**
         * Opens an email composer whose recipient travels in the EMAIL extra, so the URI stays the
         * bare mailto: scheme. A null address still becomes a one-element array holding null. Any
         * failure to start an activity, such as no app handling SENDTO, is swallowed by
         * runCatching, and the call returns with nothing opened.
         */
        @JvmStatic
        fun sendEmail(context: Context, address: String?) {
            runCatching {
                context.startActivity(
                    Intent("android.intent.action.SENDTO").setData(Uri.parse("mailto:"))
                        .putExtra("android.intent.extra.EMAIL", arrayOf(address))
                )
            }
        }

        /**
         * Shares an article link through a chooser. The subject extra always carries the fixed THE
         * DAILY prefix. The text holds the subject on its own line above the url, or only the url
         * when the subject is empty. FLAG_ACTIVITY_NEW_TASK on the chooser lets this start from a
         * non-Activity context. Example: subject Rain and url u give the text Rain, a newline,
         * then u.
         */
        @JvmStatic
        fun shareArticle(context: Context, subject: String, url: String) {
            val intent = Intent("android.intent.action.SEND")
            intent.putExtra("android.intent.extra.SUBJECT", "THE DAILY - " + subject)
            val subjectLine = subject + "\n"
            intent.putExtra("android.intent.extra.TEXT", (if (subject.length <= 0) "" else subjectLine) + url)
            intent.setType("text/plain")
            context.startActivity(
                Intent.createChooser(intent, context.getString(R.string.notif_share_text))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        /**
         * Sets elevation only on a MaterialShapeDrawable background; any other background, or none
         * at all, is left unchanged.
         */
        @JvmStatic
        fun setElevation(group: ViewGroup, elevation: Float) {
            val background = group.background
            if (background is com.google.android.material.shape.MaterialShapeDrawable) {
                background.setElevation(elevation)
            }
        }

        /**
         * setParentAbsoluteElevation calls this with the group's own background once it has
         * checked the drawable type.
         */
        @JvmStatic
        fun applyParentElevation(view: View, drawable: com.google.android.material.shape.MaterialShapeDrawable) {
            // Ancestor elevation is only tracked when the drawable's elevation overlay is enabled;
            // the summed elevation of every ancestor View is then set on the drawable.
            com.google.android.material.shape.MaterialShapeUtils.setParentAbsoluteElevation(view, drawable)
        }

        /**
         * Uses the same type guard as setElevation: only a MaterialShapeDrawable background gets
         * its parent elevation updated, and other views are ignored.
         */
        @JvmStatic
        fun setParentAbsoluteElevation(group: ViewGroup) {
            val background = group.background
            if (background is com.google.android.material.shape.MaterialShapeDrawable) {
                applyParentElevation(group, background)
            }
        }

        /**
         * Composable correction notice: a framed column whose title comes from R.string.correction
         * in heading style, followed by body as link text that reports taps to listener. body's
         * flag is 4 when changed and 2 when not; listener's is 32 or 16. The group is skipped when
         * both arguments are unchanged and the composer allows skipping.
         */
        @JvmStatic
        fun correctionBox(body: String, listener: Function1<*, *>, composer: androidx.compose.runtime.Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-580637581)
            val dirty = (if (composerImpl.changed(body)) 4 else 2) or changed or (if (composerImpl.changedInstance(listener)) 32 else 16)
            // Mask 0x13 keeps bit 0 and the low bit of each argument's slot. 18 is 2 plus 16, both
            // arguments unchanged with bit 0 clear. A call from the restart scope sets bit 0, so
            // the masked value becomes 19 and the body runs.
            if ((dirty and 0x13) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val companion = androidx.compose.ui.Modifier.Companion
                val outerModifier = companion.padding(Dimens.outerPadding)
                val colors = AppTheme.colors
                val rectangle = RectangleShape
                // The chain paints the primary-text colour, pads by borderWidth, then paints the
                // background colour over the rest. That leaves a frame borderWidth thick around
                // the column. Swapping the two backgrounds or dropping the middle padding loses
                // the frame.
                val boxModifier = ((outerModifier.background(colors.textPrimary, rectangle).padding(Dimens.borderWidth)).background(AppTheme.colors.background, rectangle)).padding(Dimens.innerPadding)
                val arrangement = Arrangement.Top
                val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(arrangement, Alignment.Start, composerImpl, 0)
                val compositeKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, boxModifier)
                val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                // Emits the column's layout node: a new node only while inserting, otherwise the
                // existing one is reused. In both cases the measure policy, composition locals,
                // key hash and modifier are written onto the node before its children are
                // composed, so the children land inside it.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(composerImpl, localMap, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setCompositeKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                // The key hash is written only on first insertion or when it differs from the
                // remembered one, which avoids a repeated apply on every recomposition.
                if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                    composerImpl.updateRememberedValue(compositeKeyHash); composerImpl.apply(compositeKeyHash, setCompositeKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                val title = compose.bridge.stringResource(R.string.correction, composerImpl, 0)
                val titleModifier = companion.padding(bottom = Dimens.itemSpacing)
                webtext.TextBlocks.linkText(
                    title, titleModifier, 0, AppTheme.typography.heading,
                    AppTheme.colors.textPrimary.value.toLong(), null, composerImpl, 0, 36
                )
                // The flags pass body's slot (dirty and 0xe) through unchanged. They shift
                // listener's slot from bits 4 to 6 up to bits 16 to 18, the slot of linkText's
                // sixth argument, which is the listener. Example: a changed listener gives 32, and
                // 32 shl 12 is 131072, inside 0x70000.
                webtext.TextBlocks.linkText(
                    body, null, 0, AppTheme.typography.body,
                    AppTheme.colors.textPrimary.value.toLong(), listener, composerImpl,
                    (dirty and 0xe) or ((dirty shl 12) and 0x70000), 6
                )
                // endNode closes the node opened by startReusableNode above; each emitting
                // function here pairs one endNode with each node it starts.
                composerImpl.endNode()
            }
            // endRestartGroup returns null when nothing read in the body can trigger a
            // recomposition. Otherwise the scope re-calls this function with the same arguments
            // and with changed or 1, passed through updateChangedFlags. That set bit 0 makes the
            // skip test fail, so the body runs again.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { composer, _ -> correctionBox(body, listener, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Composable top bar for an article. A back item, a logo item and a trailing list of save
         * and share items are handed to app.ads5.Stepper as one ToolbarState. With no onSaveClick,
         * the save slot gets an empty placeholder icon and icon dividers are off. If isSaved is
         * true, it gets the highlighted save_on icon labelled for removal; otherwise it gets the
         * plain save icon. Example: onSaveClick set and isSaved false give ic_save with
         * R.string.save_article.
         */
        @JvmStatic
        fun articleToolbar(
            logo: o10.i_2,
            isSaved: Boolean,
            onBackClick: () -> Unit,
            onLogoClick: () -> Unit,
            onShareClick: () -> Unit,
            onSaveClick: (() -> Unit)?,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-913781175)
            // Six argument slots: the expected value 74898 is 2 + 16 + 128 + 1024 + 8192 + 65536,
            // every argument unchanged, checked under mask 0x12493, which also keeps bit 0.
            if (((changed or (if (composerImpl.changedInstance(logo)) 4 else 2) or (if (composerImpl.changed(isSaved)) 32 else 16)
                        or (if (composerImpl.changedInstance(onBackClick)) 256 else 128)
                        or (if (composerImpl.changedInstance(onLogoClick)) 2048 else 1024)
                        or (if (composerImpl.changedInstance(onShareClick)) 16384 else 8192)
                        or (if (composerImpl.changedInstance(onSaveClick)) 131072 else 65536)) and 0x12493) == 74898 && composerImpl.skipping
            ) {
                composerImpl.skipToGroupEnd()
            } else {
                // No argument has a default. The defaults group only skips its empty body on a
                // restart-scope call while the defaults are still valid.
                composerImpl.startDefaults()
                if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                    composerImpl.skipToGroupEnd()
                }
                composerImpl.endDefaults()
                // The back item uses the ic_back icon and the go_back label, has no tint, and
                // calls onBackClick.
                val backItem = ToolbarItem(R.drawable.ic_back, R.string.go_back, null, null, onBackClick)
                // The logo item takes logo.c cast to String? and logo.d cast to Int?. A value of
                // any other type throws ClassCastException here.
                val logoUrl = logo.c as String?
                val logoRes = logo.d as Int?
                val logoItem = ToolbarItem(logoRes, null, logoUrl, null, onLogoClick)
                composerImpl.startReplaceGroup(-1970358945)
                val saveItem: ToolbarItem
                if (onSaveClick == null) {
                    saveItem = ToolbarItem(R.drawable.empty)
                } else if (isSaved) {
                    val tint = AppTheme.colors.highlight
                    saveItem = ToolbarItem(R.drawable.ic_save_on, R.string.remove_article_from_list, null, tint, onSaveClick)
                } else {
                    saveItem = ToolbarItem(R.drawable.ic_save, R.string.save_article, null, null, onSaveClick)
                }
                composerImpl.endReplaceGroup()
                // Save comes before share in the trailing items. The placeholder keeps the save
                // position even without onSaveClick.
                val items = listOf(
                    saveItem,
                    ToolbarItem(R.drawable.ic_share, R.string.share_article, null, null, onShareClick)
                )
                // The top bar renderer (app.ads5.Stepper); defaults 14 keep its text style, title
                // semantics and modifier.
                app.ads5.Stepper(
                    ToolbarState(backItem, logoItem, items, showIconDividers = onSaveClick != null),
                    androidx.compose.ui.text.TextStyle.Default, false, androidx.compose.ui.Modifier, composerImpl, 8, 14
                )
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { composer, _ -> articleToolbar(logo, isSaved, onBackClick, onLogoClick, onShareClick, onSaveClick, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Composable news card: a BoxWithConstraints filled by NewsItemContent for news, with
         * onItemSelect and onVideoPlay passed through. Four argument slots give the skip value
         * 1170, that is 2 + 16 + 128 + 1024.
         */
        @JvmStatic
        fun newsItem(
            news: NewsItem,
            modifier: androidx.compose.ui.Modifier,
            onItemSelect: Function1<*, *>,
            onVideoPlay: Function1<*, *>,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(353219591)
            val resolvedModifier: androidx.compose.ui.Modifier
            if (((changed or (if (composerImpl.changedInstance(news)) 4 else 2) or (if (composerImpl.changed(modifier)) 32 else 16)
                        or (if (composerImpl.changedInstance(onItemSelect)) 256 else 128)
                        or (if (composerImpl.changedInstance(onVideoPlay)) 2048 else 1024)) and 0x493) == 1170 && composerImpl.skipping
            ) {
                composerImpl.skipToGroupEnd()
                resolvedModifier = modifier
            } else {
                resolvedModifier = modifier
                // BoxWithConstraints with its default alignment.
                val itemContent = ComposeCall.value(composerImpl) { rememberComposableLambda(-2121805091, true, NewsItemContent(news, onItemSelect, onVideoPlay)) }
                ComposeCall.call(composerImpl) {
                    androidx.compose.foundation.layout.BoxWithConstraints(
                        resolvedModifier,
                        content = itemContent as @androidx.compose.runtime.Composable androidx.compose.foundation.layout.BoxWithConstraintsScope.() -> Unit
                    )
                }
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // The resolved modifier is stored, which is the caller's modifier.
                scope.updateScope { c, _ -> newsItem(news, resolvedModifier, onItemSelect, onVideoPlay, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Composable caption line, full width in the secondary colour and caption style. It shows
         * author alone, or author and subtitle joined by a vertical bar when subtitle is neither
         * null nor empty. textAlign is one-based into TextAlign.values(): n selects entry n minus
         * 1, so 0 or a number past the list size throws. Bit 8 of defaults replaces textAlign with
         * 5. Example: author A and subtitle B give A | B.
         */
        @JvmStatic
        fun authorLine(
            author: String,
            subtitle: String?,
            modifier: androidx.compose.ui.Modifier,
            textAlign: Int,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
            defaults: Int,
        ) {
            var textAlignValue = textAlign
            val composerImpl = composer
            composerImpl.startRestartGroup(689389164)
            // The author and subtitle slots are always compared, and the caller's changed bits are
            // merged in alongside them.
            var dirty = (if (composerImpl.changed(author)) 4 else 2) or changed or (if (composerImpl.changed(subtitle)) 32 else 16)
            // The modifier slot is only computed when the caller left bits 0x180 blank; a caller
            // that already knows the slot passes it in changed.
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(modifier)) 256 else 128)
            }
            // A defaulted textAlign counts as unchanged (1024) without any comparison, because its
            // value is replaced below.
            val alignFlag = if ((defaults and 8) == 0 && composerImpl.changed(textAlignValue)) 2048 else 1024
            dirty = dirty or alignFlag
            if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                composerImpl.startDefaults()
                if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                    composerImpl.skipToGroupEnd()
                    if ((defaults and 8) != 0) {
                        // Clearing bits 0x1c00 drops textAlign's slot, so the replaced value is
                        // not reported as the caller's.
                        dirty = dirty and 0x1c00.inv()
                    }
                } else if ((defaults and 8) != 0) {
                    dirty = dirty and 0x1c00.inv()
                    // 5 is the value a defaulted textAlign takes. updateScope later passes it back
                    // in, so a restart keeps it even though defaults bit 8 is still set.
                    textAlignValue = 5
                }
                composerImpl.endDefaults()
                val text = if (subtitle != null && subtitle.length != 0) "$author | $subtitle" else author
                val style = AppTheme.typography.caption
                val fontWeight = androidx.compose.ui.text.font.FontWeight.Normal
                val colors = AppTheme.colors
                val fillModifier = modifier.fillMaxWidth(1.0f)
                val align = TextAlign.values()[textAlignValue - 1]
                // The flags move textAlign's slot from bits 10 to 12 up to bits 28 to 30, the slot
                // of Text's tenth argument. 0x30000 sets both low bits of the sixth slot, which
                // holds the fixed FontWeight.Normal. Example: an unchanged textAlign is 1024, and
                // shifting it by 18 gives 0x10000000.
                compose.bridge.Text(text, fillModifier, colors.secondaryText.value.toLong(), 0L, null, fontWeight, null, 0L, null, align, 0L, 0, false, 0, 0, null, style, composerImpl, ((dirty shl 18) and 0x70000000) or 0x30000, 0, 64984)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> authorLine(author, subtitle, modifier, textAlignValue, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        /**
         * Composable article image: a cropped network image below top spacing, full width,
         * imageHeight tall and with rounded corners. Nothing is drawn for a null or blank url, but
         * the restart scope is still registered. With a single argument, the skip test is (dirty
         * and 3) == 2.
         */
        @JvmStatic
        fun articleImage(url: String?, composer: androidx.compose.runtime.Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.startRestartGroup(1141051741)
            val dirty = changed or (if (composerImpl.changed(url)) 4 else 2)
            if ((dirty and 3) == 2 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else if (url != null && !url.isBlank()) {
                val contentScale = ContentScale.Crop
                // The flags pass url's slot as the image's first argument and mark the fourth
                // slot, the fixed ContentScale.Crop, with 0xc00.
                app.screens.NewsComposables.NetworkImage(
                    url,
                    ((androidx.compose.ui.Modifier.Companion.padding(top = Dimens.topSpacing).fillMaxWidth(1.0f)).height(Dimens.imageHeight)).clip(RoundedCornerShape(Dimens.mediumSpacing)),
                    0.0f, contentScale, 0L, false, null, 0, 0L, 0.0f, null, composerImpl, (dirty and 0xe) or 0xc00, 2036
                )
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { composer, _ -> articleImage(url, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Composable section header: a full-width column at least horizontalPadding tall, with its
         * content at the bottom. The title is upper-cased with Locale.ROOT, so the result does not
         * depend on the device language, and drawn in the highlight colour and sectionTitle style.
         */
        @JvmStatic
        fun sectionTitle(title: String, composer: androidx.compose.runtime.Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.startRestartGroup(853368406)
            if (((changed or (if (composerImpl.changed(title)) 4 else 2)) and 0x13) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val arrangement = Arrangement.Bottom
                val companion = androidx.compose.ui.Modifier.Companion
                val columnModifier = companion.heightIn(min = Dimens.horizontalPadding).fillMaxWidth(1.0f)
                val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(arrangement, Alignment.Start, composerImpl, 6)
                val compositeKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, columnModifier)
                val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(composerImpl, localMap, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setCompositeKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                    composerImpl.updateRememberedValue(compositeKeyHash); composerImpl.apply(compositeKeyHash, setCompositeKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                composerImpl.startReplaceGroup(-453531139)
                if (!"".isBlank()) {
                    val label = "".uppercase(Locale.ROOT)
                    val colors = AppTheme.colors
                    val style = AppTheme.typography.caption
                    val paddedModifier = companion.padding(bottom = Dimens.topSpacing)
                    val alignment = Alignment.End
                    val alignedModifier = paddedModifier.then(compose.bridge.ColumnScopeInstance.align(androidx.compose.ui.Modifier, alignment))
                    composerImpl.startReplaceGroup(1849434622)
                    var semanticsBlock = composerImpl.rememberedValue()
                    if (semanticsBlock == androidx.compose.runtime.Composer.Empty) {
                        semanticsBlock = SemanticsLambda(16)
                        composerImpl.updateRememberedValue(semanticsBlock)
                    }
                    val semantics = semanticsBlock as (Any?) -> Unit
                    composerImpl.endReplaceGroup()
                    val labelModifier = alignedModifier.clearAndSetSemantics(semantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit)
                    val align = TextAlign.End
                    compose.bridge.Text(label, labelModifier, colors.accent.value.toLong(), 0L, null, null, null, 0L, null, align, 0L, 0, false, 0, 0, null, style, composerImpl, 0, 0, 65016)
                }
                composerImpl.endReplaceGroup()
                val upperTitle = title.uppercase(Locale.ROOT)
                val titleColors = AppTheme.colors
                val titleStyle = AppTheme.typography.sectionTitle
                compose.bridge.Text(upperTitle, null, titleColors.highlight.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, 0, 0, 65530)
                composerImpl.endNode()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { composer, _ -> sectionTitle(title, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Composable list: one row per entry in items, each with a marker column and an HTML text
         * column weighted to fill the rest. When an item's type equals ordered in any case, its
         * marker is the item's one-based position in the whole list; otherwise it is a round
         * bullet character. So an ordered item placed third shows 3 even if the first two show
         * bullets. Markers are cleared from accessibility semantics, and links in the text call
         * onLinkClick.
         */
        @JvmStatic
        fun bulletList(items: ArrayList<ListItem>, onLinkClick: Function1<*, *>, composer: androidx.compose.runtime.Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-1713125040)
            val dirty = (if (composerImpl.changedInstance(items)) 4 else 2) or changed or (if (composerImpl.changedInstance(onLinkClick)) 32 else 16)
            if ((dirty and 0x13) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val columnModifier = androidx.compose.ui.Modifier.Companion.padding(vertical = Dimens.itemSpacing)
                val arrangement = Arrangement.Top
                val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(arrangement, Alignment.Start, composerImpl, 0)
                val compositeKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, columnModifier)
                val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(composerImpl, localMap, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setCompositeKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                    composerImpl.updateRememberedValue(compositeKeyHash); composerImpl.apply(compositeKeyHash, setCompositeKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                composerImpl.startReplaceGroup(1146654541)
                // Rows are emitted in list order with no per-item key, so the composer matches
                // rows to items by position.
                items.forEachIndexed { index, item ->
                    val position = index + 1
                    val bullet = if (item.type.equals("ordered", ignoreCase = true)) position.toString() else "\u25cf"
                    val centerVertically = Alignment.Top
                    val companion = androidx.compose.ui.Modifier.Companion
                    val rowModifier = companion.padding(top = Dimens.topSpacing)
                    val rowPolicy = compose.bridge.RowMeasurePolicy.rowMeasurePolicy(Arrangement.Start, centerVertically, composerImpl, 48)
                    val rowKeyHash = composerImpl.compoundKeyHash
                    val rowLocalMap = composerImpl.currentCompositionLocalMap
                    val rowMaterialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, rowModifier)
                    val rowNodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(rowNodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    compose.bridge.UpdaterSet.set(composerImpl, rowPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                    compose.bridge.UpdaterSet.set(composerImpl, rowLocalMap, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                    val setRowKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                        composerImpl.updateRememberedValue(rowKeyHash); composerImpl.apply(rowKeyHash, setRowKeyHash)
                    }
                    compose.bridge.UpdaterSet.set(composerImpl, rowMaterialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                    // The marker is 14sp and the text 16sp, both with a 24sp line height.
                    val bulletBase = AppTheme.typography.bodyText
                    val bulletLineHeight = 24.sp
                    val bulletStyle = bulletBase.copy(
                        fontSize = 14.sp, lineHeight = bulletLineHeight
                    )
                    val colors = AppTheme.colors
                    composerImpl.startReplaceGroup(1849434622)
                    var semanticsBlock = composerImpl.rememberedValue()
                    val emptyMarker = androidx.compose.runtime.Composer.Empty
                    if (semanticsBlock == emptyMarker) {
                        // The semantics block is remembered once per row and never rebuilt, since
                        // it depends on no argument.
                        semanticsBlock = SemanticsLambda(17)
                        composerImpl.updateRememberedValue(semanticsBlock)
                    }
                    val semantics = semanticsBlock as (Any?) -> Unit
                    composerImpl.endReplaceGroup()
                    val bulletModifier = companion.clearAndSetSemantics(semantics as androidx.compose.ui.semantics.SemanticsPropertyReceiver.() -> Unit)
                    val align = TextAlign.Center
                    compose.bridge.Text(bullet, bulletModifier, colors.textPrimary.value.toLong(), 0L, null, null, null, 0L, null, align, 0L, 0, false, 0, 0, null, bulletStyle, composerImpl, 0, 0, 65016)
                    composerImpl.startReplaceGroup(5004770)
                    // The link adapter is rebuilt only when onLinkClick's slot reports a change
                    // (32 in bits 4 to 6). Otherwise each row keeps the adapter from its previous
                    // pass.
                    val listenerChanged = (dirty and 0x70) == 32
                    var linkHandler = composerImpl.rememberedValue()
                    if (listenerChanged || linkHandler == emptyMarker) {
                        linkHandler = CallbackAdapter(onLinkClick, 2)
                        composerImpl.updateRememberedValue(linkHandler)
                    }
                    val onLink = linkHandler as (Any?) -> Unit
                    composerImpl.endReplaceGroup()
                    val annotatedText = ComposeCall.value(composerImpl) { item.text.htmlText(onLink as ((String) -> Unit)?) }
                    // Weight 1 gives the text all the width left after the marker, so long text
                    // wraps inside the row.
                    val textModifier = compose.bridge.RowScopeInstance.weight(companion, 1.0f).padding(start = Dimens.mediumSpacing)
                    val textBase = AppTheme.typography.bodyText
                    val textLineHeight = 24.sp
                    val textStyle = textBase.copy(
                        fontSize = 16.sp, lineHeight = textLineHeight
                    )
                    compose.bridge.Text(annotatedText, textModifier, AppTheme.colors.textPrimary.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, textStyle, composerImpl, 0, 0, 131064)
                    composerImpl.endNode()
                }
                composerImpl.endReplaceGroup()
                composerImpl.endNode()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { composer, _ -> bulletList(items, onLinkClick, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Composable paragraph: full-width HTML text with top spacing, 16sp on a 24sp line height.
         * Its links go to onLinkClick through a remembered CallbackAdapter built with 3. It skips
         * at 18, when both text and onLinkClick are unchanged.
         */
        @JvmStatic
        fun paragraph(text: String, onLinkClick: Function1<*, *>, composer: androidx.compose.runtime.Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-1356233161)
            val dirty = (if (composerImpl.changed(text)) 4 else 2) or changed or (if (composerImpl.changedInstance(onLinkClick)) 32 else 16)
            if ((dirty and 0x13) == 18 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val textModifier = androidx.compose.ui.Modifier.Companion.fillMaxWidth(1.0f).padding(top = Dimens.topSpacing)
                composerImpl.startReplaceGroup(5004770)
                val listenerChanged = (dirty and 0x70) == 32
                var linkHandler = composerImpl.rememberedValue()
                if (listenerChanged || linkHandler == androidx.compose.runtime.Composer.Empty) {
                    linkHandler = CallbackAdapter(onLinkClick, 3)
                    composerImpl.updateRememberedValue(linkHandler)
                }
                val onLink = linkHandler as (Any?) -> Unit
                composerImpl.endReplaceGroup()
                val annotatedText = ComposeCall.value(composerImpl) { text.htmlText(onLink as ((String) -> Unit)?) }
                val baseStyle = AppTheme.typography.bodyText
                val lineHeight = 24.sp
                val style = baseStyle.copy(fontSize = 16.sp, lineHeight = lineHeight)
                compose.bridge.Text(annotatedText, textModifier, AppTheme.colors.textPrimary.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, style, composerImpl, 0, 0, 131064)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { composer, _ -> paragraph(text, onLinkClick, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Composable form field: a label in label style and, only when showInput is true, a text
         * input below it showing value. Both input callbacks are CallbackAdapter instances over
         * the same onValueChange, built with 0 and 1 and passed as the field's fourth and fifth
         * arguments. Four argument slots give the skip value 1170.
         */
        @JvmStatic
        fun labeledInput(
            label: String,
            showInput: Boolean,
            value: String?,
            onValueChange: Function1<*, *>,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(1025150760)
            val dirty = changed or (if (composerImpl.changed(label)) 4 else 2) or (if (composerImpl.changed(showInput)) 32 else 16) or
                    (if (composerImpl.changed(value)) 256 else 128) or (if (composerImpl.changedInstance(onValueChange)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val emptyMarker = androidx.compose.runtime.Composer.Empty
                val companion = androidx.compose.ui.Modifier.Companion
                val columnModifier = companion.padding(vertical = Dimens.itemSpacing)
                val arrangement = Arrangement.Top
                val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(arrangement, Alignment.Start, composerImpl, 0)
                val compositeKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, columnModifier)
                val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(composerImpl, localMap, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setCompositeKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                    composerImpl.updateRememberedValue(compositeKeyHash); composerImpl.apply(compositeKeyHash, setCompositeKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                val labelStyle = AppTheme.typography.label
                // dirty and 0xe passes label's slot on as Text's first argument.
                compose.bridge.Text(label, null, AppTheme.colors.textPrimary.value.toLong(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composerImpl, dirty and 0xe, 0, 65530)
                composerImpl.startReplaceGroup(-749343337)
                if (showInput) {
                    composerImpl.startReplaceGroup(5004770)
                    // Bits 0x1c00 hold onValueChange's slot, and 2048 there means it changed. That
                    // rebuilds both adapters together, so they always wrap the same callback.
                    val callbackFlags = dirty and 0x1c00
                    val firstChanged = callbackFlags == 2048
                    var firstHandler = composerImpl.rememberedValue()
                    if (firstChanged || firstHandler == emptyMarker) {
                        firstHandler = CallbackAdapter(onValueChange, 0)
                        composerImpl.updateRememberedValue(firstHandler)
                    }
                    val onFirst = firstHandler as (Any?) -> Unit
                    composerImpl.endReplaceGroup()
                    composerImpl.startReplaceGroup(5004770)
                    val secondChanged = callbackFlags == 2048
                    var secondHandler = composerImpl.rememberedValue()
                    if (secondChanged || secondHandler == emptyMarker) {
                        secondHandler = CallbackAdapter(onValueChange, 1)
                        composerImpl.updateRememberedValue(secondHandler)
                    }
                    val onSecond = secondHandler as (Any?) -> Unit
                    composerImpl.endReplaceGroup()
                    val colors = AppTheme.colors
                    // size fixes an inputWidth square, and the padding that follows insets the
                    // area that the circular shadow and then the rectangular background paint.
                    val shadowModifier = (companion.padding(top = Dimens.smallSpacing).size(Dimens.inputWidth)).padding(Dimens.inputPadding)
                        .shadow(Dimens.inputElevation, CircleShape)
                    val backgroundColors = AppTheme.colors
                    val rectangle = RectangleShape
                    val inputModifier = shadowModifier.background(backgroundColors.surfaceSecondary, rectangle)
                    // The flags shift value's slot from bits 7 to 9 down to bits 4 to 6, the
                    // field's second argument. 6 marks the fixed true first argument by setting
                    // both low bits of its slot.
                    TextInput.field(
                        true, value, null, onFirst, onSecond, colors.text.value.toLong(), null, inputModifier, null, composerImpl,
                        ((dirty shr 3) and 0x70) or 6, 324
                    )
                }
                composerImpl.endReplaceGroup()
                composerImpl.endNode()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { composer, _ -> labeledInput(label, showInput, value, onValueChange, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Composable news feed: a lazy column with a remembered list state and vertical content
         * padding, whose items come from NewsListContent. Five argument slots give the skip value
         * 9362, that is 2 + 16 + 128 + 1024 + 8192.
         */
        @JvmStatic
        fun newsList(
            modifier: androidx.compose.ui.Modifier,
            news: NewsList,
            onItemSelect: Function1<*, *>,
            onVideoPlay: Function1<*, *>,
            onSectionClick: Function1<*, *>,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-1200816406)
            val dirty = changed or (if (composerImpl.changed(modifier)) 4 else 2) or (if (composerImpl.changedInstance(news)) 32 else 16) or
                    (if (composerImpl.changedInstance(onItemSelect)) 256 else 128) or (if (composerImpl.changedInstance(onVideoPlay)) 2048 else 1024) or
                    (if (composerImpl.changedInstance(onSectionClick)) 16384 else 8192)
            if ((dirty and 0x2493) == 9362 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val emptyMarker = androidx.compose.runtime.Composer.Empty
                val spacing = Dimens.listSpacing
                val listState = ComposeCall.value(composerImpl) { androidx.compose.foundation.lazy.rememberLazyListState() }
                val contentPadding = PaddingValues(vertical = Dimens.contentPadding)
                composerImpl.startReplaceGroup(-1224400529)
                val newsChanged = composerImpl.changedInstance(news)
                // The content lambda is rebuilt when onItemSelect (256 in bits 7 to 9),
                // onVideoPlay (2048 in bits 10 to 12) or onSectionClick (16384 in bits 13 to 15)
                // changed, or when spacing or news compare as changed. A change to modifier alone
                // keeps the lambda.
                val invalid = ((dirty and 0x380) == 256) or
                        (((dirty and 0x1c00) == 2048) or (composerImpl.changed(spacing) or newsChanged)) or
                        ((0xe000 and dirty) == 16384)
                var listContent = composerImpl.rememberedValue()
                if (invalid || listContent == emptyMarker) {
                    // NewsListContent takes onVideoPlay before onItemSelect, the reverse of this
                    // function's parameter order. Both have the same type, so swapping them here
                    // would still compile.
                    listContent = NewsListContent(news, onVideoPlay, onItemSelect, onSectionClick)
                    composerImpl.updateRememberedValue(listContent)
                }
                val content = listContent as (Any?) -> Unit
                composerImpl.endReplaceGroup()
                // dirty and 0xe passes modifier's slot on as the lazy column's first argument.
                uikit.Lists.lazyColumn(modifier, listState, contentPadding, null, null, null, false, content, composerImpl, dirty and 0xe, 248)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { composer, _ -> newsList(modifier, news, onItemSelect, onVideoPlay, onSectionClick, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Composable printed-edition reader. It gets the PrintedEditionViewModel from the nearest
         * ViewModelStoreOwner through a Hilt factory, collects its uiState, and shows a full-size
         * column with a top bar and a horizontal pager of PrintedEditionContent pages. Back
         * presses run PrintedEditionAction with 0 on the view model, and the top bar's close
         * action runs it with 1. Without a ViewModelStoreOwner in the composition it throws
         * IllegalStateException.
         */
        @JvmStatic
        fun printedEditionScreen(url: String?, composer: androidx.compose.runtime.Composer, changed: Int) {
            val composerImpl = composer
            composerImpl.startRestartGroup(1983420993)
            // With a single argument, the body is skipped only when url is unchanged (2), bit 0 is
            // clear and the composer allows skipping.
            if ((((if (composerImpl.changed(url)) 4 else 2) or changed) and 3) == 2 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                composerImpl.startReplaceableGroup(1890788296)
                val owner = ComposeCall.value(composerImpl) { LocalViewModelStoreOwner.current }
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = compose.bridge.HiltViewModelFactory.createHiltViewModelFactory(owner, composerImpl, 0)
                composerImpl.startReplaceableGroup(1729797275)
                // Owners that supply default creation extras pass them on to the view model; other
                // owners get CreationExtras.Empty.
                val extras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    androidx.lifecycle.viewmodel.CreationExtras.Empty
                }
                val resolved = ComposeCall.value(composerImpl) { viewModel(PrintedEditionViewModel::class.java, owner, null, factory, extras) }
                composerImpl.endReplaceGroup()
                composerImpl.endReplaceGroup()
                val viewModel = resolved as PrintedEditionViewModel
                val uiState = ComposeCall.value(composerImpl) { viewModel.uiState.collectAsState() }
                val context = composerImpl.consume(androidx.compose.ui.platform.LocalContext) as Context
                composerImpl.startReplaceGroup(5004770)
                val viewModelChanged = composerImpl.changedInstance(viewModel)
                var backAction = composerImpl.rememberedValue()
                val emptyMarker = androidx.compose.runtime.Composer.Empty
                if (viewModelChanged || backAction == emptyMarker) {
                    // Both actions are rebuilt only when a different view model instance arrives,
                    // so the lambdas given to BackHandler and the top bar stay the same across
                    // passes.
                    backAction = PrintedEditionAction(viewModel, 0)
                    composerImpl.updateRememberedValue(backAction)
                }
                val onBack = backAction as () -> Unit
                composerImpl.endReplaceGroup()
                ComposeCall.call(composerImpl) { androidx.activity.compose.BackHandler(onBack = onBack as () -> Unit) }
                // pendingBack is read during composition. When set, the screen navigates up with
                // RightLeft and clears the flag at once, so the next pass does not navigate a
                // second time.
                if (viewModel.pendingBack) {
                    applyRightLeftTransition(viewModel.navigator)
                    viewModel.pendingBack = false
                }
                val columnModifier = androidx.compose.ui.Modifier.Companion.fillMaxSize(1.0f)
                val arrangement = Arrangement.Top
                val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(arrangement, Alignment.Start, composerImpl, 0)
                val compositeKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, columnModifier)
                val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(composerImpl, localMap, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setCompositeKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                    composerImpl.updateRememberedValue(compositeKeyHash); composerImpl.apply(compositeKeyHash, setCompositeKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                val title = compose.bridge.stringResource(R.string.printed_edition, composerImpl, 0)
                composerImpl.startReplaceGroup(5004770)
                val viewModelChangedAgain = composerImpl.changedInstance(viewModel)
                var closeAction = composerImpl.rememberedValue()
                if (viewModelChangedAgain || closeAction == emptyMarker) {
                    closeAction = PrintedEditionAction(viewModel, 1)
                    composerImpl.updateRememberedValue(closeAction)
                }
                val onClose = closeAction as () -> Unit
                composerImpl.endReplaceGroup()
                // The top bar gets the localised printed_edition title, null as its second
                // argument, and onClose.
                webtext.TextBlocks.topBar(title, null, onClose, composerImpl, 0, 6)
                composerImpl.startReplaceGroup(1849434622)
                var pageCountBlock = composerImpl.rememberedValue()
                if (pageCountBlock == emptyMarker) {
                    // The page count provider is remembered once and never rebuilt, so the pager
                    // keeps the same count source for the life of this composition.
                    pageCountBlock = PageCount(7)
                    composerImpl.updateRememberedValue(pageCountBlock)
                }
                val pageCount = pageCountBlock as () -> Int
                composerImpl.endReplaceGroup()
                // The pager starts on page 0; every other pager setting keeps its default.
                val pagerState = ComposeCall.value(composerImpl) { androidx.compose.foundation.pager.rememberPagerState(0, 0.0f, pageCount) }
                // The page content captures viewModel, context, url and the collected uiState.
                // Each page index from the pager is passed to it along with the current composer.
                val pageContent = ComposeCall.value(composerImpl) { rememberComposableLambda(1030524969, true, PrintedEditionContent(viewModel, context, url, uiState)) }
                ComposeCall.call(composerImpl) {
                    androidx.compose.foundation.pager.HorizontalPager(
                        state = pagerState,
                        pageContent = { page -> pageContent.invoke(this, page, androidx.compose.runtime.currentComposer, 0) }
                    )
                }
                composerImpl.endNode()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { composer, _ -> printedEditionScreen(url, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Composable follow-suggestions screen: a vertically scrolling column with a centred light
         * headline, the author suggestions, a divider, a spacer and the tag suggestions. Both
         * SuggestionsSection calls share onTagFollow, onTagClick and onListClick and differ only
         * in their list and expanded flag. Eight slots give the skip value 4793490, the sum 2 + 16
         * + 128 + 1024 + 8192 + 65536 + 524288 + 4194304.
         */
        @JvmStatic
        fun followSuggestions(
            authorSuggestions: List<*>,
            tagSuggestions: List<*>,
            authorsExpanded: Boolean,
            tagsExpanded: Boolean,
            onTagFollow: Function2<*, *, *>,
            onTagClick: Function2<*, *, *>,
            onListClick: Function1<*, *>,
            emptyScreenViewAnalytics: () -> Unit,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
        ) {
            val composerImpl = composer
            composerImpl.startRestartGroup(-1945216709)
            val dirty = changed or (if (composerImpl.changedInstance(authorSuggestions)) 4 else 2) or
                    (if (composerImpl.changedInstance(tagSuggestions)) 32 else 16) or (if (composerImpl.changed(authorsExpanded)) 256 else 128) or
                    (if (composerImpl.changed(tagsExpanded)) 2048 else 1024) or (if (composerImpl.changedInstance(onTagFollow)) 16384 else 8192) or
                    (if (composerImpl.changedInstance(onTagClick)) 131072 else 65536) or
                    (if (composerImpl.changedInstance(onListClick)) 1048576 else 524288) or
                    (if (composerImpl.changedInstance(emptyScreenViewAnalytics)) 8388608 else 4194304)
            if ((0x492493 and dirty) == 4793490 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                val scrollState = ComposeCall.value(composerImpl) { rememberScrollState() }
                val resumeEvent = Lifecycle.Event.ON_RESUME
                composerImpl.startReplaceGroup(5004770)
                // Bits 0x1c00000 hold emptyScreenViewAnalytics' slot. 8388608 there means a new
                // callback, so the resume action is rebuilt to call it.
                val analyticsChanged = (0x1c00000 and dirty) == 8388608
                var resumeAction = composerImpl.rememberedValue()
                if (analyticsChanged || resumeAction == androidx.compose.runtime.Composer.Empty) {
                    resumeAction = InvokeAction(15, emptyScreenViewAnalytics)
                    composerImpl.updateRememberedValue(resumeAction)
                }
                val onResume = resumeAction as () -> Unit
                composerImpl.endReplaceGroup()
                // LifecycleEventEffect runs onResume on every ON_RESUME of the lifecycle owner,
                // not only the first. The analytics callback therefore fires again each time the
                // screen resumes.
                ComposeCall.call(composerImpl) { androidx.lifecycle.compose.LifecycleEventEffect(resumeEvent, onEvent = onResume) }
                val companion = androidx.compose.ui.Modifier.Companion
                val columnModifier = companion.verticalScroll(scrollState)
                val arrangement = Arrangement.Top
                val columnPolicy = compose.bridge.ColumnMeasurePolicy.columnMeasurePolicy(arrangement, Alignment.Start, composerImpl, 0)
                val compositeKeyHash = composerImpl.compoundKeyHash
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = compose.bridge.MaterializeModifier.materializeModifier(composerImpl, columnModifier)
                val nodeFactory = compose.bridge.ComposeUiNodeCompanion.getConstructor()
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                compose.bridge.UpdaterSet.set(composerImpl, columnPolicy, compose.bridge.ComposeUiNodeCompanion.getSetMeasurePolicy())
                compose.bridge.UpdaterSet.set(composerImpl, localMap, compose.bridge.ComposeUiNodeCompanion.getSetResolvedCompositionLocals())
                val setCompositeKeyHash = compose.bridge.ComposeUiNodeCompanion.getSetCompositeKeyHash()
                if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                    composerImpl.updateRememberedValue(compositeKeyHash); composerImpl.apply(compositeKeyHash, setCompositeKeyHash)
                }
                compose.bridge.UpdaterSet.set(composerImpl, materialized, compose.bridge.ComposeUiNodeCompanion.getSetModifier())
                val heading = compose.bridge.stringResource(R.string.follow_authortag_suggestion, composerImpl, 0)
                val colors = AppTheme.colors
                val baseStyle = AppTheme.typography.headline
                val headingStyle = baseStyle.copy(fontWeight = androidx.compose.ui.text.font.FontWeight.Light)
                val centerHorizontally = Alignment.CenterHorizontally
                val element = compose.bridge.ColumnScopeInstance.align(androidx.compose.ui.Modifier, centerHorizontally)
                val verticalPadding = Dimens.verticalPadding
                // The centred heading gets outerPadding horizontally and verticalPadding
                // vertically.
                val headingModifier = element.padding(Dimens.outerPadding, verticalPadding)
                val align = TextAlign.Center
                compose.bridge.Text(heading, headingModifier, colors.textPrimary.value.toLong(), 0L, null, null, null, 0L, null, align, 0L, 0, false, 0, 0, null, headingStyle, composerImpl, 0, 0, 65016)
                val shiftedFlags = dirty shr 9
                val tagFollowFlags = shiftedFlags and 0x70
                val tagClickFlags = shiftedFlags and 0x380
                val listClickFlags = (dirty shr 6) and 0xe000
                ComposeCall.call(composerImpl) { aps.ads.CommonUtils.SuggestionsSection(
                    authorSuggestions, onTagFollow, onTagClick, authorsExpanded, onListClick) }
                ComposeCall.call(composerImpl) { androidx.compose.material3.HorizontalDivider(companion.height(Dimens.borderWidth), color = AppTheme.colors.divider) }
                // The empty Box with bottom padding only adds sectionSpacing of space between the
                // divider and the tag section.
                compose.bridge.Box(companion.padding(bottom = Dimens.sectionSpacing), composerImpl, 0)
                ComposeCall.call(composerImpl) { aps.ads.CommonUtils.SuggestionsSection(
                    tagSuggestions, onTagFollow, onTagClick, tagsExpanded, onListClick) }
                composerImpl.endNode()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { composer, _ -> followSuggestions(authorSuggestions, tagSuggestions, authorsExpanded, tagsExpanded, onTagFollow, onTagClick, onListClick, emptyScreenViewAnalytics, composer, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1)) }
            }
        }

        /**
         * Composable wrapper around Material's non-clickable Surface. Bits of defaults select
         * defaults: 2 gives RectangleShape, 8 derives contentColor from color with
         * contentColorFor, and 0x20 sets tonal elevation to 0. Colours travel as Long and are
         * rebuilt with Color(color.toULong()), which keeps the raw bits. Seven slots give the skip
         * value 599186.
         */
        @JvmStatic
        fun surface(
            modifier: androidx.compose.ui.Modifier,
            shape: Shape?,
            color: Long,
            contentColor: Long,
            tonalElevation: Float,
            content: androidx.compose.runtime.internal.ComposableLambda,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
            defaults: Int,
        ) {
            var contentColorValue = contentColor
            var tonalElevationValue = tonalElevation
            val composerImpl = composer
            composerImpl.startRestartGroup(1412203386)
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            // Bit 2 of defaults marks shape as defaulted: its slot is set to 0x30 without any
            // comparison, and RectangleShape replaces the value below.
            val shapeDefault = defaults and 2
            var shapeValue = shape
            if (shapeDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(shape)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(color)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                val contentColorFlag = if ((defaults and 8) == 0 && composerImpl.changed(contentColorValue)) 2048 else 1024
                dirty = dirty or contentColorFlag
            }
            if ((defaults and 0x10) != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changed(null)) 16384 else 8192)
            }
            val elevationDefault = defaults and 0x20
            if (elevationDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(tonalElevationValue)) 131072 else 65536)
            }
            val finalDirty = if ((0x180000 and changed) == 0) {
                dirty or (if (composerImpl.changedInstance(content)) 1048576 else 524288)
            } else {
                dirty
            }
            // Example: all seven arguments unchanged give 599186. Any changed argument moves its
            // slot to the higher value, and the test fails.
            if ((finalDirty and 0x92493) == 599186 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                composerImpl.startDefaults()
                // On a restart with valid defaults, the default block is skipped. The values
                // resolved on the first pass come back through updateScope, which passes
                // shapeValue, contentColorValue and tonalElevationValue instead of the originals.
                if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                    composerImpl.skipToGroupEnd()
                } else {
                    if (shapeDefault != 0) {
                        shapeValue = RectangleShape
                    }
                    if ((defaults and 8) != 0) {
                        // contentColorFor returns the theme's matching on-colour when color is one
                        // of the theme colours, and the current content colour otherwise.
                        contentColorValue = ComposeCall.value(composerImpl) { androidx.compose.material.contentColorFor(Color(color.toULong())) }.value.toLong()
                    }
                    if (elevationDefault != 0) {
                        tonalElevationValue = 0f
                    }
                }
                composerImpl.endDefaults()
                // Material's Surface provides the content colour and the accumulated elevation to
                // the content and draws the shape, colour and tonal elevation.
                ComposeCall.call(composerImpl) { androidx.compose.material.Surface(modifier, shapeValue ?: RectangleShape, Color(color.toULong()), Color(contentColorValue.toULong()), null, Dp(tonalElevationValue), content as @androidx.compose.runtime.Composable () -> Unit) }
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> surface(modifier, shapeValue, color, contentColorValue, tonalElevationValue, content, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        /**
         * Composable wrapper around Material's clickable Surface, an experimental overload, hence
         * the opt-in. Bit 4 of defaults makes enabled true and bit 0x40 drops the border; all
         * other arguments pass through as given. Ten slots give the skip value 306783378 under
         * mask 0x12492493.
         */
        @JvmStatic
        @OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
        fun clickableSurface(
            onClick: () -> Unit,
            modifier: androidx.compose.ui.Modifier,
            enabled: Boolean,
            shape: Shape,
            color: Long,
            contentColor: Long,
            border: androidx.compose.foundation.BorderStroke?,
            tonalElevation: Float,
            interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?,
            content: androidx.compose.runtime.internal.ComposableLambda,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
            defaults: Int,
        ) {
            var enabledValue = enabled
            val composerImpl = composer
            composerImpl.startRestartGroup(1560876237)
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.changedInstance(onClick)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(modifier)) 32 else 16)
            }
            // Bit 4 of defaults marks enabled as defaulted, so its slot is filled without any
            // comparison and true is used below.
            val enabledDefault = defaults and 4
            if (enabledDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(enabledValue)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changed(shape)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changed(color)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(contentColor)) 131072 else 65536)
            }
            val borderDefault = defaults and 0x40
            var borderValue = border
            if (borderDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(border)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(tonalElevation)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changed(interactionSource)) 67108864 else 33554432)
            }
            val finalDirty = if ((changed and 0x30000000) == 0) {
                dirty or (if (composerImpl.changedInstance(content)) 536870912 else 268435456)
            } else {
                dirty
            }
            if ((finalDirty and 0x12492493) == 306783378 && composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            } else {
                composerImpl.startDefaults()
                if ((changed and 1) != 0 && !composerImpl.defaultsInvalid) {
                    composerImpl.skipToGroupEnd()
                } else {
                    if (enabledDefault != 0) {
                        enabledValue = true
                    }
                    if (borderDefault != 0) {
                        borderValue = null
                    }
                }
                composerImpl.endDefaults()
                ComposeCall.call(composerImpl) { androidx.compose.material.Surface(onClick, modifier, enabledValue, shape, Color(color.toULong()), Color(contentColor.toULong()), borderValue, Dp(tonalElevation), interactionSource, content as @androidx.compose.runtime.Composable () -> Unit) }
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // The restart passes the resolved enabledValue and borderValue, so defaults
                // applied once stay applied.
                scope.updateScope { c, _ -> clickableSurface(onClick, modifier, enabledValue, shape, color, contentColor, borderValue, tonalElevation, interactionSource, content, c, compose.bridge.UpdateChangedFlags.updateChangedFlags(changed or 1), defaults) }
            }
        }

        /**
         * Builds the modifier chain of a plain surface: shadow first, then an optional border,
         * then the background, then a clip to shape. The shadow does not clip content because its
         * last argument is false, and the final clip keeps children inside shape. A null border
         * adds nothing. Example: a rounded shape with a 1dp border draws the shadow, the border
         * and the fill, then clips children to the rounded outline.
         */
        @JvmStatic
        fun surfaceModifier(modifier: androidx.compose.ui.Modifier, shape: Shape, color: Long, border: androidx.compose.foundation.BorderStroke?, shadowElevation: Float): androidx.compose.ui.Modifier {
            val shadowModifier = modifier.shadow(Dp(shadowElevation), shape, false)
            val borderModifier: androidx.compose.ui.Modifier
            if (border != null) {
                val companion = androidx.compose.ui.Modifier.Companion
                val brush = border.brush
                borderModifier = companion.border(border.width, brush, shape)
            } else {
                borderModifier = androidx.compose.ui.Modifier.Companion
            }
            return (shadowModifier.then(borderModifier).background(Color(color.toULong()), shape)).clip(shape)
        }

        /**
         * Colours are raw Color bits in a Long, and the toULong and toLong round trip keeps every
         * bit. Equality with the theme surface is therefore exact: a surface colour with a
         * different alpha is returned untinted.
         */
        @JvmStatic
        fun tintForElevation(color: Long, elevationOverlay: androidx.compose.material.ElevationOverlay?, elevation: Float, composer: androidx.compose.runtime.Composer): Long {
            // The overlay only applies when the color equals the theme's surface color and an overlay
            // is supplied; it then tints by elevation (none at zero elevation or in a light theme).
            // Any other color is returned as given.
            val surface = ComposeCall.value(composer) { androidx.compose.material.MaterialTheme.colors }.surface
            if (Color(color.toULong()) == surface && elevationOverlay != null) {
                return ComposeCall.value(composer) { elevationOverlay.apply(Color(color.toULong()), Dp(elevation)) }.value.toLong()
            }
            return color
        }

        /**
         * Walks the ContextWrapper chain through baseContext until it reaches an Activity. An
         * application context, any context that is not a wrapper, or a chain ending in null gives
         * null, because the loop stops at the first non-wrapper.
         */
        @JvmStatic
        fun findActivity(context: Context): Activity? {
            var currentContext = context
            while (currentContext is ContextWrapper) {
                if (currentContext is Activity) return currentContext
                currentContext = currentContext.baseContext
            }
            return null
        }

        /**
         * Maps a single-bit type, 1 up to 512, to that bit's position, 0 up to 9. Any other value,
         * including 0 and combinations such as 3, throws IllegalArgumentException. Example: 64
         * gives 6.
         */
        @JvmStatic
        fun typeToIndex(type: Int): Int {
            return when (type) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                512 -> 9
                else -> throw IllegalArgumentException(
                    "type needs to be >= FIRST and <= LAST, type=$type"
                )
            }
        }

        /**
         * Widens an IntArray into a new LongArray element by element, and returns a LongArray as
         * the same instance without copying. null and any other Serializable give null. Example:
         * intArrayOf(1, 2) gives longArrayOf(1, 2).
         */
        @JvmStatic
        fun toLongArray(obj: Serializable?): LongArray? {
            return when (obj) {
                is IntArray -> LongArray(obj.size) { obj[it].toLong() }
                is LongArray -> obj
                else -> null
            }
        }

        /**
         * Same walk as findActivity, but it stops only at a FragmentActivity. A plain Activity in
         * the chain is passed over, and the walk continues to its base context.
         */
        @JvmStatic
        fun findFragmentActivity(context: Context): FragmentActivity? {
            var currentContext = context
            while (currentContext is ContextWrapper) {
                if (currentContext is FragmentActivity) return currentContext
                currentContext = currentContext.baseContext
            }
            return null
        }

        /**
         * Euclidean distance between two points, computed in double through hypot, which avoids
         * overflow in the squares, then narrowed to float. Example: (0, 0) to (3, 4) gives 5.
         */
        @JvmStatic
        fun distance(xa: Float, ya: Float, xb: Float, yb: Float): Float {
            return Math.hypot((xb - xa).toDouble(), (yb - ya).toDouble()).toFloat()
        }

        /**
         * Returns the distance from (x, y) to the farthest corner of the rectangle from (0, 0) to
         * (width, height). Strict comparisons send ties to later corners, which carry the same
         * distance. Example: x 10, y 10, width 100, height 50 give corner distances of about 14.1,
         * 90.6, 98.5 and 41.2, so bottomRight, about 98.5, is returned.
         */
        @JvmStatic
        fun maxCornerDistance(x: Float, y: Float, width: Float, height: Float): Float {
            val topLeft = distance(x, y, 0f, 0f)
            val topRight = distance(x, y, width, 0f)
            val bottomRight = distance(x, y, width, height)
            val bottomLeft = distance(x, y, 0f, height)

            return if (topLeft > topRight && topLeft > bottomRight && topLeft > bottomLeft) {
                topLeft
            } else if (topRight > bottomRight && topRight > bottomLeft) {
                topRight
            } else if (bottomRight > bottomLeft) {
                bottomRight
            } else {
                bottomLeft
            }
        }

        /**
         * Returns null when the configuration holds no value for key, instead of throwing as the
         * indexing get does.
         */
        @JvmStatic
        fun <T : Any> androidx.compose.ui.semantics.SemanticsConfiguration.getValueOrNull(key: androidx.compose.ui.semantics.SemanticsPropertyKey<T>): T? {
            return getOrNull(key)
        }
    }

    /**
     * Defaults for the drag callbacks: both ranges report 0 and the event hooks do nothing, so
     * subclasses override only the ones they need.
     */
    open fun getHorizontalDragRange(child: View): Int {
        return 0
    }

    open fun getVerticalDragRange(): Int {
        return 0
    }

    open fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {
    }

    open fun onEdgeDetected(edgeFlags: Int) {
    }

    open fun onViewCaptured(capturedChild: View, activePointerId: Int) {
    }

    // AndroidSVG's SVGAndroidRenderer.TextProcessor.doTextContainer(SVG.TextContainer); that container class is
    // package-private (obfuscated pd.b2_2), so the parameter stands as Any.
    open fun canHandle(request: Any?): Boolean {
        // Accepts any request, null included.
        return true
    }

    /**
     * Starts a sign-in chain for auth. auth.j is read under auth's lock. If it is not null and its
     * zzahs response, read under a lock on its a member, returns true from zzc for
     * EMAIL_PASSWORD_PROVIDER, the task from its o call is chained through nameHolder and then an
     * x_2 continuation. Otherwise createRecaptchaTask(null) runs, and its task goes through an x_2
     * continuation built with 4 and false and given action, auth, email and nameHolder. Either
     * way, the Task returned is the end of that chain.
     */
    open fun signInWithRecaptcha(
        auth: FirebaseAuth,
        email: String?,
        action: RecaptchaAction?,
    ): Task<*> {
        val nameHolder = x9.j_2()
        nameHolder.b = this
        val currentUser = synchronized(auth) { auth.j }
        if (currentUser != null) {
            // Only users signed in with email and password go through the direct flow
            val isSignedInViaUsernameAndPassword = synchronized(currentUser.a) {
                val response = currentUser.c as zzahs?
                response != null && response.zzc("EMAIL_PASSWORD_PROVIDER")
            }
            // A null response counts as false, so such a user takes the createRecaptchaTask path.
            if (isSignedInViaUsernameAndPassword) {
                val task = currentUser.o(email, false, action)
                val continuation = com.google.firebase.messaging.x_2(email, currentUser, action, nameHolder)
                return task.continueWithTask(nameHolder).continueWithTask(continuation)
            }
        }
        val task = createRecaptchaTask(null)
        val continuation = com.google.firebase.messaging.x_2(4, false)
        continuation.d = action
        continuation.e = auth
        continuation.c = email
        continuation.f = nameHolder
        return task.continueWithTask(continuation)
    }

    /**
     * Of the abstract members, only createRecaptchaTask is called in this class, by
     * signInWithRecaptcha and always with null; the rest are left to subclasses.
     */
    abstract fun onViewDragStateChanged(state: Int)

    abstract fun onViewPositionChanged(child: View, left: Int, top: Int)

    abstract fun clampViewPositionVertical(top: Int, child: View): Int

    abstract fun clampViewPositionHorizontal(left: Int, child: View): Int

    abstract fun onViewFling(child: View, velocity: Float, angle: Float)

    abstract fun tryCaptureView(pointerId: Int, child: View): Boolean

    abstract fun onMessageReceived(filterDecorator: com.google.protobuf.ByteString)

    abstract fun onCompleted()

    abstract fun writeDouble(value: Double)

    /**
     * continueWithTask hands this task to the continuation whether it succeeded or failed, so the
     * x_2 continuation decides how a failure carries into signInWithRecaptcha's result.
     */
    abstract fun createRecaptchaTask(eventType: String?): Task<Any?>

    abstract fun onItemSelected(option: String)

    abstract fun writeLong(value: Long)

    abstract fun writeString(value: String)

}
