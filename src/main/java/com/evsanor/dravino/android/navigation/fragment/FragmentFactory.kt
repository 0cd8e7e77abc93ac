package com.evsanor.dravino.android.navigation.fragment

import android.os.Bundle

import androidx.fragment.app.i0_2
import androidx.fragment.app.w_2

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationFragment
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment

/**
 * One creator per screen. Most return a nullable fragment, so callers must handle null. Where an
 * arguments bundle is taken, it is passed to the created fragment and may itself be null.
 */
interface FragmentFactory {

    fun createOnboardingFragment(arguments: Bundle?): BaseFragment?

    fun createAuthorizationFragment(arguments: Bundle?): BaseDialogFragment?

    fun createRegistrationFragment(arguments: Bundle?): w_2?

    fun createEditPersonalInfoFragment(arguments: Bundle?): BaseDialogFragment?

    fun createAboutFragment(): BaseFragment?

    fun createSearchFragment(arguments: Bundle?): BaseFragment?

    fun createLocalStoreFragment(arguments: Bundle?): BaseFragment?

    fun createChannelsFragment(arguments: Bundle?): w_2?

    fun createWebViewFragment(article: Article?): BaseFragment

    fun createRadioFragment(arguments: Bundle?): BaseFragment?

    fun createAccountsFragment(serviceId: Long?): BaseFragment?

    fun createBooksFragment(arguments: Bundle?): i0_2?

    fun createChangePasswordFragment(arguments: Bundle?): BaseDialogFragment?

    fun createSettingsFragment(arguments: Bundle?): BaseFragment?

    fun createNewOrderFragment(arguments: Bundle?): BaseFragment?

    fun createPuzzleListFragment(arguments: Bundle?): BaseFragment?

    fun createMyLibraryFragment(arguments: Bundle?): BaseFragment?

    fun createMyLibrarySeeAllFragment(arguments: Bundle?): BaseFragment?

    fun createTranslationSettingsFragment(arguments: Bundle?): BaseFragment?

    fun createCollectionsFragment(bundle: Bundle?): w_2?

    fun createNewCatalogFragment(arguments: Bundle?): BaseFragment?

    fun createListCatalogFragment(arguments: Bundle?): BaseFragment?

    fun createPushNotificationsFragment(): BaseDialogFragment?

    fun createEmailConsentFragment(): BaseDialogFragment?

    fun createHomeFragment(arguments: Bundle?): BaseFragment?

    fun createPremiumLandingFragment(arguments: Bundle?): w_2?

    fun createPaymentOptionsFragment(arguments: Bundle?): w_2?

    fun createOnboardingIntroFragment(arguments: Bundle?): BaseFragment?

    fun createPublicationDetailsFragment(arguments: Bundle?): BaseFragment?

    fun createPublicationDetailsFragmentNew(arguments: Bundle?): i0_2?

    fun createPublicationsCategoryFragment(arguments: Bundle?): i0_2?

    fun createBookReaderFragment(arguments: Bundle?): BaseFragment?

    fun createBookDetailsFragment(arguments: Bundle?): BaseFragment?

    fun createHotspotWelcomeFragment(useAsExpired: Boolean): BaseDialogFragment?

    fun createPublicationsListFragment(filter: NewspaperFilter?,
                                       haveIssues: Boolean,
                                       showOnlyTitles: Boolean,
                                       showPopupOnMissingContent: Boolean): BaseFragment?

    fun createPublicationsSearchFragment(filter: NewspaperFilter?, showOnlyTitles: Boolean): BaseFragment?

    fun createRequestAccountInfoFragment(arguments: Bundle?): w_2?

    fun createTrialAccessFragment(arguments: Bundle?): BaseFragment?

    fun createOnboardingFinishedDialogFragment(bannerScreen: String?): w_2?

    fun createPublicationsIssuesFragment(filter: NewspaperFilter?): BaseFragment?

    fun createHotspotMapFragment(bundle: Bundle?): BaseFragment?

    fun createGeofencingPermissionFragment(): BaseDialogFragment?

    fun createCommentsFragment(article: Article, postId: String?, newspaperMode: Boolean) =
            CommentsThreadDialogFragment.newInstance(postId, newspaperMode).apply {
                // newInstance takes only the post id and the newspaper mode, so the article is
                // attached to the instance afterwards.
                setArticle(article)
            }

    /**
     * Default implementation that hands the arguments to PremiumConfirmationFragment.getInstance,
     * so implementers need not override it.
     */
    fun createPremiumConfirmationFragment(arguments: Bundle?): w_2? {
        return PremiumConfirmationFragment.getInstance(arguments)
    }
}
