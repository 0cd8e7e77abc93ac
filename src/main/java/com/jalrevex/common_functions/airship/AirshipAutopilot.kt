/*
 * Sets up the Airship SDK from app resources. Method a saves the application, reads six channel
 * ids and names into the lateinit fields, then fills a builder and returns its built options;
 * method b turns those fields into three channels through createChannel, which also reads
 * mContext. So a has to run before b or createChannel, or the first lateinit read throws
 * UninitializedPropertyAccessException.
 */
package com.jalrevex.common_functions.airship

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.net.Uri

import com.jalrevex.jalrevex.R
import com.urbanairship.Airship
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.a_2

import java.util.Locale

import l10.k

class AirshipAutopilot : Autopilot() {
    lateinit var channelId: String
    lateinit var mContext: Application
    lateinit var channelName: String
    lateinit var tagsChannelId: String
    lateinit var tagsChannelName: String
    lateinit var authorsChannelId: String
    lateinit var authorsChannelName: String

    override fun a(application: Application): AirshipConfigOptions {
        this.mContext = application
        channelId = application.getString(R.string.default_notification_channel_id)
        channelName = application.getString(R.string.default_notification_channel_name)
        tagsChannelId = application.getString(R.string.tags_notification_channel_id)
        tagsChannelName = application.getString(R.string.tags_notification_channel_name)
        authorsChannelId = application.getString(R.string.authors_notification_channel_id)
        authorsChannelName = application.getString(R.string.authors_notification_channel_name)
        val optionsBuilder = a_2()
        optionsBuilder.s = AirshipConfigOptions.a_2.DEBUG
        optionsBuilder.t = AirshipConfigOptions.a_2.ERROR
        optionsBuilder.e = "YOUR_DEFAULT_AIRSHIP_APP_KEY"
        optionsBuilder.f = "YOUR_DEFAULT_AIRSHIP_APP_SECRET"
        optionsBuilder.c = "YOUR_CUSTOMER_AIRSHIP_APP_KEY"
        optionsBuilder.d = "YOUR_CUSTOMER_AIRSHIP_APP_SECRET"
        optionsBuilder.p = true
        optionsBuilder.A = R.drawable.ic_el_pais_e
        optionsBuilder.D = channelId
        // Context.getColor(int) needs API level 23 or later.
        optionsBuilder.C = application.getColor(R.color.primary_90)
        optionsBuilder.d(arrayOf("*"))
        return optionsBuilder.b()
    }

    override fun b(context: Context) {
        Airship.b().p = true

        // The default channel gets IMPORTANCE_HIGH and the tags and authors channels get
        // IMPORTANCE_DEFAULT; each one is passed to Airship.e().m.a right after it is built.
        val defaultChannel = createChannel(NotificationManager.IMPORTANCE_HIGH, channelId, channelName)
        Airship.e().m.a(defaultChannel)

        val tagChannel = createChannel(NotificationManager.IMPORTANCE_DEFAULT, tagsChannelId, tagsChannelName)
        Airship.e().m.a(tagChannel)

        val authorChannel = createChannel(NotificationManager.IMPORTANCE_DEFAULT, authorsChannelId, authorsChannelName)
        Airship.e().m.a(authorChannel)
    }

    fun createChannel(importance: Int, channelId: String, channelName: String): k {
        // The constructor takes id, name, importance, unlike this method's importance-first order;
        // for example, the tags call builds k(tagsChannelId, tagsChannelName, IMPORTANCE_DEFAULT).
        val defaultChannel = k(channelId, channelName, importance)
        defaultChannel.e = true
        defaultChannel.d = true
        // Sound taken from the app's bundled raw resource
        defaultChannel.j = Uri.parse(
            String.format(
                Locale.ROOT,
                "android.resource://%s/%d",
                mContext.packageName,
                R.raw.notification_epalert
            )
        )
        return defaultChannel
    }

    companion object
}
