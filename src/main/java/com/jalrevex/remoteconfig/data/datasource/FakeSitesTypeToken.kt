/*
 * Lets Gson parse a JSON object into a string-to-string map.
 */
package com.jalrevex.remoteconfig.data.datasource

import com.google.gson.reflect.TypeToken

internal class FakeSitesTypeToken : TypeToken<Map<String, String>>()
