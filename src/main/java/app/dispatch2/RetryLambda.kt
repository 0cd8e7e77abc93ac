package app.dispatch2

/**
 * Lets runWorker be called as a suspending lambda.
 */
class RetryLambda(val worker: WorkerRunner) {

    suspend fun invoke(): Any? {
        return WorkerRunner.runWorker(worker)
    }
}
