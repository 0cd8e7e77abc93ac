/*
 * Describes one catalog query: a mode, a display title and a sort order, plus optional narrowing
 * criteria such as type, place, language, category, keyword, cids, services and a nested books
 * filter. The secondary constructor takes the default title and sort for a mode from the extension
 * functions below it, and the init block then fixes a path for some modes. Parcelling writes the
 * whole object to one Gson JSON string and reads it back. BooksFilter encodes its own criteria
 * into a dotted path string that it can parse again, and sortedNewspapers orders a list by a
 * SortType.
 */
package com.evsanor.dravino.android.core.catalog

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.NewspaperFilter.Mode
import com.evsanor.dravino.android.core.catalog.NewspaperFilter.SortType

/**
 * equals, hashCode and toString are written out by hand and override the data-class versions, so
 * each constructor property added here has to be added to all three.
 */
data class NewspaperFilter(
    var mode: Mode,
    var title: String,
    var sort: SortType,
    var path: String = "",
    var maxCount: Int = 0,
    var type: Newspaper.NewspaperType? = null,
    var country: Country? = null,
    var region: Category? = null,
    var language: com.evsanor.dravino.android.core.catalog.Language? = null,
    var category: Category? = null,
    var group: String? = null,
    var groupData: Boolean = false,
    var filterKeyword: String? = null,
    var cid: String? = null,
    var parentItem: Newspaper? = null,
    var skipSupplements: Boolean = false,
    var filterSupplements: Boolean = false,
    var skipSupplementsSelection: Boolean = false,
    var index: Int = 0,
    var expectedCount: Int = 0,
    var addSupplementCount: Boolean = false,
    var titleCategory: String? = null,
    var allowDisplayFilterPanel: Boolean = true,
    var fillCountries: Boolean = false,
    var skipCount: Int? = null,
    var cidList: List<String> = emptyList(),
    var columns: List<String> = emptyList(),
    var services: List<Service> = emptyList(),
    var featuredByHotSpotCidList: List<String> = emptyList(),
    var section: Category? = null,
    var parentForEditions: Newspaper? = null,
    var booksFilter: BooksFilter? = null,
) : Parcelable, Cloneable {

    /**
     * Named CREATOR so Android finds it as the static creator field. It reads back the single JSON
     * string that writeToParcel writes and rebuilds the object from it with a new Gson.
     */
    companion object CREATOR : Parcelable.Creator<NewspaperFilter> {
        override fun createFromParcel(parcel: Parcel): NewspaperFilter {
            val jsonStr: String? = parcel.readString()
            return Gson().fromJson(jsonStr, NewspaperFilter::class.java)
        }

        /**
         * Only allocates an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<NewspaperFilter?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Runs after the constructor parameters are stored, so for these five modes any path passed in
     * is overwritten. For example, Mode.Free with path "abc" ends with path "free". Every other
     * mode keeps the given path, which defaults to "".
     */
    init {
        when (mode) {
            Mode.Favorites -> path = "favorites"
            Mode.Free -> path = "free"
            Mode.Recently -> path = "recently_read"
            Mode.Featured -> path = "featured"
            Mode.FeaturedByHotSpot -> path = "featured_by"
            else -> Unit
        }
    }

    /**
     * Example: NewspaperFilter(Mode.Free) gets title "Top Free Newspaper" and SortType.Rate, and
     * the init block then sets path "free".
     */
    constructor(mode: Mode) : this(mode, mode.getDefaultTitle(), mode.getDefaultSort())

    /**
     * super.clone() makes a field-by-field copy. The four lists are then replaced by fresh copies
     * so the clone does not share list instances with this filter. Objects such as country,
     * parentItem, booksFilter and the Service elements are still shared.
     */
    public override fun clone(): NewspaperFilter {
        val newFilter = super.clone() as NewspaperFilter
        newFilter.services = newFilter.services.toList()
        newFilter.cidList = newFilter.cidList.toList()
        newFilter.columns = newFilter.columns.toList()
        newFilter.featuredByHotSpotCidList = newFilter.featuredByHotSpotCidList.toList()
        return newFilter
    }

    /**
     * asList wraps the array without copying, so later writes to the array's entries show through
     * in columns.
     */
    fun setColumns(columns: Array<String>) {
        this.columns = columns.asList()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every constructor property in the same order that hashCode folds them, so equal
     * filters always give equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewspaperFilter) return false

        if (mode != other.mode) return false
        if (title != other.title) return false
        if (sort != other.sort) return false
        if (path != other.path) return false
        if (maxCount != other.maxCount) return false
        if (type != other.type) return false
        if (country != other.country) return false
        if (region != other.region) return false
        if (language != other.language) return false
        if (category != other.category) return false
        if (group != other.group) return false
        if (groupData != other.groupData) return false
        if (filterKeyword != other.filterKeyword) return false
        if (cid != other.cid) return false
        if (parentItem != other.parentItem) return false
        if (skipSupplements != other.skipSupplements) return false
        if (filterSupplements != other.filterSupplements) return false
        if (skipSupplementsSelection != other.skipSupplementsSelection) return false
        if (index != other.index) return false
        if (expectedCount != other.expectedCount) return false
        if (addSupplementCount != other.addSupplementCount) return false
        if (titleCategory != other.titleCategory) return false
        if (allowDisplayFilterPanel != other.allowDisplayFilterPanel) return false
        if (fillCountries != other.fillCountries) return false
        if (skipCount != other.skipCount) return false
        if (cidList != other.cidList) return false
        if (columns != other.columns) return false
        if (services != other.services) return false
        if (featuredByHotSpotCidList != other.featuredByHotSpotCidList) return false
        if (section != other.section) return false
        if (parentForEditions != other.parentForEditions) return false
        if (booksFilter != other.booksFilter) return false

        return true
    }

    /**
     * Falls back to the title when no path is set. For example, createEmptyFilter() gives "All
     * Newspaper", while a Favorites filter gives "favorites".
     */
    fun getAnalyticsPath(): String {
        if (path.isEmpty()) return title
        return path
    }

    /**
     * Returns null rather than an empty array when there are no services. For example, services
     * with ids 3 and 7 give [3, 7].
     */
    fun getServicesIds(): Array<Long>? {
        return services.takeIf { it.isNotEmpty() }?.map { it.id }?.toTypedArray()
    }

    /**
     * True as soon as any one of these five criteria is set. type, section, filterKeyword and cid
     * do not count here.
     */
    fun hasSubCategoryFilter() = category != null
            || country != null
            || region != null
            || language != null
            || group != null

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash. Null fields add
     * 0, and Int fields are added as they are. Overflow wraps silently, which is harmless for a
     * hash.
     */
    override fun hashCode(): Int {
        var result = mode.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + sort.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + maxCount
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (group?.hashCode() ?: 0)
        result = 31 * result + groupData.hashCode()
        result = 31 * result + (filterKeyword?.hashCode() ?: 0)
        result = 31 * result + (cid?.hashCode() ?: 0)
        result = 31 * result + (parentItem?.hashCode() ?: 0)
        result = 31 * result + skipSupplements.hashCode()
        result = 31 * result + filterSupplements.hashCode()
        result = 31 * result + skipSupplementsSelection.hashCode()
        result = 31 * result + index
        result = 31 * result + expectedCount
        result = 31 * result + addSupplementCount.hashCode()
        result = 31 * result + (titleCategory?.hashCode() ?: 0)
        result = 31 * result + allowDisplayFilterPanel.hashCode()
        result = 31 * result + fillCountries.hashCode()
        result = 31 * result + (skipCount?.hashCode() ?: 0)
        result = 31 * result + cidList.hashCode()
        result = 31 * result + columns.hashCode()
        result = 31 * result + services.hashCode()
        result = 31 * result + featuredByHotSpotCidList.hashCode()
        result = 31 * result + (section?.hashCode() ?: 0)
        result = 31 * result + (parentForEditions?.hashCode() ?: 0)
        result = 31 * result + (booksFilter?.hashCode() ?: 0)
        return result
    }

    /**
     * Replaces the whole list with a one-element list, so any services set before are dropped.
     */
    fun setService(service: Service) {
        services = listOf(service)
    }

    /**
     * False for these four modes or whenever a keyword is present. FeaturedByHotSpot is not
     * excluded even though it also gets a fixed path. For example, Mode.All with filterKeyword ""
     * gives true.
     */
    fun supportsSupplements(): Boolean {
        return Mode.Favorites != mode
                && Mode.Free != mode
                && Mode.Recently != mode
                && Mode.Featured != mode
                && filterKeyword.isNullOrEmpty()
    }

    /**
     * Prints every property in constructor order. Nested objects appear through their own
     * toString.
     */
    override fun toString(): String {
        return "NewspaperFilter(" +
                "mode=$mode, " +
                "title=$title, " +
                "sort=$sort, " +
                "path=$path, " +
                "maxCount=$maxCount, " +
                "type=$type, " +
                "country=$country, " +
                "region=$region, " +
                "language=$language, " +
                "category=$category, " +
                "group=$group, " +
                "groupData=$groupData, " +
                "filterKeyword=$filterKeyword, " +
                "cid=$cid, " +
                "parentItem=$parentItem, " +
                "skipSupplements=$skipSupplements, " +
                "filterSupplements=$filterSupplements, " +
                "skipSupplementsSelection=$skipSupplementsSelection, " +
                "index=$index, " +
                "expectedCount=$expectedCount, " +
                "addSupplementCount=$addSupplementCount, " +
                "titleCategory=$titleCategory, " +
                "allowDisplayFilterPanel=$allowDisplayFilterPanel, " +
                "fillCountries=$fillCountries, " +
                "skipCount=$skipCount, " +
                "cidList=$cidList, " +
                "columns=$columns, " +
                "services=$services, " +
                "featuredByHotSpotCidList=$featuredByHotSpotCidList, " +
                "section=$section, " +
                "parentForEditions=$parentForEditions, " +
                "booksFilter=$booksFilter)"
    }

    /**
     * flags are ignored. The whole object graph, including nested Newspaper, Category and Service
     * objects, is turned into JSON by Gson reflection, and CREATOR parses it back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Gson().toJson(this))
    }

    /**
     * Each mode has a default title and sort in the extension functions below. Favorites, Free,
     * Recently, Featured and FeaturedByHotSpot also get a fixed path in the init block.
     */
    enum class Mode {
        All,
        TodayEditions,
        Favorites,
        Free,
        Recently,
        Featured,
        FeaturedByHotSpot,
        LinkedService,
        LatestIssueDates,
        Downloaded
    }

    /**
     * sortedNewspapers gives the meaning of each value.
     */
    enum class SortType {
        Title,
        Rate,
        Date,
        FeaturedOrder,
        FeaturedByHotSpotOrder,
        Order
    }

    /**
     * Criteria for book listings. They are kept as a dotted string in path and rebuilt by
     * createFromPath.
     */
    data class BooksFilter(
        val type: Type,
        val categoryId: Int? = null,
        val contributorRole: String? = null,
        val contributorId: Int? = null,
        val seriesId: Int? = null,
        val publisherId: Int? = null,
    ) {
        enum class Type {
            FEATURED, NEWS_RELEASES, JUST_ADDED, ALL;

            companion object {
                /**
                 * Gives the string resource for the type's label. ALL falls to the else branch and
                 * uses R.string.books.
                 */
                fun Type.toStringId(): Int {
                    return when (this) {
                        FEATURED -> R.string.featured
                        NEWS_RELEASES -> R.string.new_releases
                        JUST_ADDED -> R.string.just_added
                        else -> R.string.books
                    }
                }
            }
        }

        /**
         * Null fields are written as the text "null". For example, BooksFilter(Type.FEATURED,
         * categoryId = 5) gives
         * "type=FEATURED.contributionRole=null.contributionId=null.seriesId=null.categoryId=5.publisherId=null".
         */
        val path: String = "type=${type.name}" +
                ".contributionRole=$contributorRole" +
                ".contributionId=$contributorId" +
                ".seriesId=$seriesId" +
                ".categoryId=$categoryId" +
                ".publisherId=$publisherId"

        companion object {
            /**
             * The path is split on "." and the value in each segment is taken after its last "=".
             * With fewer than six segments the result is a plain ALL filter with no criteria. The
             * text "null" and non-numeric values become null, and Type.valueOf throws
             * IllegalArgumentException for an unknown type name. For example, the sample path
             * above gives back FEATURED with categoryId 5.
             */
            fun createFromPath(path: String): BooksFilter {
                val splittedPath = path.split(".")
                if (splittedPath.size < 6) {
                    return BooksFilter(Type.ALL)
                }

                // Segments follow the order in which [path] is built
                return BooksFilter(
                    type = splittedPath[0].split("=")
                        .last().let { Type.valueOf(it) },
                    contributorRole = splittedPath[1].split("=")
                        .last()
                        .takeIf { it != "null" },
                    contributorId = splittedPath[2].split("=")
                        .last()
                        .toIntOrNull(),
                    seriesId = splittedPath[3].split("=")
                        .last()
                        .toIntOrNull(),
                    categoryId = splittedPath[4].split("=")
                        .last()
                        .toIntOrNull(),
                    publisherId = splittedPath[5].split("=")
                        .last()
                        .toIntOrNull(),
                )
            }
        }
    }
}

