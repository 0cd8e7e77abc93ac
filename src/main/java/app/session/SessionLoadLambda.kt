package app.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

/** Collects the stored session data, falling back to a new session when the datastore fails. */
class SessionLoadLambda(val store: SessionRepositoryScope) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val firstManagerProvider = store.dataStore
        val secondManagerProvider = firstManagerProvider.data

        val lamb = SessionFlowLambda(0, store)

        // Only upstream datastore errors reach the handler. One fallback session is emitted, then
        // the flow completes.
        val sessionDataStoreFlow = secondManagerProvider.catch { error -> lamb.invoke(this, error) }

        val insert = SessionCollector(store, 0)
        // Suspends for as long as the datastore flow keeps emitting.
        sessionDataStoreFlow.collect(insert)
    }

}
