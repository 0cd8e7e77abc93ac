package com.evsanor.dravino.android.core.utils

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import org.json.JSONObject

object ArticleUtils {

    /**
     * Sharing, commenting and bookmarking an article need a signed-in (registered) account on the
     * service; without one the callers ask for authorization instead.
     */
    @JvmStatic
    fun isSmartActionEnabled(service: Service?): Boolean = service?.isRegisteredUser == true

    @JvmStatic
    fun copyClipData(text: String) {
        copyTextToClipboard(ServiceLocator.getInstance().context, text = text)
    }

    /**
     * The article as the text view's page (TextViewAPI) takes it: a JSON object with the ids the
     * page's own commands send back (artid, issueid, page).
     */
    @JvmStatic
    fun articleToJSON(article: Article): String {
        val json = JSONObject()
        json.putOpt("artid", article.longArticleId)
        json.putOpt("issueid", article.issue?.id)
        article.page?.let { json.put("page", it.number) }
        return json.toString()
    }
}
