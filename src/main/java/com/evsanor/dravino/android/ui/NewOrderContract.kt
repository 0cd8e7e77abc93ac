/*
 * Defines the contract for a new-order screen built on the base ViewState, ViewAction and
 * ViewEffect types. State is an immutable snapshot that the view renders. Action carries input
 * from the view. Effect carries one-shot commands back to the view. Because every State field has
 * a default, a screen can start from State() and change by copying that value with new fields.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.core.Period
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.catalog.IssueDateInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.mylibrary.MyLibraryGroup
import com.evsanor.dravino.android.order.OrderModel
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress
import java.util.Date

/**
 * Serves only as a namespace for the nested types and has no members of its own.
 */
class NewOrderContract {

    /**
     * With all defaults, State() has no newspaper and a visible but disabled order button labelled
     * Read. Its download state is None, its issue balance is 0 and its lists are empty or null.
     */
    data class State(
        val newspaper: Newspaper? = null,
        val isOffline: Boolean = false,
        val showFullDate: Boolean = false,
        val mastHeadUrl: String? = null,
        val mastheadTitle: String? = null,
        val subItems: List<OrderModel.SubItems> = listOf(),
        val calendarDate: Date? = null,
        val calendarIssueDate: List<IssueDateInfo>? = null,
        val calendarPeriod: Period? = null,
        val openOnSelectedDate: Boolean = false,
        val isSubscriptionsChecked: Boolean = false,
        val isSupplementVisible: Boolean = false,
        val isSupplementChecked: Boolean = false,
        val isSupplementEnabled: Boolean = false,
        val orderButtonText: OrderButtonType = OrderButtonType.Read,
        val orderButtonTag: String? = null,
        val isOrderButtonVisible: Boolean = true,
        val isOrderButtonEnabled: Boolean = false,
        val isRemainingVisible: Boolean = false,
        val remainingStatus: UserSubscriptionStatus? = null,
        val sourceState: SourceState? = null,
        val myLibraryGroup: MyLibraryGroup? = null,
        val downloadState: NewspaperDownloadProgress.StateEnum = NewspaperDownloadProgress.StateEnum.None,
        val isFavoriteCheck: Boolean = false,
        val isFavoriteVisible: Boolean = false,
        val isRadioEnabled: Boolean = false,
        val recent: List<Newspaper>? = null,
        val isAllPaymentOptionsVisible: Boolean = false,
        val isPaymentsLoading: Boolean = false,
        val hasValidIssueBalance: Boolean = false,
        val issueBalance: Int = 0,

        val coBrandingConfigurationItem: CoBrandingConfigurationItem? = null,
        val notificationTitlesItem: NotificationTitlesItem? = null,
        /** The publication has a premium paywall (a premium offer to show). */
        val hasPremium: Boolean = false
    ) : ViewState

    /**
     * Holds the available services and the selected one as separate nullable fields. Nothing here
     * requires selectedService to appear in services.
     */
    data class SourceState(
        val services: List<Service>?,
        val selectedService: Service?
    )

    /**
     * Actions without data are singleton objects and compare equal to themselves. Actions with
     * arguments are data classes, so two sends with the same arguments are equal.
     */
    sealed interface Action : ViewAction {
        /**
         * isOrdering defaults to null, which is a third case separate from true and false.
         */
        data class ButtonsStateUpdate(val isOrdering: Boolean? = null) : Action
        object OnPreviousDateSelected : Action
        object OnNextDateSelected : Action
        /**
         * openOnSelectedDate travels with the chosen issue, matching the State field of the same
         * name.
         */
        data class OnDateSelected(val issueInfo: IssueDateInfo, val openOnSelectedDate: Boolean) : Action
        object LibraryControllerChange : Action
        object ReloadAction : Action
        object FetchDates : Action
        object OnFavorite : Action
        object OnResumeAction : Action
        data class SelectSource(val service: Service) : Action
        data class OnSetSubscription(val isChecked: Boolean) : Action
        data class OnSetIncludeSupplements(val isChecked: Boolean) : Action
        data class OnFinish(val code: Int) : Action
        /**
         * Carries the measured masthead height together with the offline and forced-dark flags in
         * effect when the masthead loaded.
         */
        data class OnMastheadLoad(val height: Int, val isOffline: Boolean, val isForceDark: Boolean) :
            Action

        object TryToPurchase : Action
        data class UpdatePreviewSize(val newspaper: Newspaper) : Action
        data class OnSetNewspaper(val newspaper: Newspaper) : Action
        /**
         * tag is non-null here, while State.orderButtonTag is nullable. A sender taking the tag
         * from State must handle null before building this action.
         */
        data class OpenPaymentAction(val tag: String) : Action
    }

    /**
     * Effects are one-shot outputs, unlike State, which the view re-renders as a whole.
     */
    sealed interface Effect : ViewEffect {
        object OnDateLoadErrorDialog : Effect
        object InvalidateProgress : Effect
        data class Finish(val code: Int) : Effect
        data class ShowMessageDialog(val title: String, val message: String) : Effect
        object ResetThumbnailVertical : Effect
        data class OnLoadThumbnail(
            val selectedNewspaper: Newspaper,
            val dateInfo: IssueDateInfo
        ) : Effect

        data class AskForPurchase(val date: Date, val price: String) : Effect
        data class StartListenState(
            val selectedNewspaper: Newspaper,
            val date: Date,
            val service: Service
        ) : Effect

        /**
         * title is an Int here, while ShowMessageDialog takes a String title. The two dialog
         * effects therefore cannot take the same title value.
         */
        data class ShowErrorDialog(val title: Int, val message: String) : Effect
        object ShowProgressDialog : Effect
        object HideProgressDialog : Effect
        data class OpenPayment(val isAllOptions: Boolean) : Effect
        object InvalidateThumbnail : Effect
        data class OnStartDownload(
            val type: Int,
            val openOnReady: Boolean,
            val forceDownload: Boolean
        ) : Effect

        data class TrackNewspaperOrder(val selectedNewspaper: Newspaper) : Effect
    }

    /**
     * Holds the set of values for State.orderButtonText, whose default is Read.
     */
    enum class OrderButtonType {
        Read,
        BuyIssue,
        Subscribe,
        PremiumRead,
        InstallVersion,
    }
}
