/*
 * The class plays two roles, and kind, together with the Any? fields cast for each role, picks
 * which. As a Task continuation, then() checks that the auth-token task and the installation-ID
 * task both succeeded. It then opens an HTTP connection from the client held in context, sets it
 * up with the ID and token, and returns a task holding it. Each failure becomes a failed task
 * carrying a FirebaseRemoteConfigClientException. As attachCompleter, it registers a listener on
 * the completer and starts the action, either through j0_2.t or on the executor held in context.
 */
package remoteconfig

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import q50.f0_2
import q50.h0_2
import q50.j0_2
import q50.o1_2
import q50.p1_2
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import z9.u_2
import z9.v_2
import z9.w_2

class ConfigListenerCallback(val context: Any?, val payload: Any?, val action: Any?, val kind: Int)
	: Continuation<Any?, Task<HttpURLConnection>>, q3.i_2 {

	/**
	 * This constructor fixes kind to 1, the coroutine branch.
	 */
	constructor(context: CoroutineContext, payload: h0_2, action: Function2<*, *, *>) : this(
		context, payload, action as SuspendLambda, 1
	)

	override fun attachCompleter(completer: q3.h_2): Any? {
		return when (kind) {
			// kind 1 launches the suspend block in a coroutine; any other kind runs the block on the executor
			1 -> {
				val coroutineContext: CoroutineContext = context as CoroutineContext
				// The job is looked up by the key o1_2.b and may be null.
				val job = coroutineContext[o1_2.b] as p1_2?
				val listener = wq.j_2(job, 4)
				completer.c?.addListener(listener, z9.p_2.INSTANCE)
				j0_2.t(
					f0_2.a(coroutineContext),
					null,
					payload as h0_2,
					w_2((action as SuspendLambda) as Function2<*, *, *>, completer, null),
					1
				)
			}

			else -> {
				// The listener and the delegate get the same AtomicBoolean, so they share one
				// flag.
				val cancelled = AtomicBoolean(false)
				val listener = u_2(cancelled, 0)
				completer.c?.addListener(listener, z9.p_2.INSTANCE)
				val delegate = v_2(cancelled, completer, action as Function0<*>, 0)
				(context as androidx.appcompat.app.r).execute(delegate)
				// For this kind the payload string is the return value; the cast throws if payload
				// is not a String.
				payload as String
			}
		}
	}

	override fun then(task: Task<Any?>): Task<HttpURLConnection> {
		val client: n_2 = context as n_2
		val authTokenTask: Task<*> = payload as Task<*>
		// The token is checked before the ID, so when both fail only the token error is reported.
		if (!authTokenTask.isSuccessful) {
			return Tasks.forException<HttpURLConnection>(
				FirebaseRemoteConfigClientException(
					"Firebase Installations failed to get installation auth token for config update listener connection.",
					authTokenTask.exception
				)
			)
		}
		val installationIdTask: Task<*> = action as Task<*>
		if (!installationIdTask.isSuccessful) {
			return Tasks.forException<HttpURLConnection>(
				FirebaseRemoteConfigClientException(
					"Firebase Installations failed to get installation ID for config update listener connection.",
					installationIdTask.exception
				)
			)
		}
		val connection: HttpURLConnection
		// Opening and setup share one try, so an IOException from either step yields the same
		// message.
		try {
			connection = client.c().openConnection() as HttpURLConnection
			val token = (authTokenTask.result as nu.a_2).a
			client.i(connection, installationIdTask.result as String?, token)
		} catch (ex: IOException) {
			return Tasks.forException<HttpURLConnection>(
				FirebaseRemoteConfigClientException(
					"Failed to open HTTP stream connection",
					ex
				)
			)
		}
		return Tasks.forResult<HttpURLConnection>(connection)
	}
}
