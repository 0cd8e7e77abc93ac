/*
 * Holds helpers used around login: a Compose news list, forwarding of account-manager events to
 * analytics, form-event tracking, a page reset and a verify check. Form tracking and the reset
 * both set the tracker's page name from the site and form ids and clear the sub name before
 * firing. This order makes the event or page view count against that form.
 */
package app.auth2

import analytics.AnalyticsTracker
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.common.base.VerifyException
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.sdkanalytics.model.EventTypeEntity
import common.Messages
import screens.DetailScreens
import dimens.Dimens
import tracking.UserEventType

/**
 * Shows the news in one full-size lazy column with bottom padding. The three list states are
 * remembered here so the tag, news and author scroll positions survive recomposition. The tag and
 * author states are passed into newsSectionItems along with the data and callbacks.
 */
@Composable
fun NewsSection(newsList: List<NewsCard>, tagsList: List<NewsCard>, authors: List<NewsCard>, topElementsToRespect: Int, goToTags: (String, String) -> Unit, showMore: (listFrom: GridCardLists) -> Unit, goToNews: (articleId: String) -> Unit, getNext: () -> Unit, goToVideo: (articleId: String) -> Unit) {
    val tagsScrollState = rememberLazyListState()
    val newsScrollState = rememberLazyListState()
    val authorsScrollState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier.fillMaxSize(1f),
        state = newsScrollState,
        contentPadding = PaddingValues(bottom = Dimens.bottomPadding),
    ) {
        newsSectionItems(
            newsList,
            topElementsToRespect,
            authors,
            tagsScrollState,
            showMore,
            goToTags,
            tagsList,
            authorsScrollState,
            goToNews,
            goToVideo,
            getNext,
        )
    }
}


internal const val ZERO = 0

/**
 * Suspends as long as the marcadoEvents flow keeps emitting, sending each event through a
 * MarcadoEventCollector built on the given tracker.
 */
suspend fun collectMarcadoEvents(
    tracker: AnalyticsTracker,
    accountManager: AccountManager
) {
    accountManager.marcadoEvents.collect(MarcadoEventCollector(tracker))
}

/**
 * The errors, trackword and registerType arguments are read only by the event types that use them,
 * so callers may omit them for the rest.
 */
fun AnalyticsTracker.trackFormEvent(
    siteUid: String,
    formId: String,
    eventType: UserEventType,
    errors: Map<String, String> = emptyMap(),
    trackword: String = "" ,
    registerType: String = "",
) {
    pageName = DetailScreens.pageName(siteUid, formId)
    pageSubName = ""
    when(eventType) {
        // Success and error labels put "epmas:" before the trackword, e.g. trackword "signup"
        // becomes "epmas:signup".
        UserEventType.FORM_SUCCESS -> trackEvent(
            event = EventTypeEntity.FORM_SUCESS.event,
            event_label = "epmas:${trackword}"
        )

        UserEventType.FORM_ERROR -> trackEvent(
            event = EventTypeEntity.FORM_ERROR.event,
            event_label = "epmas:${trackword}",
            event_category = errors.entries.joinToString(",", transform = {
                it.value
            })
        )
        UserEventType.USER_LOGIN_INIT -> trackEvent(
            event = EventTypeEntity.USER_LOGIN_INIT.event
        )
        // registerType is sent only for this event type.
        UserEventType.USER_LOGIN -> trackEvent(
            event = EventTypeEntity.USER_LOGIN.event,
            registeredSync = registerType
        )
        UserEventType.USER_REGISTER_INIT -> trackEvent(
            event = EventTypeEntity.USER_REGISTER_INIT.event
        )
        UserEventType.USER_PRE_REGISTER -> trackEvent(
            event = EventTypeEntity.USER_PRE_REGISTER.event
        )
        UserEventType.USER_REGISTER -> trackEvent(
            event = EventTypeEntity.USER_REGISTER.event
        )
    }

}


fun AnalyticsTracker.resetState(siteUid: String, formId: String) {

    pageName = DetailScreens.pageName(siteUid, formId)
    pageSubName = ""

    // Fires a page view with a null argument once the page name and sub name have been reset for
    // this form.
    trackPageView(null)

}

// Throws a VerifyException with the formatted message when the expression is false
fun verify(message: String, value: Any?, expression: Boolean) {
    if(!expression) {
        throw VerifyException(Messages.format(message, value))
    }
}