/**
 * The when has no else branch and is used as a value, so adding a Mode fails to compile until a
 * title is added here.
 */
fun Mode.getDefaultTitle(): String {
    return when (this) {
        Mode.All -> "All Newspaper"
        Mode.TodayEditions -> "Today's Editions"
        Mode.Favorites -> "Favorite Editions"
        Mode.Free -> "Top Free Newspaper"
        Mode.Recently -> "Recently Released Newspaper"
        Mode.Featured -> "Featured Newspaper"
        Mode.FeaturedByHotSpot -> "Featured Newspaper by"
        Mode.LinkedService -> "Linked service"
        Mode.LatestIssueDates -> "Latest Issue Date"
        Mode.Downloaded -> "Downloaded"
    }
}

/**
 * Also has no else branch, so a new Mode needs a sort here too. The chosen sort is later applied
 * by sortedNewspapers.
 */
fun Mode.getDefaultSort(): SortType {
    return when (this) {
        Mode.All -> SortType.Order
        Mode.TodayEditions -> SortType.Date
        Mode.Favorites -> SortType.Date
        Mode.Free -> SortType.Rate
        Mode.Recently -> SortType.Date
        Mode.Featured -> SortType.FeaturedOrder
        Mode.FeaturedByHotSpot -> SortType.FeaturedByHotSpotOrder
        Mode.LinkedService -> SortType.Order
        Mode.LatestIssueDates -> SortType.Date
        Mode.Downloaded -> SortType.Order
    }
}

