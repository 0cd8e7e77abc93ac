package com.evsanor.dravino.android.publications.vm

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.CidFilter
import com.evsanor.dravino.android.publications.model.PubHubConfiguration
import com.evsanor.dravino.android.publications.model.Section
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class PublicationsHubViewModel(
    private val appConfig: AppConfiguration,
    private val resourcesManager: ResourcesManager,
    private val serviceReachability: ServiceReachability,
    private val newspaperProvider: NewspaperDbAdapter
) : ViewModel(),
    BasePublicationsFilterableViewModel {

    private var isHome: Boolean = false

    fun processFilterArgs(
        args: Bundle,
        magazinesString: String,
        newspapersString: String
    ) {
        // All work runs on the IO dispatcher. Any exception is only logged by the catch at the
        // end, so a failure anywhere produces none of the effects below.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A smart edition uses oem_explorer only when the catalog is enabled and this is
                // not home. Every other smart-edition case uses oem_home, and all other app modes
                // use default.
                val config = when {
                    appConfig.appMode.isSmartEdition && appConfig.navigationOptions.isCatalogEnabled && !isHome -> PubHubConfiguration.oem_explorer
                    appConfig.appMode.isSmartEdition && (!appConfig.navigationOptions.isCatalogEnabled || isHome) -> PubHubConfiguration.oem_home
                    else -> PubHubConfiguration.default
                }

                // Read each argument, removing it from the bundle when present
                val cidParam: String? = args.getString("issue_cid")?.also { args.remove("issue_cid") }
                // Each key is removed once it is read, so passing the same Bundle again does not
                // reapply the same arguments.
                val countryParam: String? = args.getString("countrycode")?.also { args.remove("countrycode") }
                val regionParam: String? = args.getString("region")?.also { args.remove("region") }
                val languageParam: String? = args.getString("language_iso_code")?.also { args.remove("language_iso_code") }
                val categoryParam: String? = args.getString("category")?.also { args.remove("category") }
                val typeParam: String? = args.getString("publication_type")?.also { args.remove("publication_type") }
                val keywordsParam: String? = args.getString("search_text")?.also { args.remove("search_text") }
                // A value of the wrong type fails the safe cast and becomes null, but its key has
                // already been removed.
                val filterParam: NewspaperFilter? =
                    args.getParcelable<Parcelable>("filter")?.also { args.remove("filter") } as? NewspaperFilter
                val sequenceParam: Array<String>? = args.getStringArray("sequence")?.also { args.remove("sequence") }
                val documentIdParam: String? = args.getString("document_id")?.also { args.remove("document_id") }
                val mode: NewspaperFilter.Mode? =
                    args.getSerializable("mode")?.also { args.remove("mode") } as? NewspaperFilter.Mode

                val filters: MutableList<NewspaperFilter> = mutableListOf<NewspaperFilter>()

                val services = serviceReachability.getOnlineServices(true)
                var singleCatalog: List<Newspaper>? = null
                // The single-catalog lookup runs only when the online services hold exactly one
                // newspaper. It is used only by the fallback at the end.
                if (services.isNotEmpty() && newspaperProvider.getNewspapersCount(services) == 1) {
                    singleCatalog = newspaperProvider.filter(createEmptyFilter().apply {
                        // Supplements are skipped unless the first section's cidFilter is All.
                        // With no items the cast gives null, which is not All, so supplements are
                        // skipped then too.
                        skipSupplements =
                            (config.items.firstOrNull() as Section?)?.cidFilter !is CidFilter.All
                        skipSupplementsSelection =
                            (config.items.firstOrNull() as Section?)?.cidFilter !is CidFilter.All
                        this.services = services
                    })
                }
                // A non-numeric document_id makes toInt throw, and the catch then ends all later
                // processing.
                if (documentIdParam != null) {
                    val listIndex = args.getString("list_index")?.also { args.remove("list_index") }
                    if (listIndex != null) {
                        // list_index is read only when a document id is present, and the click is
                        // reported before the document opens.
                        reportDocumentClick(documentIdParam.toInt(), listIndex)
                    }
                    openDocument(documentIdParam.toInt())
                }
                // Step filtering runs only if at least one string argument is non-empty or a mode
                // is given. A "filter" or "sequence" argument alone does not start it.
                if (!TextUtils.isEmpty(cidParam) || !TextUtils.isEmpty(countryParam) || !TextUtils.isEmpty(
                        regionParam
                    )
                    || !TextUtils.isEmpty(languageParam) || !TextUtils.isEmpty(
                        keywordsParam
                    ) || !TextUtils.isEmpty(categoryParam)
                    || !TextUtils.isEmpty(typeParam) || mode != null
                ) {
                    // A caller-supplied sequence sets both the order of the steps and which steps
                    // run. Names outside this list fall through to the else branch and never
                    // succeed.
                    val processSequence = if (sequenceParam == null || sequenceParam.isEmpty()) {
                        arrayOf<String>(
                            "issue_cid", "countrycode",
                            "region", "language_iso_code", "category",
                            "publication_type", "search_text", "mode",
                        )
                    } else sequenceParam

                    for (param in processSequence) {
                        // Each step clones the last accepted filter, so accepted filters nest in
                        // order. For example, countrycode "CA" followed by a matching category
                        // gives [country], then [country + category]. A failed step's clone is
                        // discarded.
                        val filter =
                            if (filters.isEmpty()) createEmptyFilter().apply {
                                this.services = services
                                this.columns = NewspaperDbAdapter.LOCALSTORE_COLUMNS
                            }
                            else
                                filters[filters.size - 1].clone()

                        val success = when (param) {
                            "publication_type" -> {
                                when {
                                    TextUtils.isEmpty(typeParam) -> false
                                    // The type is matched case-insensitively, and any value other
                                    // than magazines or newspapers fails this step.
                                    typeParam.equals(
                                        "magazines", true
                                    ) -> {
                                        filter.type = Newspaper.NewspaperType.Magazine
                                        filter.title = magazinesString
                                        filter.path = "magazines"
                                        true
                                    }

                                    typeParam.equals(
                                        "newspapers", true
                                    ) -> {
                                        filter.type = Newspaper.NewspaperType.Newspaper
                                        filter.title = newspapersString
                                        filter.path = "newspapers"
                                        true
                                    }

                                    else -> false
                                }
                            }

                            "countrycode" -> {
                                if (!TextUtils.isEmpty(countryParam)) {
                                    // The code is trimmed and lowercased with Locale.ROOT so the
                                    // device locale cannot alter it. For example, " CA " becomes
                                    // "ca".
                                    val iso: String? = countryParam?.trim { it <= ' ' }?.lowercase(
                                        Locale.ROOT
                                    )
                                    val country: Country? = Country.getCountry(null, iso)
                                    if (country != null) {
                                        filter.country = country
                                        filter.title = country.name
                                        filter.path = "country." + country.isoCode
                                    }
                                }
                                // Success is checked on the cloned filter, so a country carried
                                // over from an earlier step also counts.
                                filter.country != null
                            }

                            "region" -> {
                                var regions: MutableList<Category> =
                                    newspaperProvider.getCategories(filter, true)

                                // When this level has exactly one region, the match is made
                                // against that region's child categories instead.
                                if (regions.size == 1) {
                                    val filter1 = filter.clone()
                                    filter1.region = regions[0]
                                    regions = newspaperProvider.getCategories(filter1, true)
                                }

                                for (region in regions) {
                                    // Matching compares name or id case-insensitively, and the
                                    // first match wins.
                                    if (regionParam.equals(
                                            region.name,
                                            true
                                        ) || regionParam.equals(
                                            region.id,
                                            true
                                        )
                                    ) {
                                        filter.region = region
                                        filter.title = region.displayName
                                        filter.path = "region." + region.slug
                                        break
                                    }
                                }
                                filter.region != null
                            }

                            "search_text" -> {
                                filter.filterKeyword = keywordsParam
                                !TextUtils.isEmpty(filter.filterKeyword)
                            }

                            "mode" -> {
                                if (mode == null) {
                                    false
                                } else {
                                    filter.mode = mode
                                    filter.title = resourcesManager.getString(
                                        when (mode) {
                                            NewspaperFilter.Mode.All -> R.string.all
                                            NewspaperFilter.Mode.TodayEditions -> R.string.today
                                            NewspaperFilter.Mode.Favorites -> R.string.my_publications
                                            NewspaperFilter.Mode.Free -> R.string.free_newspapers
                                            NewspaperFilter.Mode.Recently -> R.string.recently_read
                                            NewspaperFilter.Mode.Featured -> R.string.recommended
                                            NewspaperFilter.Mode.FeaturedByHotSpot -> R.string.featured_by
                                            NewspaperFilter.Mode.LinkedService -> R.string.social_and_linked_networks
                                            NewspaperFilter.Mode.LatestIssueDates -> R.string.latest_news
                                            NewspaperFilter.Mode.Downloaded -> R.string.downloaded
                                        }
                                    )
                                    true
                                }
                            }

                            "category" -> {
                                if (!TextUtils.isEmpty(categoryParam)) {
                                    // Categories are loaded with an empty filter, so the lookup
                                    // ignores constraints added by earlier steps.
                                    val categories: MutableList<Category> =
                                        newspaperProvider.getCategories(createEmptyFilter())

                                    for (category in categories) {
                                        if (categoryParam.equals(
                                                category.name,
                                                true
                                            ) || categoryParam.equals(
                                                category.id,
                                                true
                                            )
                                        ) {
                                            filter.category = category
                                            filter.title = category.displayName
                                            filter.path = "category." + category.slug
                                            break
                                        }
                                    }
                                }
                                filter.category != null
                            }

                            "issue_cid" -> {
                                filter.cid = cidParam
                                !TextUtils.isEmpty(filter.cid)
                            }

                            "language_iso_code" -> {
                                if (!TextUtils.isEmpty(languageParam)) {
                                    val languageIsoName: String? = languageParam?.trim { it <= ' ' }
                                    val language = Language(
                                        "",
                                        languageIsoName
                                    )
                                    filter.title = language.name
                                    filter.path = "language." + language.isoName
                                }
                                filter.language != null
                            }
                            else -> false
                        }

                        // A step is kept only if it succeeded and its filter returns at least one
                        // newspaper. Otherwise the next step builds on the previous accepted
                        // filter.
                        if (success) {
                            val newspapers = newspaperProvider.filter(filter)
                            if (newspapers.isNotEmpty())
                                filters.add(filter)
                        }
                    }
                }
                // An explicit filter replaces everything built from the sequence. It is kept only
                // if it returns newspapers.
                if (filterParam != null) {
                    filters.clear()
                    // A null result from filter throws here, and the catch handles it.
                    val newspapers = newspaperProvider.filter(filterParam)!!
                    if (newspapers.isNotEmpty())
                        filters.add(filterParam)
                }
                if (filters.isNotEmpty()) {
                    // One effect is sent per accepted filter, in order. A keyword wins over a cid,
                    // and a cid wins over a plain filter click.
                    for (filter in filters) {
                        val searchText = filter.filterKeyword
                        if (!TextUtils.isEmpty(searchText)) {
                            // The search gets a fresh filter carrying only the keyword, so earlier
                            // constraints are dropped.
                            sendEffect(ViewEffect.OnSearchClicked(createEmptyFilter().apply { filterKeyword=searchText }))
                        } else if (TextUtils.isEmpty(filter.cid)) {
                            sendEffect(ViewEffect.OnFilterClicked(filter))
                        } else {
                            filter.cid?.let { cid ->
                                sendEffect(ViewEffect.OpenOrder(filter, cid))
                            }
                        }
                    }
                } else if (singleCatalog != null && singleCatalog.size == 1 && appConfig.catalogSettings.usePublicationDetailsAsOrderView) {
                    // This is reached only when no filter was accepted. filterParam may be null
                    // here, or may be a filter that returned no newspapers.
                    sendEffect(
                        ViewEffect.OpenOrder(
                            filterParam,
                            singleCatalog[0].cid,
                            singleCatalog[0].latestIssueDate
                        )
                    )

                }
            } catch (ex: Exception) {
                // tag applies only to the next Timber call, which is the e below.
                Timber.tag("PublicationsHubVM")
                Timber.e(ex)
            }
        }
    }
}
