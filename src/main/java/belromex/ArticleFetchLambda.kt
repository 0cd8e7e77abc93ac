package belromex

import android.net.Uri
import article.model.NewsDetailBusiness
import com.google.firebase.messaging.x_2
import news.detail.NewsDetailRepository
import newsdetail.NewsDetailLoader
import result.ErrorResult
import result.SuccessResult
import app.tags.ContentKind
import tags.TagItem

/** Loads the detail for [tag] and appends its footer tags to [result]. */
suspend fun x_2.appendArticles(tag: String, result: ArrayList<TagItem>) {
    // d is the front-page walk's (kind 16) NewsDetailRepository.
    val detailResult = NewsDetailLoader(d as NewsDetailRepository).loadNewsDetail(tag)

    // An error leaves result untouched.
    val detail = when (detailResult) {
        is ErrorResult -> return
        is SuccessResult -> detailResult.value as NewsDetailBusiness?
        else -> return
    }

    // A null detail, footer or tag list adds nothing.
    detail?.footer?.tags.orEmpty()
        .map { tagBusiness ->
            val url = "https://news.example/noticias/${tagBusiness.externalId.substringBeforeLast("_a")
                .replace('_','-')}/"
            // For tagId "real_madrid_a42" the url is .../noticias/real-madrid/; anything from the
            // last "_a" on is dropped.
            val host = url.takeIf { it.isNotBlank() }?.let { "${Uri.parse(it).host}" } ?: "news.example"
            TagItem(tagBusiness.externalId, tagBusiness.externalId, tagBusiness.name, host, url, ContentKind.Tag, false)
        }
        .let(result::addAll)
}