/** The catalog with no narrowing: every title, in the catalog's order. */
fun createEmptyFilter(): NewspaperFilter = NewspaperFilter(Mode.All)

/** The user's favourite titles on these services (the key the local store caches them under). */
fun createFavoritesFilter(services: List<Service>): NewspaperFilter =
    NewspaperFilter(Mode.Favorites).apply { this.services = services }

/** E-books of the given kind (all books by default), under the given title. */
fun createBooksFilter(
    title: String = "",
    booksFilter: NewspaperFilter.BooksFilter = NewspaperFilter.BooksFilter(NewspaperFilter.BooksFilter.Type.ALL),
): NewspaperFilter = NewspaperFilter(Mode.All, title, SortType.Order, booksFilter = booksFilter)

/** As createBooksFilter, for a name that may be missing (the title is then empty). */
@JvmName("createBooksFilterOrEmptyTitle")
fun createBooksFilter(title: String?, booksFilter: NewspaperFilter.BooksFilter): NewspaperFilter =
    createBooksFilter(title ?: "", booksFilter)

/** Every magazine of the catalog, in the given order. */
fun createTopMagazinesFilter(sort: SortType): NewspaperFilter =
    NewspaperFilter(Mode.All, Mode.All.getDefaultTitle(), sort, type = Newspaper.NewspaperType.Magazine)

