/*
 * Lets Gson parse an object whose string keys each map to a string list.
 */
package com.jalrevex.remoteconfig.data.datasource

import com.google.gson.reflect.TypeToken

internal class WebviewRulesTypeToken : TypeToken<Map<String, List<String>>>()
