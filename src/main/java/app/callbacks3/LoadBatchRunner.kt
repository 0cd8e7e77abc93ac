/*
 * Drains a shared request queue in rounds. Each round starts five concurrent tasks that each take
 * at most one job, fetch author info, and report the image URL, or an empty string on error,
 * through the owner's callback. After all tasks finish, it clears the busy flag under the queue's
 * lock and asks the owner to schedule the next round.
 */
package app.callbacks3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import result.ErrorResult
import result.SuccessResult
import composition.ArticleDependencies

class LoadBatchRunner(private val owner: ArticleDependencies) {

    // Five workers each take one queued request, then the next batch is scheduled
    suspend fun load(scope: CoroutineScope) {
        List(5) {
            scope.async {
                // When the queue is empty, the task ends with null and no callback is made.
                val job = owner.queue.poll() ?: return@async null
                val (uid, userId) = job
                when (val res = owner.repository.getAuthorInfo(userId)) {
                    is ErrorResult -> owner.callback?.invoke(uid, "")
                    is SuccessResult -> owner.callback?.invoke(uid,
                        res.value?.image.orEmpty()
                    )
                }
            }
        }.awaitAll()
        // Cleared only after awaitAll, so busy stays true until all five tasks have ended.
        synchronized(owner.queue) { owner.busy = false }
        owner.onBatchDone(scope)
    }
}
