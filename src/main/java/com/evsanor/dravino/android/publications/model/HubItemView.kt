/*
 * Models the rows of the publications hub as typed views. Each view wraps a list of HubItem values
 * plus a numeric view type. Each subclass fixes its own Type constant and calls one of two private
 * constructors, one wrapping a single item and one wrapping a list. There are two separate
 * comparisons. equals and hashCode compare the runtime class, the type and the items. Each
 * subclass's equalsByIds decides whether two views stand for the same entry, usually by type and
 * class plus a filter, an id or the item list, so contents may change while identity holds. Views
 * built from one featured item derive from FeaturedContent.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.advertisement.AdItem
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem

sealed class HubItemView<T : HubItem> {
    /**
     * Identity check, looser than equals: it returns true when item should count as the same entry
     * even if its contents changed, and each subclass picks which fields decide.
     */
    abstract fun equalsByIds(item: HubItemView<*>): Boolean

    /**
     * The single-item constructor leaves exactly one element here, while the list constructor may
     * store an empty list.
     */
    var items: List<T> = emptyList()
    /**
     * Set once by the constructor from the subclass's Type constant; equals, hashCode and most
     * equalsByIds checks compare it first.
     */
    var type: Int

    /**
     * single item list
     */
    private constructor(item: T, type: Int) {
        // Wraps the one item in a new list, so firstItem finds it.
        items = listOf(item)
        this.type = type
    }

    private constructor(items: List<T>, type: Int) {
        this.items = items
        this.type = type
    }

    /**
     * Throws NoSuchElementException when items is empty. Book, Publication and the featured
     * newspaper and document views call it only on views built by the single-item constructor.
     */
    fun firstItem(): T {
        return this.items.first()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes are compared, so two different subclasses are never equal, even with the
        // same type and items.
        if (javaClass != other?.javaClass) return false

        other as HubItemView<*>

        if (type != other.type) return false
        // List equality is element by element, so the result depends on HubItem's own equals.
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals checks, using the usual 31 multiplier, so equal
        // views hash alike.
        var result = type
        result = 31 * result + items.hashCode()
        return result
    }

    /**
     * Holds a list of newspapers together with the filter that selected them and a haveIssues
     * flag.
     */
    class FeaturedPublications(
        newspapers: List<HubItem.Newspaper>,
        val haveIssues: Boolean,
        val filter: NewspaperFilter
    ) : HubItemView<HubItem.Newspaper>(newspapers, Type) {
        companion object {
            const val Type = 1
        }

        /**
         * Same entry when filter and haveIssues match, whatever newspapers are held, so a content
         * change keeps the identity.
         */
        override fun equalsByIds(item: HubItemView<*>): Boolean {
            if (type != item.type) return false
            if (item !is FeaturedPublications) return false
            return filter == item.filter && haveIssues == item.haveIssues
        }
    }

    class PublicationsSection(
        newspapers: List<HubItem.Newspaper>,
        val haveIssues: Boolean,
        val filter: NewspaperFilter
    ) : HubItemView<HubItem.Newspaper>(newspapers, Type) {

        companion object {
            const val Type = 2
        }

        /**
         * Same rule as FeaturedPublications: filter and haveIssues decide identity, not the
         * newspapers.
         */
        override fun equalsByIds(item: HubItemView<*>): Boolean {
            if (type != item.type) return false
            if (item !is PublicationsSection) return false
            return filter == item.filter && haveIssues == item.haveIssues
        }
    }

    class PublicationsRow(
        newspapers: List<HubItem.Newspaper>,
        val haveIssues: Boolean,
        val isLinkedService: Boolean
    ) : HubItemView<HubItem.Newspaper>(newspapers, Type) {

        companion object {
            const val Type = 3
        }

        /**
         * Identity here is full equality, so any change in the newspapers makes a new entry.
         * haveIssues and isLinkedService play no part, since the base equals ignores them.
         */
        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return this == item
        }
    }

    class PublicationsGrid(
        newspapers: List<HubItem.Newspaper>,
        val haveIssues: Boolean,
        val filter: NewspaperFilter
    ) : HubItemView<HubItem.Newspaper>(newspapers, Type) {

        companion object {
            const val Type = 5
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            if (type != item.type) return false
            if (item !is PublicationsGrid) return false
            return filter == item.filter && haveIssues == item.haveIssues
        }
    }

    /**
     * Wraps a single NewspaperFilter item together with the header text and display flags.
     */
    class PublicationsHeader(
        filter: HubItem.NewspaperFilter,
        val title: String,
        val needShowSeeAll: Boolean,
        val new: Boolean,
        val standout: Boolean,
        val description: String = ""
    ) : HubItemView<HubItem.NewspaperFilter>(filter, Type) {

        /**
         * Same entry when the wrapped filter items are equal; title and flags may change.
         */
        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is PublicationsHeader && items == item.items
        }

        companion object {
            const val Type = 9
        }


        /**
         * Adds title and needShowSeeAll to the base check; new, standout and description are not
         * compared.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            if (!super.equals(other)) return false

            other as PublicationsHeader

            if (title != other.title) return false
            if (needShowSeeAll != other.needShowSeeAll) return false

            return true
        }

        /**
         * Hashes the same fields that equals compares, so equal headers hash alike.
         */
        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + needShowSeeAll.hashCode()
            return result
        }
    }

    class Categories(categories: List<HubItem.Category>) : HubItemView<HubItem.Category>(categories, Type) {
        companion object {
            const val Type = 7
        }

        /**
         * Any two Categories views count as the same entry, whatever categories they hold; equals
         * still tells whether the contents changed.
         */
        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is Categories
        }
    }

    class Filters(filters: List<HubItem.Filter>) : HubItemView<HubItem.Filter>(filters, Type) {
        companion object {
            const val Type = 6
        }

        /**
         * As with Categories, identity ignores which filters are held.
         */
        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is Filters
        }
    }

    class TextHeader(title: HubItem.Text) : HubItemView<HubItem.Text>(title, Type) {
        companion object {
            const val Type = 8
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            // Same entry only when the wrapped text item is equal.
            return type == item.type && item is TextHeader && items == item.items
        }
    }

    /**
     * Takes any HubItem kind, not one fixed subtype.
     */
    class BannerSection(banners: List<HubItem>) : HubItemView<HubItem>(banners, Type) {

        companion object {
            const val Type = 18
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is BannerSection
        }
    }

    /**
     * continuationToken carries the state needed to load further books and decides hasToLoadMore.
     */
    class Books(books: List<HubItem>, val filter: NewspaperFilter, val continuationToken: String?, val standout: Boolean) : HubItemView<HubItem>(books, Type) {
        companion object {
            const val Type = 13
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is Books
        }

        /**
         * True while a continuation token is present; a null token means there is nothing more to
         * load.
         */
        val hasToLoadMore: Boolean get() = continuationToken != null
    }

    class Puzzles(puzzles: List<HubItem.Puzzle>) : HubItemView<HubItem.Puzzle>(puzzles, Type) {
        companion object {
            const val Type = 29
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is Puzzles
        }
    }

    class Book(singleBook: HubItem.SingleBook) : HubItemView<HubItem.SingleBook>(singleBook, Type) {
        companion object {
            const val Type = 26
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            if (type != item.type) return false
            // Two Book views are the same entry when their books share a cid; firstItem cannot
            // throw here, because the single-item constructor always stores one element.
            return item is Book && firstItem().book.cid == item.firstItem().book.cid
        }
    }

    /**
     * Base for featured entries, always built from one item, with the type supplied by the
     * subclass.
     */
    abstract class FeaturedContent<T : HubItem>(featuredContent: T, type: Int) : HubItemView<T>(featuredContent, type)

    class Publication(newspaper: HubItem.Newspaper) : HubItemView<HubItem.Newspaper>(newspaper, Type) {
        companion object {
            const val Type = 4
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            if (type != item.type) return false
            if (item !is Publication) return false

            val newspaper = firstItem().newspaper
            val itemNewspaper = item.firstItem().newspaper

            // Same entry only when service id, cid and latest issue date all match; for example, a
            // newer issue of the same cid makes a new entry.
            return newspaper.serviceId == itemNewspaper.serviceId &&
                newspaper.cid == itemNewspaper.cid &&
                newspaper.latestIssueDate == itemNewspaper.latestIssueDate
        }
    }

    /**
     * Like PublicationsHeader, but it carries a separate featuredTitle alongside title.
     */
    class FeaturedPublicationsHeader(filter: HubItem.NewspaperFilter, val featuredTitle: String, val title: String, val needShowSeeAll: Boolean) : HubItemView<HubItem.NewspaperFilter>(filter, Type) {

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is FeaturedPublicationsHeader && items == item.items
        }

        companion object {
            const val Type = 24
        }

        /**
         * Compares featuredTitle, title and needShowSeeAll on top of the base check.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            if (!super.equals(other)) return false

            other as FeaturedPublicationsHeader

            if (featuredTitle != other.featuredTitle) return false
            if (title != other.title) return false
            if (needShowSeeAll != other.needShowSeeAll) return false

            return true
        }

        override fun hashCode(): Int {
            var result = super.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + needShowSeeAll.hashCode()
            result = 31 * result + featuredTitle.hashCode()
            return result
        }
    }

    /**
     * Wraps the single HubItem.AutoDownloadHeader object, so every instance holds the same item
     * and any two are equal and the same entry.
     */
    class AutoDownloadHeader : HubItemView<HubItem.AutoDownloadHeader>(HubItem.AutoDownloadHeader, Type) {

        companion object {
            const val Type = 14
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is AutoDownloadHeader
        }

    }

    /**
     * Like AutoDownloadHeader, it wraps one shared object, so all Loader views are
     * interchangeable.
     */
    class Loader : HubItemView<HubItem.Loader>(HubItem.Loader, Type) {

        companion object {
            const val Type = 16
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is Loader
        }

    }

    class ServiceSelectionHeader : HubItemView<HubItem.ServiceSelectionHeader>(HubItem.ServiceSelectionHeader, Type) {

        companion object {
            const val Type = 15
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is ServiceSelectionHeader
        }

    }

    class Calendar : HubItemView<HubItem.Calendar>(HubItem.Calendar, Type) {

        companion object {
            const val Type = 17
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is Calendar
        }

    }

    class Sorting : HubItemView<HubItem.Sorting>(HubItem.Sorting, Type) {

        companion object {
            const val Type = 25
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is Sorting
        }

    }

    /**
     * adItem is compared nowhere, so two ad banners with different ads are equal and count as the
     * same entry.
     */
    class AdBanner(val adItem: AdItem) : FeaturedContent<HubItem.AdBanner>(HubItem.AdBanner, Type) {
        companion object {
            const val Type = 25
        }

        /**
         * Only the type id is checked here, with no class test.
         */
        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type
        }

    }

    /**
     * Reuses the HubItem.AdBanner item under its own type id.
     */
    class HotspotBanner : FeaturedContent<HubItem.AdBanner>(HubItem.AdBanner, Type) {
        companion object {
            const val Type = 28
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type
        }

    }

    /**
     * coBrandingConfigurationItem takes no part in equals or equalsByIds.
     */
    class CoBranding(val coBrandingConfigurationItem: CoBrandingConfigurationItem) : FeaturedContent<HubItem.CoBranding>(HubItem.CoBranding, Type) {
        companion object {
            const val Type = 27
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type
        }

    }

    class FeaturedContentRow(
        featuredContentList: List<HubItem.FeaturedContent>,
        val haveIssues: Boolean,
        val filter: NewspaperFilter,
    ) : HubItemView<HubItem.FeaturedContent>(featuredContentList, Type) {
        companion object {
            const val Type = 20
        }

        /**
         * Same rule as FeaturedPublications: filter and haveIssues decide identity, not the
         * content list.
         */
        override fun equalsByIds(item: HubItemView<*>): Boolean {
            if (type != item.type) return false
            if (item !is FeaturedContentRow) return false
            return filter == item.filter && haveIssues == item.haveIssues
        }
    }

    class FeaturedContentNewspaper(featuredContent: HubItem.Newspaper) : FeaturedContent<HubItem.Newspaper>(featuredContent, Type) {
        companion object {
            const val Type = 21
        }

        /**
         * Same rule as Publication: service id, cid and latest issue date must all match.
         */
        override fun equalsByIds(item: HubItemView<*>): Boolean {
            if (type != item.type) return false
            if (item !is FeaturedContentNewspaper) return false

            val newspaper = firstItem().newspaper
            val itemNewspaper = item.firstItem().newspaper

            return newspaper.serviceId == itemNewspaper.serviceId &&
                newspaper.cid == itemNewspaper.cid &&
                newspaper.latestIssueDate == itemNewspaper.latestIssueDate
        }
    }

    class FeaturedContentDocument(featuredContent: HubItem.FeaturedDocumentItem) : FeaturedContent<HubItem.FeaturedDocumentItem>(featuredContent, Type) {
        companion object {
            const val Type = 22
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            if (type != item.type) return false
            if (item !is FeaturedContentDocument) return false

            val document = firstItem().document
            val itemDocument = item.firstItem().document

            // Documents match by cid alone, which FeaturedDocument takes from the document's id.
            return document.cid == itemDocument.cid
        }
    }

    /**
     * Wraps the shared HubItem.FeaturedPlaceholder object, so any two placeholders are the same
     * entry.
     */
    class FeaturedContentPlaceholder : FeaturedContent<HubItem.FeaturedPlaceholder>(HubItem.FeaturedPlaceholder, Type) {
        companion object {
            const val Type = 23
        }

        override fun equalsByIds(item: HubItemView<*>): Boolean {
            return type == item.type && item is FeaturedContentPlaceholder
        }

    }
}
