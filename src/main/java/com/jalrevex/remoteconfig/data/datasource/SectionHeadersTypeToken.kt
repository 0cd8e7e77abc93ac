/*
 * Lets Gson parse SiteHeaderConfig values keyed by string from a JSON object.
 */
package com.jalrevex.remoteconfig.data.datasource

import com.jalrevex.jalrevex.domains.SiteHeaderConfig
import com.google.gson.reflect.TypeToken

internal class SectionHeadersTypeToken : TypeToken<Map<String, SiteHeaderConfig>>()
