/*
 * Event holding a reassignable Article reference, compared by identity.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.layout.Article

class ArticleBookmarkEvent(var article: Article)
