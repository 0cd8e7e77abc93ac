/*
 * Builds an ArticleStore, runs its e step, then returns it.
 */
package app.continuation

class RequestLoader {
    suspend fun load(input: SubscriptionViewModel): ArticleStore {
        val store = ArticleStore(input)
        store.e()
        return store
    }
}
