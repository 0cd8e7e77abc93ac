/*
 * Decides whether a reader may open a story and, when they may not, builds the localized blocking
 * dialog to show. checkAccess() fetches the user's entitlements: a failed fetch gives a default
 * config, and otherwise the allowed sections, the user tier and the premium flag choose either
 * CAN_READ or a subscription dialog. buildDialog() looks up the remote-config dialogs for a key
 * and takes the entry for the current edition language, falling back to empty texts. The checker
 * also exposes the sign wall limit and the logged-in user id.
 */
package paywall

import app.content.model2.AccessLevel
import app.content.model2.UserTier
import app.adapter.Adapter2
import app.billing2.BlockingFeatureConfig
import app.remoteconfig.RemoteConfigRepository
import image.request.LanguageProvider
import result.ErrorResult
import result.SuccessResult
import permissions.PermissionsRepository
import app.remoteconfig2.RemoteConfigManager
import com.jalrevex.remoteconfig.data.entities.ConfigBusiness
import com.jalrevex.common_functions.domain.entities.user.UserEntitlements

/**
 * Entitlements come from permissionsRepository, dialog and business config from
 * remoteConfigManager, and the current language from getEditionUseCase.
 */
class PaywallAccessChecker(
    private val permissionsRepository: PermissionsRepository,
    private val userRepository: Adapter2?,
    val sessionManager: LanguageProvider?,
    private val remoteConfigManager: RemoteConfigManager,
    private val getEditionUseCase: RemoteConfigRepository
) {
    /**
     * Computed once on first read and kept afterward; it holds the "restricted_story" dialogs for
     * every language, keyed as buildDialog() indexes them.
     */
    val dialogConfig by lazy {
        remoteConfigManager.getLocalizedDialogs("restricted_story")
    }

    /**
     * How many articles a logged-out reader may open before the sign wall: the current edition's
     * business config "signwall_limit" (0 when it is missing or not a number).
     */
    val signWallLimit: Int
        get() = (remoteConfigManager.getBusinessConfig()[getEditionUseCase.languageProvider.currentLanguage()] as ConfigBusiness?)
            ?.signWallLimit?.trim()?.toIntOrNull() ?: 0

    /** The logged-in reader's id (arcId), empty when nobody is logged in. */
    fun userId(): String {
        // Without a user repository the id is empty.
        val holder = userRepository ?: return ""
        // When the repository's delegate is itself an Adapter2, the session is loaded from that
        // delegate instead.
        val session = (holder.delegate as? Adapter2 ?: holder).loadSession()
        return session?.arcId.orEmpty()
    }

    /**
     * Returns a default BlockingFeatureConfig on an ErrorResult, so a failed entitlement fetch
     * shows no dialog text.
     */
    suspend fun checkAccess(section: String, isLoggedIn: Boolean, isPremium: Boolean): BlockingFeatureConfig {
        return when (val result = permissionsRepository.getEntitlements()) {
            is ErrorResult -> BlockingFeatureConfig()
            is SuccessResult -> {
                val entitlements = result.value as UserEntitlements
                when {
                    // With no allowed sections at all, only isPremium picks the dialog: T2 for
                    // premium stories, T1 otherwise, and the section is not checked.
                    entitlements.allowedSections.isEmpty() -> {
                        if (isPremium) {
                            buildDialog(
                                accessType = AccessLevel.NEEDS_SUBS_T2,
                                isLoggedIn = isLoggedIn,
                                key = "restricted_story_t2"
                            )
                        } else {
                            buildDialog(
                                accessType = AccessLevel.NEEDS_SUBS_T1,
                                isLoggedIn = isLoggedIn,
                                key = "restricted_story"
                            )
                        }
                    }

                    (isPremium && entitlements.userLevel < UserTier.SUBSCRIBED_PREMIUM) ||
                            !entitlements.allowedSections.contains(section) -> {
                        // For example, with allowed sections ["sports"], a non-premium story in
                        // "politics" still gets the T2 dialog, as does a premium story for any
                        // tier below SUBSCRIBED_PREMIUM.
                        buildDialog(
                            accessType = AccessLevel.NEEDS_SUBS_T2,
                            isLoggedIn = isLoggedIn,
                            key = "restricted_story_t2"
                        )
                    }

                    else -> BlockingFeatureConfig(AccessLevel.CAN_READ, isLoggedIn = isLoggedIn)
                }
            }
        }
    }

    fun buildDialog(
        accessType: AccessLevel,
        isLoggedIn: Boolean,
        key: String
    ): BlockingFeatureConfig {
        val dialogs = remoteConfigManager.getLocalizedDialogs(key)

        // A language missing from the map leaves dialogConfig null, so every text below becomes
        // empty and linkText depends only on isLoggedIn.
        val dialogConfig = dialogs[getEditionUseCase.languageProvider.currentLanguage()]

        // The primary text prefers signup over cta. Logged-in readers get a null linkText, while
        // logged-out readers get link, then cta, then an empty string.
        return BlockingFeatureConfig(
            overlayType = accessType,
            isLoggedIn = isLoggedIn,
            title = dialogConfig?.title.orEmpty(),
            message = dialogConfig?.subtitle.orEmpty(),
            primaryActionText = dialogConfig?.signup ?: dialogConfig?.cta.orEmpty(),
            secondaryActionText = dialogConfig?.login.orEmpty(),
            linkText = if (!isLoggedIn) dialogConfig?.link ?: dialogConfig?.cta.orEmpty() else null
        )
    }
}
