package com.jalrevex.jalrevex.tools.notification.airship

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.jalrevex.jalrevex.R
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.UAirship

import java.util.Locale

import jq.x_2

import config.FeatureFlags

class EpAirshipAutopilot() : Autopilot() {

    private val TAG = EpAirshipAutopilot::class.java.simpleName
    private val notificationSoundUriFormat = "android.resource://%s/%d"

    // context var initialized in [createAirshipConfigOptions] and used in [onAirshipReady] and [getNotificationSoundUri]
    lateinit var context: Context

    /**
     * These ids and names come from string resources when the config is built, so the channel
     * created in onAirshipReady matches the default channel id given to the config.
     */
    lateinit var defaultChannelId: String
    lateinit var defaultChannelName: String
    lateinit var tagsChannelId: String
    lateinit var tagsChannelName: String
    lateinit var authorsChannelId: String
    lateinit var authorsChannelName: String

    /**
     * Called when [Autopilot.takeOff] completes built-in implementation of TakeOff of the Airship library.
     * Allows performing additional actions on the [UAirship] instance, like enabling/disabling features.
     *
     * @param airship the newly created instance of [UAirship].
     */
    override fun onAirshipReady(airship: UAirship) {
        airship.l().R(true)
        airship.w().e0(
            EpAirshipNotificationProviderFactory(
                context,
                airship.airshipConfigOptions
            )
        )
        // default channel creation
        airship.w().G().d(
            createNotificationChannel(
                defaultChannelId,
                defaultChannelName,
                NotificationManager.IMPORTANCE_HIGH
            )
        )

        // The tags and authors channels exist only when the premium flag is on, and they keep
        // IMPORTANCE_DEFAULT, unlike the high-importance default channel.
        if (FeatureFlags.premium) {
            //tags channel creation
            airship.w().G().d(
                createNotificationChannel(
                    tagsChannelId,
                    tagsChannelName,
                )
            )
            //authors channel creation
            airship.w().G().d(
                createNotificationChannel(
                    authorsChannelId,
                    authorsChannelName
                )
            )
        }
    }

    /**
     * Generate a [AirshipConfigOptions] instance. This method is only called before
     * [UAirship] is fully initialized and the [AirshipConfigOptions] provided
     * by the returned instance are used as the final config for the instance.
     *
     * @param context The application context.
     * @return An [AirshipConfigOptions] instance used to configure [UAirship].
     */
    override fun createAirshipConfigOptions(context: Context): AirshipConfigOptions {
        Log.d(TAG, "createAirshipConfigOptions")
        // Every lateinit field is first set here, so onAirshipReady and getNotificationSoundUri
        // depend on this running before them; reading any of them earlier throws
        // UninitializedPropertyAccessException.
        this.context = context
        defaultChannelId = context.getString(R.string.default_notification_channel_id)
        defaultChannelName = context.getString(R.string.default_notification_channel_name)
        tagsChannelId = context.getString(R.string.tags_notification_channel_id)
        tagsChannelName = context.getString(R.string.tags_notification_channel_name)
        authorsChannelId = context.getString(R.string.authors_notification_channel_id)
        authorsChannelName = context.getString(R.string.authors_notification_channel_name)

        // The small-icon accent color follows the same premium flag that decides which channels
        // are created.
        val color = if (FeatureFlags.premium) R.color.primary_90 else R.color.primary_70

        return AirshipConfigOptions.Builder()
            .g0(Log.DEBUG)
            .t0(Log.ERROR)
            .e0("AIRSHIP_KEY_PLACEHOLDER_1")
            .f0("AIRSHIP_KEY_PLACEHOLDER_2")
            .r0("AIRSHIP_KEY_PLACEHOLDER_3")
            .s0("AIRSHIP_KEY_PLACEHOLDER_4")
            .l0(true)
            .p0(R.drawable.ic_small_notification_white)
            .o0(defaultChannelId)
            .n0(ContextCompat.getColor(context, color))
            .build()
    }

    /**
     * Factory method to create a new notification channel
     * @param id ID of the channel as [String]
     * @param name name of the channel as [String]
     * @param importanceLevel importance level as [Int]
     * @return the created channel
     */
    fun createNotificationChannel(
        id: String,
        name: String,
        importanceLevel: Int = NotificationManagerCompat.IMPORTANCE_DEFAULT,
    ): x_2 {
        // Every channel built here shares the same sound URI, which reads context, so this also
        // requires createAirshipConfigOptions to have run.
        return x_2(id, name, importanceLevel)
            .apply {
                b(true)
                a(true)
                x(getNotificationSoundUri())
            }
    }

    /**
     * Generate [Uri] for notification sound
     * @return [Uri]
     */
    fun getNotificationSoundUri(): Uri {
        return Uri.parse(
            String.format(
                Locale.ROOT,
                notificationSoundUriFormat,
                context.packageName,
                R.raw.notification_epalert,
            ),
        )
    }
}
