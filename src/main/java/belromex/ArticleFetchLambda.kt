package belromex

import android.net.Uri
import com.google.firebase.messaging.x_2
import result.ErrorResult
import result.SuccessResult
import app.tags.ContentKind
import tags.TagItem

/** Loads the detail for [tag] and appends its footer tags to [result]. */
suspend fun x_2.appendArticles(tag: String, result: ArrayList<TagItem>) {
    val detailResult = d.loadNewsDetail(tag)

    // An error leaves result untouched.
    val detail = when (detailResult) {
        is ErrorResult -> return
        is SuccessResult -> detailResult.value
    }

    // A null detail, footer or tag list adds nothing.
    detail?.footer?.tags.orEmpty()
        .map { tagBusiness ->
            val url = "https://news.example/noticias/${tagBusiness.tagId.split("_a")[0]
                .replace('_','-')}/"
            // For tagId "real_madrid_a42" the url is .../noticias/real-madrid/; anything from the
            // first "_a" on is dropped.
            val host = url.takeIf { it.isNotBlank() }?.let { "${Uri.parse(it).host}" } ?: "news.example"
            TagItem(tagBusiness.tagId, tagBusiness.tagId, tagBusiness.name, host, url, ContentKind.Tag, false)
        }
        .let(result::addAll)
}
