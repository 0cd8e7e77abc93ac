package k8

import app.adapter.Adapter2
import app.content.model2.UserTier
import firestore.UserFirestoreSource

/**
 * The article and express detail screens' ad gate (SwitchingProvider 8 and the article detail):
 * built on the user's Firestore source and the session adapter, it tells whether the reader is a
 * premium subscriber, whose pages carry no ads.
 */
class AdsLoader(
    private val userSource: UserFirestoreSource,
    private val sessionAdapter: Adapter2
) {
    /**
     * Answers [onResult] with true when the signed-in user is a premium subscriber, so the ads of
     * [adUnitPath] are not shown; false for everyone else, including readers without a session.
     */
    fun loadAd(adUnitPath: String, onResult: (Boolean) -> Unit) {
        val user = (sessionAdapter.delegate as Adapter2).loadSession()
        onResult(user?.userLevel == UserTier.SUBSCRIBED_PREMIUM)
    }
}
