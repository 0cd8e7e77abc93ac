/*
 * Builds header configs (name, logo, link) from the "section_headers" remote-config JSON, keyed by
 * site and then by section. getSiteHeader pulls the site and section keys out of a slash path and
 * hands them to getSectionHeader.
 */
package app.headers

import app.header.HeaderConfigBusiness
import app.remoteconfig2.RemoteConfigManager
import com.jalrevex.jalrevex.domains.Section
import com.jalrevex.jalrevex.domains.SiteHeaderConfig

class SectionHeaderProvider(
    private val datasource: RemoteConfigManager
){
    fun getSectionHeader(site: String, section: String, allowDefault: Boolean): HeaderConfigBusiness {
        val json = datasource.getRemoteConfig().getString("section_headers")
        val type = object : com.google.gson.reflect.TypeToken<Map<String, SiteHeaderConfig>>() {}.type
        // A parse failure yields an empty map, which leads to the site-level fallback with null
        // name and logo.
        val headers: Map<String, SiteHeaderConfig> =
            datasource.parseJsonOrDefault(json, emptyMap<String, SiteHeaderConfig>(), type)

        val siteHeader = headers[site]?.let { header ->
            // Match on the first part of the section key, falling back to the "default" entry when allowed
            val matched: Section? =
                header.sections?.firstOrNull { it?.section.equals(section.split("|").firstOrNull() ?: "", true) }
                    ?: header.sections?.takeIf { allowDefault }?.firstOrNull { it?.section == "default" }

            matched?.let {
                HeaderConfigBusiness(
                    name = it.name,
                    logo = it.icon,
                    link = "$site/${it.section}"
                )
            }
        }

        return siteHeader
            ?: run {
                HeaderConfigBusiness(
                    name = headers[site]?.name,
                    logo = headers[site]?.icon,
                    link = site
                )
            }
    }

    fun getSiteHeader(site: String, allowDefault: Boolean): HeaderConfigBusiness {
        val parts = site.split("/")

        // Takes the segment after "site", e.g. "a/site/es/section/news" gives "es" and "news";
        // with no "site" segment, indexOf returns -1, so the first segment is used.
        val siteKey = parts.getOrNull((parts.indexOf("site") + 1)) ?: ""
        val sectionKey = parts.getOrNull((parts.indexOf("section") + 1)) ?: ""
        return getSectionHeader(siteKey, sectionKey, allowDefault)
    }

}
