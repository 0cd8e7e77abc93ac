/*
 * Supplies client configuration from the server: the images base URL, a thumbnail base URL picked
 * at random, a name-to-value config map and the raw JSON config. The XML fetchers build an
 * HttpRequestHelper, register end-text listeners on response elements, and call sendRequest. They
 * then return the values those listeners collected into local holders. getImagesUrls and the
 * thumbnail chain run on the io scheduler and swap any error for built-in defaults before
 * CacheRetry. Each thumbnail pick is also pushed into cachedThumbnailUrl for other subscribers.
 */
package com.evsanor.dravino.android.core.net

import android.text.TextUtils
import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.rx.CacheRetry
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import org.xml.sax.Attributes
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Random
import io.reactivex.schedulers.Schedulers

object ClientConfigService {
    private const val DEFAULT_IMAGES =
        "https://cdn-res.newsapp.example/res/en-us/g3/t259784075/images/"

    @JvmStatic
    val imageServerUploadUrl = "https://img.newsapp.example/upload/"

    @JvmStatic
    val imageAvatarUrl = "https://www.newsapp.example/"

    /**
     * Starts with an empty string, so subscribers see that value until getThumbnailUrl makes its
     * first pick.
     */
    @JvmStatic
    val cachedThumbnailUrl: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    private val DEFAULT_THUMBS = listOf(
        "https://cdn-img.newsapp.example/display/docserver/getimage.aspx"
    )

    private fun setImagesUrl(imagesUrl: NDWrapper<String>, url: String) {
        imagesUrl.value = url
    }

    private fun readNameAttribute(wrapper: NDWrapper<String>, attributes: Attributes) {
        wrapper.value = attributes.getValue("name")
    }


    private fun fetchImagesUrl(service: Service?): String {
        if (service == null) {
            throw IllegalArgumentException("Service is null")
        }
        // Starts at the default, so the default is returned unchanged when the response has no
        // images-url element.
        val imagesUrl = NDWrapper(DEFAULT_IMAGES)
        HttpRequestHelper("get-images-url").apply {
            // The listener is registered before sendRequest, and imagesUrl is read only after
            // sendRequest returns.
            with(responseElement.getChild("images-url")) {
                setEndTextElementListener { text ->
                    setImagesUrl(imagesUrl, text)
                }
            }
            sendRequest(service)
        }
        return imagesUrl.value
    }

    @JvmStatic
    fun getImagesUrls(service: Service?): Single<String> {
        // A null service throws in fetchImagesUrl, and onErrorReturnItem turns that into
        // DEFAULT_IMAGES. CacheRetry therefore sees a successful result under the key
        // "null/getImagesUrls".
        return Single.fromCallable { fetchImagesUrl(service) }
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(DEFAULT_IMAGES)
            .compose(CacheRetry.instance("${service?.name}/getImagesUrls"))
    }
    private fun fetchThumbnailUrls(service: Service?): List<String> {
        val thumbnailUrls = ArrayList<String>()
        // Sent without auth info. Every thumbnailUrls/thumbnailUrl element's text goes through
        // addThumbnailUrl.
        with(HttpRequestHelper("get-thumbnail-urls").setAppendAuthInfo(false)) {
            with(
                responseElement.getChild("thumbnailUrls").getChild("thumbnailUrl")
            ) {
                setEndTextElementListener { text ->
                    addThumbnailUrl(
                        text,
                        thumbnailUrls
                    )
                }
            }
            sendRequest(service)
        }
        return thumbnailUrls
    }

    private fun getThumbnailUrls(service: Service?): Single<List<String>> {
        return Single.fromCallable { fetchThumbnailUrls(service) }
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(DEFAULT_THUMBS)
            .compose(CacheRetry.instance("${service?.name}/getThumbnailUrls"))
    }

    @JvmStatic
    fun getThumbnailUrl(service: Service?): Single<String> {
        // An empty list falls back to DEFAULT_THUMBS. With three URLs, nextInt(3) picks index 0, 1
        // or 2. With the single default, nextInt(1) always gives 0.
        return getThumbnailUrls(service).map { urls ->
            val candidates = if (urls.isEmpty()) DEFAULT_THUMBS else urls
            val thumbnailUrl = candidates[Random().nextInt(candidates.size)]
            cachedThumbnailUrl.onNext(thumbnailUrl)
            thumbnailUrl
        }
    }

    /** fetchThumbnailUrls' end-text listener, in the form TextElementListener2 calls. */
    @JvmStatic
    fun onConfigValueText(url: String, thumbnailUrls: ArrayList<String>) = addThumbnailUrl(url, thumbnailUrls)

    private fun addThumbnailUrl(url: String, thumbnailUrls: ArrayList<String>) {
        // Skips empty texts and repeats, so the list keeps each URL once, in first-seen order.
        if (!TextUtils.isEmpty(url) && !thumbnailUrls.contains(url)) {
            thumbnailUrls.add(url)
        }
    }

    @JvmStatic
    fun loadClientConfig(): Single<JsonElement> {
        return JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "v1/clientconfig").get()
            .compose(CacheRetry.instance("v1/clientconfig"))
    }

    /**
     * Unlike the image and thumbnail calls, errors here reach the subscriber, with no default and
     * no CacheRetry.
     */
    fun appConfig(service: Service): Single<Map<String, String>> {
        return Single.fromCallable { fetchAppConfig(service) }
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun config(service: Service?): Single<JsonElement> {
        return JsonRequestHelper(service, "config").get()
    }

    private fun fetchAppConfig(service: Service): Map<String, String> {
        val helper = HttpRequestHelper("get-config")
        val key = NDWrapper<String>()
        val configMap = LinkedHashMap<String, String>()
        // For each string element, the start listener first stores its name attribute in key, and
        // the end-text listener then files the text under that key.
        helper.responseElement.getChild("string").apply {
            setEndTextElementListener { text ->
                putAttributeValue(
                    configMap,
                    key,
                    text
                )
            }
            setStartElementListener { attributes ->
                readNameAttribute(
                    key,
                    attributes
                )
            }
        }
        helper.sendRequest(service)
        return configMap
    }
    /** The get-config string element's start step (ConfigAttributeListener's kind 0): keeps its name. */
    @JvmStatic
    fun onConfigStart(key: NDWrapper<String>, attributes: Attributes) = readNameAttribute(key, attributes)

    /** The get-config string element's end-text step (XmlEndTextMapListener's default kind). */
    @JvmStatic
    fun putConfigValue(configMap: LinkedHashMap<String, String>, key: NDWrapper<String>, valueText: String) =
        putAttributeValue(configMap, key, valueText)

    private fun putAttributeValue(
        configMap: LinkedHashMap<String, String>,
        key: NDWrapper<String>,
        valueText: String
    ) {
        // A repeated name overwrites the earlier value but keeps that key's original position in
        // the LinkedHashMap.
        configMap[key.value] = valueText
    }
}
