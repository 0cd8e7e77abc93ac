/*
 * Base callback set for a flow router's events, such as back presses, page changes, hiding and
 * requests to show comments, interests, publications or onboarding. Every method is an empty open
 * stub, so a subclass overrides only the events it needs.
 */
package com.evsanor.dravino.android.reading.nativeflow

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.reading.nativeflow.model.Comment

abstract class FlowRouterListener
{
    open fun onBackPressed() {}

    open fun onScriptReady() {}

    open fun onPageChanged() {}

    open fun onVisibilityChanged() {}

    open fun onListen() {}

    open fun onHide(article: Article?, finish: Boolean, zoomArticle: Boolean) {}

    open fun showEditInterests() {}

    open fun showEditPublications() {}

    open fun showCommentsView(article: Article) {}

    open fun showCommentsReply(article: Article, comment: Comment) {}

    open fun showOnboarding(onlyAddInterests: Boolean) {}
}
