/*
 * Gives Gson the List<ConfigBlockedVersion> type for parsing a JSON array of entries.
 */
package com.jalrevex.remoteconfig.data.datasource

import com.jalrevex.remoteconfig.data.entities.ConfigBlockedVersion
import com.google.gson.reflect.TypeToken

internal class ConfigBlockedVersionTypeToken : TypeToken<List<ConfigBlockedVersion>>()
