/*
 * Declares the contract for building the screens and dialogs that the navigation layer opens. Each
 * method turns navigation input, usually a nullable Bundle, into a new fragment instance. Return
 * types differ by method, so callers can rely on BaseFragment, BaseDialogFragment, DialogFragment
 * or plain Fragment behavior as each method declares. Implementers must supply every abstract
 * method. Only the comments thread and premium confirmation methods have default bodies, which
 * build those fragments directly.
 */
package com.evsanor.dravino.android.navigation.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationFragment
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment

/**
 * Every Bundle parameter is nullable, so implementations must handle a call with no arguments. A
 * few methods take typed values instead, such as an Article, a service id or a NewspaperFilter.
 */
interface FragmentFactory {

    fun createOnboardingFragment(arguments: Bundle?): BaseFragment

    fun createAuthorizationFragment(arguments: Bundle?): BaseDialogFragment

    fun createRegistrationFragment(arguments: Bundle?): DialogFragment

    fun createEditPersonalInfoFragment(arguments: Bundle?): BaseDialogFragment

    /**
     * Like the push notifications, email consent and geofencing permission methods, this takes no
     * parameters, so the screen is built without any caller input.
     */
    fun createAboutFragment(): BaseFragment

    fun createSearchFragment(arguments: Bundle?): BaseFragment

    fun createLocalStoreFragment(arguments: Bundle?): BaseFragment

    fun createChannelsFragment(arguments: Bundle?): DialogFragment

    fun createWebViewFragment(article: Article?): BaseFragment

    fun createRadioFragment(arguments: Bundle?): BaseFragment

    fun createAccountsFragment(serviceId: Long?): BaseFragment

    fun createBooksFragment(arguments: Bundle?): Fragment

    fun createChangePasswordFragment(arguments: Bundle?): BaseDialogFragment

    fun createSettingsFragment(arguments: Bundle?): BaseFragment

    fun createNewOrderFragment(arguments: Bundle?): BaseFragment

    fun createPuzzleListFragment(arguments: Bundle?): BaseFragment

    fun createMyLibraryFragment(arguments: Bundle?): BaseFragment

    fun createMyLibrarySeeAllFragment(arguments: Bundle?): BaseFragment

    fun createTranslationSettingsFragment(arguments: Bundle?): BaseFragment

    fun createCollectionsFragment(bundle: Bundle?): DialogFragment

    fun createNewCatalogFragment(arguments: Bundle?): BaseFragment

    fun createListCatalogFragment(arguments: Bundle?): BaseFragment

    fun createPushNotificationsFragment(): BaseDialogFragment

    fun createEmailConsentFragment(): BaseDialogFragment

    fun createHomeFragment(arguments: Bundle?): BaseFragment

    fun createPremiumLandingFragment(arguments: Bundle?): DialogFragment

    fun createPaymentOptionsFragment(arguments: Bundle?): DialogFragment

    fun createOnboardingIntroFragment(arguments: Bundle?): BaseFragment

    fun createPublicationDetailsFragment(arguments: Bundle?): BaseFragment

    fun createPublicationDetailsFragmentNew(arguments: Bundle?): Fragment

    fun createPublicationsCategoryFragment(arguments: Bundle?): Fragment

    fun createBookReaderFragment(arguments: Bundle?): BaseFragment

    fun createBookDetailsFragment(arguments: Bundle?): BaseFragment

    fun createHotspotWelcomeFragment(useAsExpired: Boolean): BaseDialogFragment

    /**
     * Takes its options as typed parameters instead of a Bundle. The filter may be null, but all
     * three flags must be given.
     */
    fun createPublicationsListFragment(filter: NewspaperFilter?,
                                       haveIssues: Boolean,
                                       showOnlyTitles: Boolean,
                                       showPopupOnMissingContent: Boolean): BaseFragment

    fun createPublicationsSearchFragment(filter: NewspaperFilter?, showOnlyTitles: Boolean): BaseFragment

    fun createRequestAccountInfoFragment(arguments: Bundle?): DialogFragment

    fun createTrialAccessFragment(arguments: Bundle?): BaseFragment

    fun createOnboardingFinishedDialogFragment(bannerScreen: String?): DialogFragment

    fun createPublicationsIssuesFragment(filter: NewspaperFilter?): BaseFragment

    fun createHotspotMapFragment(bundle: Bundle?): BaseFragment

    fun createGeofencingPermissionFragment(): BaseDialogFragment

    /**
     * The return type is inferred from the newInstance call, so an override must return a
     * compatible type. postId may be null, but the article is required.
     */
    fun createCommentsFragment(article: Article, postId: String?, newspaperMode: Boolean) =
            CommentsThreadDialogFragment.newInstance(postId, newspaperMode).apply {
                // The article is assigned on the created instance after newInstance returns,
                // rather than being passed to newInstance along with postId and newspaperMode.
                this.article = article
            }

    /**
     * Passes the arguments unchanged to PremiumConfirmationFragment.getInstance, and
     * implementations may override this default.
     */
    fun createPremiumConfirmationFragment(arguments: Bundle?): DialogFragment {
        return PremiumConfirmationFragment.getInstance(arguments)
    }
}
