package com.evsanor.dravino.android.radio.v2.ui

import com.evsanor.dravino.android.radio.model.RadioArticle

/**
 * Asked by a radio data provider before it advances to the next article; false keeps it from
 * playing that article.
 */
interface OnBeforeNextArticleListener {
    fun shouldPlayNextArticle(radioArticle: RadioArticle): Boolean
}
