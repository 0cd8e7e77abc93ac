/*
 * Bookmark helpers for a Service: canBookmark gates the feature, and quickBookmarkArticle toggles
 * an article's read-later bookmark. The toggle changes the article locally and refreshes the view
 * at once. It then reads the server's collections and writes the new membership. If any step
 * fails, it rolls the local state back on the main thread.
 */
package com.evsanor.dravino.android.reading.nativeflow.model

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.events.ArticleBookmarkEvent
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.UUID

/**
 * True for registered users, or for any user when the free-app OEM flag or SDK mode is on.
 */
fun Service.canBookmark(): Boolean {
    return isRegisteredUser
            || ServiceLocator.getInstance().appConfiguration.oemParams.isFreeApp
            || ServiceLocator.getInstance().appConfiguration.appMode.isSdkMode
}

fun Service.quickBookmarkArticle(article: Article, updateViewAction: () -> Unit) = ServiceLocator.getInstance()
        .collectionsDataService.run {
            val readLaterCollection = Collection.READ_LATER()
            // Optimistic toggle: an article with a bookmarkId or any collections loses them, and
            // otherwise gets the read-later id. updateViewAction shows this before any server
            // call.
            if (!article.bookmarkId.isNullOrEmpty()) {
                article.collections.clear()
                article.bookmarkId = null
            } else if (article.collections.isEmpty()) {
                article.collections.add(readLaterCollection.id)
            } else {
                article.collections.clear()
                article.bookmarkId = null
            }
            updateViewAction.invoke()

            getArticleCollections(this@quickBookmarkArticle, article.baseLongArticleId).map { json ->
                val collections = mutableSetOf<Collection>().also {
                    val jsonCollections = (json as com.google.gson.JsonElement).asJsonObject.getAsJsonArray("collections")
                    article.parseCollections(jsonCollections)

                    // The target set follows the server's answer, not the local toggle. If the
                    // parsed article has collections, the set stays empty; otherwise it holds only
                    // read-later.
                    if (article.hasCollections()) {
                        it.clear()
                    } else {
                        it.add(readLaterCollection)
                    }
                }

                // blockingAwait holds the thread running map until the write ends. A failure
                // thrown here becomes the chain's error and triggers the rollback below.
                addToCollections(this@quickBookmarkArticle, article, collections).blockingAwait()
                if (collections.isEmpty()) {
                    article.collections.clear()
                    article.bookmarkId = null
                } else {
                    article.collections.add(readLaterCollection.id)
                }

                ServiceLocator.getInstance().analyticsTracker.bookmarkChanged(article, "added")
                RxBus.getDefault().postEvent(ArticleBookmarkEvent(article))
            }.ignoreElement()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                        // Roll back the optimistic change made above
                        if (article.collections.isNotEmpty()) {
                            article.collections.clear()
                            article.bookmarkId = null
                        } else {
                            article.collections.add(readLaterCollection.id)
                            article.bookmarkId = UUID.randomUUID().toString()
                        }
                    }
        }
