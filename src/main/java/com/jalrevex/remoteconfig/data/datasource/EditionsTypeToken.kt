/*
 * Lets Gson parse a JSON array into List<ConfigEditions> despite type erasure.
 */
package com.jalrevex.remoteconfig.data.datasource

import com.jalrevex.remoteconfig.data.entities.ConfigEditions
import com.google.gson.reflect.TypeToken

class EditionsTypeToken : TypeToken<List<ConfigEditions>>()
