/*
 * Describes two nested string-keyed maps ending in KickerConfig values, for Gson parsing.
 */
package com.jalrevex.remoteconfig.data.datasource

import com.jalrevex.remoteconfig.data.entities.KickerConfig
import com.google.gson.reflect.TypeToken

internal class KickerConfigTypeToken : TypeToken<Map<String, Map<String, KickerConfig>>>()
