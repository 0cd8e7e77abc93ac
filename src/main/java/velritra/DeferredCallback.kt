package velritra

import app.business.AreaBusiness
import app.business.ContentBusiness
import app.business.FrontPageBusiness
import app.compose.LandingViewModel
import app.dispatch8.ResponseHandler
import app.express.model.ExpressNews
import app.express.model.ExpressNewsLength
import app.network2.NetworkMonitor
import app.network2.NetworkType
import app.profile.ProfileViewModel
import app.content.model2.OEmbedBusiness
import com.jalrevex.common_functions.data.network.entities.request.OEmbedRequest
import com.jalrevex.common_functions.data.network.entities.response.OEmbedResponse
import result.SuccessResult

/**
 * The app's login-result callbacks that R8 merged under one name: [kind] picks the screen and
 * [target] is its view model. The account screens call it with the login's result, true when the
 * user is in.
 *
 * Kind 15: the profile hub reloads the profile (name, photo, subscription) after a login.
 * Kind 20: the subscription landing recomputes its step (products, link, already subscribed).
 * Kind 17: the network monitor publishes the network type it is given (NONE when no network is left).
 * Kind 1: maps the oEmbed answer for the [OEmbedRequest] in target to the embed's html and the
 * network's domain (null for no answer).
 * Kind 7: the sticky ad's bid answer (nothing to do; see the branch).
 * Kind 5: the article detail's refresh: the refreshed detail goes to the detail's result callback
 * in target (ContentRenderer kind 2) as a success.
 * Kind 3: the express section's page (a FrontPageBusiness; target the ExpressDependencies) as the express
 * digest's news: every story of its groups in the page's order, no cover picture.
 * Other kinds (the other front page mappers and the other screens' logins) are not written yet.
 */
class DeferredCallback(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        when (kind) {
            3 -> return (result as FrontPageBusiness?)?.areas.orEmpty().filterIsInstance<AreaBusiness>()
                .flatMap { it.groups }.flatMap { it.contents }.filterIsInstance<ContentBusiness>().map {
                    ExpressNews(
                        it.title.orEmpty(), it.subtitle.orEmpty(), it.kicker.orEmpty(), it.type, it.url.orEmpty(),
                        ResponseHandler(null, 18), it.externalId,
                        storyLength = it.storyLength?.let { l -> ExpressNewsLength(l.charCount, l.wordCount, l.paragraphCount) }
                    )
                }
            1 -> return (result as OEmbedResponse?)?.let { OEmbedBusiness((target as OEmbedRequest).social.domainUrl, it.html) }
            5 -> (target as (Any?) -> Any?).invoke(SuccessResult(result))
            15 -> if (result == true) (target as ProfileViewModel).loadProfile()
            20 -> if (result == true) (target as LandingViewModel).refreshState()
            // The sticky ad's bid answer (ContentRenderer 10; target the StickyAdView): true when a
            // bid came. GUESS: it changes nothing itself; the view's ad request goes out once the
            // bid has answered either way (ActionLambda2 12).
            7 -> Unit
            17 -> (target as NetworkMonitor).scope.value = result as NetworkType
            else -> throw IllegalStateException("DeferredCallback kind $kind")
        }
        return Unit
    }
}
