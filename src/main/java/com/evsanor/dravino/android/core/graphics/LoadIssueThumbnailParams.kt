/*
 * Describes one newspaper issue's thumbnail and turns it into Glide bitmap requests. The base URL
 * comes from the service picked by thumbnailService. The query comes from getUrlParams, which
 * reads the newspaper's cid, latest issue date, versions and the requested size. Both lookups
 * block on ClientConfigService Singles, so building a request waits until the URLs resolve. clone
 * copies the Newspaper as well, so a copy's date or size can change without touching the original.
 */
package com.evsanor.dravino.android.core.graphics

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.libraries.places.internal.a_2
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.graphics.glide.GlideThumbnailUrl
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class LoadIssueThumbnailParams(var newspaper: Newspaper) : NewspapersThumbnailParams() {

    /**
     * Copies the NewspaperInfo's cid and date into a fresh Newspaper. serviceId is set only when
     * a_2.f() and its id are both non-null.
     */
    constructor(newspaper: NewspaperInfo) : this(Newspaper()) {
        this.newspaper.setCid(newspaper.cid)
        this.newspaper.latestIssueDate = newspaper.date
        a_2.f()?.id?.let {
            this.newspaper.serviceId = it
        }
    }

    /** The copy gets its own Newspaper, so changing the copy's issue date leaves this one as it is. */
    override fun clone(): Any {
        val copy = super.clone() as LoadIssueThumbnailParams
        copy.newspaper = newspaper.clone() as Newspaper
        return copy
    }

    override fun createRequest(view: View): RequestBuilder<Bitmap> {
        return createRequest(baseUrl, view)
    }

    private fun createRequest(baseUrl: String?, view: View): RequestBuilder<Bitmap> {
        return Glide.with(view)
                .asBitmap()
                .load(GlideThumbnailUrl.thumbnailUrl(baseUrl, urlParams))
    }

    fun createRequest(activity: Activity): RequestBuilder<Bitmap> {
        return createRequest(baseUrl, activity)
    }

    private fun createRequest(baseUrl: String?, activity: Activity): RequestBuilder<Bitmap> {
        return Glide.with(activity.baseContext)
                .asBitmap()
                .load(GlideThumbnailUrl.thumbnailUrl(baseUrl, urlParams))
    }

    /**
     * Requests the image at the current size and attaches a second request at thumbnailWidth
     * through thumbnail(), so Glide can show that one first. baseUrl is read only once here
     * because each read reruns service selection and blocks.
     */
    fun createRequest(view: View, thumbnailWidth: Int): RequestBuilder<Bitmap> {

        val url = baseUrl
        val builder = createRequest(url, view)

        if (thumbnailWidth > 0) {
            // The clone changes only its own width, so the main request keeps the size the caller
            // set.
            val thumbParams = clone() as LoadIssueThumbnailParams
            thumbParams.width = thumbnailWidth
            val thumbnailRequest = Glide.with(view)
                    .asBitmap()
                    .load(GlideThumbnailUrl.thumbnailUrl(url, thumbParams.urlParams))
            return builder.thumbnail(thumbnailRequest)
        }
        return builder
    }

    /**
     * This is null when no service has a non-empty thumbnail URL.
     */
    private val baseUrl: String?
        get() {
            val thumbnailService = thumbnailService
            return if (thumbnailService != null) {
                ClientConfigService.getThumbnailUrl(thumbnailService).blockingGet()
            } else null
        }

    private fun getThumbnailDate(issueDate: Date): String {
        return SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate)
    }

    /**
     * Int.MIN_VALUE marks an unset size. getUrlParams only uses these values when the raw size is
     * above zero.
     */
    val requestImageHeight: Int
        get() = if (height > 0) {
            ImageSizeResolver.findNearestByHeight(height)
        } else Int.MIN_VALUE

    val requestImageWidth: Int
        get() = if (width > 0) {
            ImageSizeResolver.findNearestByWidth(width)
        } else Int.MIN_VALUE

    //finds the best  thumbnail service
    val thumbnailService: Service?
        get() {
            val services = ServiceLocator.getInstance().serviceReachability
                    .sortServices(ArrayList(newspaper.services), null)

            val withoutDate = mutableListOf<Service>()

            // Services are checked in the order sortServices returns. The first service that holds
            // latestIssueDate and has a non-empty thumbnail URL is chosen. Otherwise, the first
            // remaining service with a URL is used, and otherwise the result is null.
            for (service in services) {
                if (newspaper.serviceContainsDate(service, newspaper.latestIssueDate)) {
                    if (!TextUtils.isEmpty(ClientConfigService.getThumbnailUrl(service).blockingGet())) {
                        return service
                    }
                } else {
                    withoutDate.add(service)
                }
            }

            for (service in withoutDate) {
                if (!TextUtils.isEmpty(ClientConfigService.getThumbnailUrl(service).blockingGet())) {
                    return service
                }
            }
            return null
        }

    /**
     * For example, cid 42, no date, mIssueVersion 3, an empty mExpungeVersion and zero width and
     * height give ?cid=42&page=1&v=3.
     */
    override fun getUrlParams(): String {
        val issueDate = newspaper.latestIssueDate
        val params = StringBuilder("?cid=" + newspaper.cid)
        params.append("&page=1")

        issueDate?.let { date ->
            params.append("&date=")
            params.append(getThumbnailDate(date))
        }

        params.append("&v=")
        params.append(newspaper.mIssueVersion)

        if (!TextUtils.isEmpty(newspaper.mExpungeVersion)) {
            params.append("&ver=")
            params.append(newspaper.mExpungeVersion)
        }

        // Sizes are snapped through ImageSizeResolver, so nearby view sizes can produce the same
        // query and therefore the same cache key.
        if (width > 0) {
            params.append("&width=")
            params.append(requestImageWidth)
        }
        if (height > 0) {
            params.append("&height=")
            params.append(requestImageHeight)
        }

        return params.toString()
    }
}
