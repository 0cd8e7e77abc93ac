/*
 * Supplies the fragments the SDK's navigation can open. Only the about, home newsfeed and radio
 * screens are built here. Comments and premium confirmation fall back to the FragmentFactory
 * defaults, and every other screen throws NotImplementedError with a short message. Navigation
 * that reaches an unsupported screen therefore fails at once instead of showing a placeholder.
 */
package com.evsanor.sdk.navigation

import android.os.Bundle


import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.flow.NewsfeedFragment
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.navigation.fragment.FragmentFactory
import com.evsanor.dravino.android.radio.v2.ui.RadioFragment
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment
import com.evsanor.dravino.android.ui.about.AboutFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment

/**
 * NotImplementedError is a Kotlin Error, not an Exception, so a catch (e: Exception) around a
 * create call does not stop it.
 */
class SdkFragmentFactory : FragmentFactory {
    override fun createAboutFragment(): AboutFragment {
        return AboutFragment.newInstance()
    }

    /**
     * serviceId is ignored; account screens are never available here.
     */
    override fun createAccountsFragment(serviceId: Long?): BaseFragment {
        throw NotImplementedError("Not supported")
    }

    /**
     * Six methods here declare Nothing: authorization, local store, onboarding finished,
     * registration, request account info and translation settings. The compiler therefore treats
     * any call to them as never returning.
     */
    override fun createAuthorizationFragment(arguments: Bundle?): Nothing {
        throw NotImplementedError("Not supported")
    }

    override fun createBookDetailsFragment(arguments: Bundle?): BaseFragment {
        throw NotImplementedError("Books not supported in sdk.")
    }

    override fun createBookReaderFragment(arguments: Bundle?): BaseFragment {
        throw NotImplementedError("Books not supported in sdk.")
    }

    /**
     * Messages are not uniform: some name the screen, many just say Not supported, so the stack
     * trace is the reliable way to find the caller.
     */
    override fun createBooksFragment(arguments: Bundle?): Fragment {
        throw NotImplementedError("BooksFragment not supported in oem.")
    }

    override fun createChangePasswordFragment(arguments: Bundle?): BaseDialogFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createChannelsFragment(arguments: Bundle?): DialogFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createCollectionsFragment(bundle: Bundle?): DialogFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createEditPersonalInfoFragment(arguments: Bundle?): BaseDialogFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createEmailConsentFragment(): BaseDialogFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createGeofencingPermissionFragment(): BaseDialogFragment {
        throw NotImplementedError("Not supported")
    }

    /**
     * The arguments bundle, possibly null, is passed on unchanged to NewsfeedFragment.newInstance.
     */
    override fun createHomeFragment(arguments: Bundle?): NewsfeedFragment {
        return NewsfeedFragment.newInstance(arguments)
    }

    override fun createHotspotMapFragment(bundle: Bundle?): BaseFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createHotspotWelcomeFragment(useAsExpired: Boolean): BaseDialogFragment {
        throw NotImplementedError("Not supported")
    }

    /**
     * The list catalog shares the books message, so book-related screens all report the same text.
     */
    override fun createListCatalogFragment(arguments: Bundle?): BaseFragment {
        throw NotImplementedError("Books not supported in sdk.")
    }

    override fun createLocalStoreFragment(arguments: Bundle?): Nothing {
        throw NotImplementedError("Not supported")
    }

    override fun createMyLibraryFragment(arguments: Bundle?): BaseFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createMyLibrarySeeAllFragment(arguments: Bundle?): BaseFragment {
        throw NotImplementedError("Not supported")
    }

    /**
     * Catalog screens (new catalog, publication details, categories) throw as well; only the
     * newsfeed serves as the home entry.
     */
    override fun createNewCatalogFragment(arguments: Bundle?): BaseFragment {
        throw NotImplementedError("NewCatalogFragment not supported in sdk.")
    }

    override fun createNewOrderFragment(arguments: Bundle?): BaseFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createOnboardingFinishedDialogFragment(bannerScreen: String?): Nothing {
        throw NotImplementedError("Not supported")
    }

    override fun createOnboardingFragment(arguments: Bundle?): BaseFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createOnboardingIntroFragment(arguments: Bundle?): BaseFragment {
        throw NotImplementedError("Not supported")
    }

    /**
     * Payment and premium landing screens throw, while premium confirmation further down uses the
     * interface default.
     */
    override fun createPaymentOptionsFragment(arguments: Bundle?): DialogFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createPremiumLandingFragment(arguments: Bundle?): DialogFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createPublicationDetailsFragment(arguments: Bundle?): BaseFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createPublicationDetailsFragmentNew(arguments: Bundle?): Fragment {
        throw NotImplementedError("PublicationDetailsFragment not supported in sdk.")
    }

    override fun createPublicationsCategoryFragment(arguments: Bundle?): Fragment {
        throw NotImplementedError("PublicationsCategoryFragment not supported in sdk.")
    }

    /**
     * The filter is not read; the publication list, issues and search screens all throw.
     */
    override fun createPublicationsIssuesFragment(filter: NewspaperFilter?): BaseFragment {
        throw NotImplementedError("Not supported")
    }

    /**
     * None of the four flags matter, since the method throws before using them.
     */
    override fun createPublicationsListFragment(
        filter: NewspaperFilter?,
        haveIssues: Boolean,
        showOnlyTitles: Boolean,
        showPopupOnMissingContent: Boolean
    ): BaseFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createPublicationsSearchFragment(
        filter: NewspaperFilter?,
        showOnlyTitles: Boolean
    ): BaseFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createPushNotificationsFragment(): BaseDialogFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createPuzzleListFragment(arguments: Bundle?): BaseFragment {
        throw NotImplementedError("Puzzles not supported in sdk")
    }

    /**
     * Arguments, null included, go straight to RadioFragment.newInstance.
     */
    override fun createRadioFragment(arguments: Bundle?): BaseFragment {
        return RadioFragment.newInstance(arguments)
    }

    override fun createRegistrationFragment(arguments: Bundle?): Nothing {
        throw NotImplementedError("Not supported")
    }

    override fun createRequestAccountInfoFragment(arguments: Bundle?): Nothing {
        throw NotImplementedError("Not supported")
    }

    override fun createSearchFragment(arguments: Bundle?): BaseFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createSettingsFragment(arguments: Bundle?): BaseFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createTrialAccessFragment(arguments: Bundle?): BaseFragment {
        throw NotImplementedError("Not supported")
    }

    override fun createTranslationSettingsFragment(arguments: Bundle?): Nothing {
        throw NotImplementedError("Not supported")
    }

    /**
     * A null article is accepted by the signature but never reaches any code, since the method
     * throws.
     */
    override fun createWebViewFragment(article: Article?): BaseFragment {
        throw NotImplementedError("Not supported")
    }

    /**
     * Overrides only to call the FragmentFactory default, so behaviour is whatever that default
     * does; removing the override would change nothing in this class.
     */
    override fun createCommentsFragment(
        article: Article,
        postId: String?,
        newspaperMode: Boolean
    ): CommentsThreadDialogFragment {
        return super.createCommentsFragment(article, postId, newspaperMode)
    }

    /**
     * Same pass-through to the interface default as createCommentsFragment, here with the bundle
     * forwarded as given.
     */
    override fun createPremiumConfirmationFragment(bundle: Bundle?): DialogFragment {
        return super.createPremiumConfirmationFragment(bundle)
    }
}
