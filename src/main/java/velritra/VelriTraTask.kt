package velritra

import app.business.FrontPageBusiness
import audio.sync.SyncAudioJob
import com.google.firebase.messaging.x_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The work x_2.J launches once a front page is shown: the page's audio details and
 * text-to-speech references are fetched through [repository]'s audio repository, and the page,
 * updated in place, goes to [onSuccess] again. [completion] is the continuation R8's lambda took
 * (null when launched).
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun VelriTraTask(
    page: FrontPageBusiness,
    repository: x_2,
    onSuccess: (FrontPageBusiness) -> Unit,
    completion: Continuation<*>?
): suspend CoroutineScope.() -> Unit = { SyncAudioJob(page, repository, onSuccess)(this) }
