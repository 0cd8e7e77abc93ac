/*
 * Lets Gson parse a JSON object into NotificationInfo values keyed by string.
 */
package com.jalrevex.remoteconfig.data.datasource

import com.jalrevex.remoteconfig.data.entities.NotificationInfo
import com.google.gson.reflect.TypeToken

internal class NotificationsConfigTypeToken : TypeToken<Map<String, NotificationInfo>>()
