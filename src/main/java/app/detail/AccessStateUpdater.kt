/*
 * Computes the reader's access config for the current article and stores it in the view model's UI
 * state. It reads the article's restriction from articleParams and the login state from the
 * subscription manager, then picks a config for that restriction. The result is written with a
 * compare-and-set loop, so a concurrent change to the state is never overwritten. For anonymous
 * readers of non-premium, non-freemium, non-excluded content, it keeps a list of read article urls
 * in shared preferences and shows the sign wall once that list grows past the manager's limit.
 */
package app.detail

import android.content.SharedPreferences
import app.billing2.BlockingFeatureConfig
import app.callbacks4.CollectionUtils2
import app.content.model2.AccessLevel
import app.content.model2.ContentStatus
import preferences.PreferenceReader
import image.request.LanguageProvider

class AccessStateUpdater(
    val viewModel: NewsDetailViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        val currentUi = this.viewModel.uiState
        // Each pass rebuilds the config from fresh reads. If another writer changed uiState in the
        // meantime, compareAndSet fails and the loop repeats.
        while (true) {
            val currentValue = currentUi.value
            val currentState = currentValue as DetailUiState
            val subscription = this.viewModel.subscriptionManager
            val params = this.viewModel.articleParams
            val site = params.site
            val url = params.url
            val contentRestriction = params.contentRestriction
            // A non-empty user id means the reader is logged in
            val isLoggedIn = subscription.userId().length > 0

            val config = when (contentRestriction) {
                ContentStatus.EXCLUDED -> {
                    // Excluded content is always readable
                    BlockingFeatureConfig(AccessLevel.CAN_READ, isLoggedIn)
                }

                // FREEMIUM_T2 differs from FREEMIUM only in the third argument passed to
                // checkAccess.
                ContentStatus.FREEMIUM, ContentStatus.FREEMIUM_T2 -> {
                    // Freemium logic
                    subscription.checkAccess(
                        site,
                        isLoggedIn,
                        contentRestriction == ContentStatus.FREEMIUM_T2
                    )
                }

                else -> {
                    // Premium logic or open/free
                    val isStrictlyPremium = contentRestriction == ContentStatus.PREMIUM

                    if (isLoggedIn) {
                        BlockingFeatureConfig(AccessLevel.CAN_READ, isLoggedIn)
                    } else if (isStrictlyPremium) {
                        // Premium content requires login
                        subscription.buildDialog(
                            AccessLevel.NEEDS_LOGIN,
                            false,
                            "wall_signwall"
                        )
                    } else {
                        // Anonymous reader: check how many articles were already read
                        val defaultList = ArrayList<Any?>()
                        val prefs = subscription.sessionManager as LanguageProvider
                        // A missing key yields the empty default list, so a first-time reader
                        // starts at zero read articles.
                        val readList = PreferenceReader.read(
                            prefs.sharedPreferences,
                            "readArticles",
                            defaultList
                        ) as List<*>

                        val dialogLimit = subscription.signWallLimit

                        // Example with signWallLimit 5: a list of 5 urls still passes and grows to
                        // 6, and the next article then gets the wall. Once the list is over the
                        // limit, the wall shows even for a url already in it.
                        if (readList.size > dialogLimit) {
                            // Exceeded limit -> Wall
                            subscription.buildDialog(
                                AccessLevel.NEEDS_LOGIN,
                                false,
                                "wall_signwall"
                            )
                        } else {
                            // Under limit -> Add to list and allow
                            if (!readList.contains(url)) {
                                // On a retried pass the url is already saved, so the contains
                                // check keeps it from being added twice.
                                prefs.save(CollectionUtils2.plus(url, readList), "readArticles")
                            }
                            BlockingFeatureConfig(AccessLevel.CAN_READ, isLoggedIn)
                        }
                    }
                }
            }

            if (currentUi.compareAndSet(currentValue, currentState.copy(accessConfig = config))) {
                return
            }
        }
    }
}
