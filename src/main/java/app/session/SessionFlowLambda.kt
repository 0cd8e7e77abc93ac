/*
 * Runs one of five suspend operations chosen by kind, reading its first and second arguments
 * differently per kind. Kinds 0 to 3 emit into a FlowCollector passed as first and return Unit,
 * while the remaining kind returns a token list or null. The secondary constructors pick kinds 1,
 * 2 and 3 from their argument's type.
 */
package app.session

import android.util.Log
import app.account.AccountManagerHolder
import app.transform.SessionDataStoreFlow
import app.monitor.ActivityCombineLambda
import app.monitor.ActivityUpdateLambda
import app.monitor.SessionActivityMonitor
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_login.domain.SocialNetworkTokens
import java.util.UUID
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * Suspend lambdas selected by [kind]: 0 emits a fallback session when the session datastore fails,
 * 1 emits the combined activity updates of a session, 2 emits a mapped value, 3 emits the result of
 * combining two values, any other kind refreshes a social login token.
 */
class SessionFlowLambda(val kind: Int, val source: Any?) {

    constructor(monitor: SessionActivityMonitor) : this(1, monitor)

    constructor(transform: suspend (Any?) -> Any?) : this(2, transform)

    constructor(transform: suspend (Any?, Any?) -> Any?) : this(3, transform)

    suspend operator fun invoke(first: Any?, second: Any?): Any? {

        when (kind) {
            0 -> {
                val collector = first as FlowCollector<SessionData>
                val error = second as Throwable
                val session = source as SessionRepositoryScope

                val sessionDetails = session.sessionGenerator.generate(null)
                // The fallback session is generated fresh and carries null in its other two
                // fields.
                val data = SessionData(sessionDetails, null, null)
                Log.d(
                    "FirebaseSessions",
                    "Init session datastore failed with exception message: ${error.message}. Emit fallback session ${sessionDetails.sessionId}",
                )
                // Emitting from the catch handler means the downstream collector still receives a
                // session, so the repository initializes even when the datastore read fails.
                collector.emit(data)
            }
            1 -> {
                val collector = first as FlowCollector<Any?>
                val pair = second as Pair<*, *>
                val name = pair.first as String
                val id = pair.second as UUID
                // These boxes are shared with ActivityUpdateLambda; the long box starts at
                // SessionActivityMonitor.initialTime.
                val ref = Ref.BooleanRef()
                val ref2 = Ref.LongRef()
                ref2.element = SessionActivityMonitor.initialTime
                val monitor = source as SessionActivityMonitor
                val updateLambda = ActivityUpdateLambda(monitor, name, id, ref2, ref, null)
                val sessionData = SessionDataStoreFlow(updateLambda)
                val transform = ActivityCombineLambda(null, monitor)
                // combine emits only after both flows have emitted once, then on every emission of
                // either; emitAll suspends until the combined flow completes.
                collector.emitAll(combine(sessionData, monitor.updates, transform))
            }
            2 -> {
                val collector = first as FlowCollector<Any?>
                val transform = source as suspend (Any?) -> Any?
                val mapped = transform(second)
                collector.emit(mapped)
            }
            3 -> {
                val collector = first as FlowCollector<Any?>
                // The array needs at least two elements; only the first two are passed, and a
                // shorter array throws ArrayIndexOutOfBoundsException.
                val values = second as Array<*>
                val transform = source as suspend (Any?, Any?) -> Any?
                val combined = transform(values[0], values[1])
                collector.emit(combined)
            }
            else -> {
                val token = first as String
                val provider = second as String
                val manager: AccountManager = (source as AccountManagerHolder).accountManager()
                val tokens: SocialNetworkTokens? = manager.refreshSocialToken(token, provider)
                if (tokens != null) {
                    // The list keeps the order arcId, accessToken, refreshToken; null means the
                    // manager returned no tokens.
                    return listOf(tokens.arcId, tokens.accessToken, tokens.refreshToken)
                }
                return null
            }
        }
        return Unit
    }
}
