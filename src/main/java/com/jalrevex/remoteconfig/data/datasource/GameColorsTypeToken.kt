/*
 * Gives Gson a Map<String, String> type, the same shape as FakeSitesTypeToken.
 */
package com.jalrevex.remoteconfig.data.datasource

import com.google.gson.reflect.TypeToken

internal class GameColorsTypeToken : TypeToken<Map<String, String>>()
