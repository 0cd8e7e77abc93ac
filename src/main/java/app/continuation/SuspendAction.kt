/*
 * Suspending extension that passes name and value to ArticleStore.a for the given owner.
 */
package app.continuation

import app.util.concurrency.BundleSupplier

suspend fun BundleSupplier.suspendAction(owner: ArticleStore, name: String, value: String) {
    ArticleStore.a(owner, name, value)
}