/** Every newspaper of the catalog, in the given order. */
fun createTopNewspapersFilter(sort: SortType): NewspaperFilter =
    NewspaperFilter(Mode.All, Mode.All.getDefaultTitle(), sort, type = Newspaper.NewspaperType.Newspaper)

/**
 * Titles in a filter's order: by title, best rated first, latest issue first, by the featured
 * position, by the place of their cid in the hot spot's list, or by the catalog's order.
 */
fun List<Newspaper>.sortedNewspapers(
    sort: SortType = SortType.Order,
    featuredByHotSpotCidList: List<String> = emptyList(),
): List<Newspaper> = when (sort) {
    // Lowercasing makes the order ignore case. Titles that are null sort first, because sortedBy
    // places null keys before all others.
    SortType.Title -> sortedBy { it.title?.lowercase() }
    // Highest rate comes first. sortedBy and sortedByDescending are stable, so equal rates keep
    // their input order.
    SortType.Rate -> sortedByDescending { it.rate }
    // Newest issueDate comes first.
    SortType.Date -> sortedByDescending { it.issueDate }
    // Titles without a featuredOrder get Int.MAX_VALUE and so go after every ranked title.
    SortType.FeaturedOrder -> sortedBy { it.featuredOrder ?: Int.MAX_VALUE }
    // The key is the cid's position in the hot spot list, and a cid that is not listed goes last.
    // For example, with the list ["b", "a"], cids b, a and c get keys 0, 1 and MAX_VALUE, so the
    // order is b, a, c.
    SortType.FeaturedByHotSpotOrder -> sortedBy {
        featuredByHotSpotCidList.indexOf(it.cid).let { index -> if (index < 0) Int.MAX_VALUE else index }
    }
    // Plain ascending order by the catalog's own order value.
    SortType.Order -> sortedBy { it.order }
}
