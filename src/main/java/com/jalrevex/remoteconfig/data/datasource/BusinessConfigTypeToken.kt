/*
 * Gives Gson the full Map<String, ConfigBusiness> type, which erasure would otherwise lose.
 */
package com.jalrevex.remoteconfig.data.datasource

import com.jalrevex.remoteconfig.data.entities.ConfigBusiness
import com.google.gson.reflect.TypeToken

internal class BusinessConfigTypeToken : TypeToken<Map<String, ConfigBusiness>>() {

}
