/*
 * Defines the closed set of deep-link destinations as subtypes of one sealed Parcelable, so any
 * destination can be written into an Android Parcel and rebuilt from it. Each subtype's
 * writeToParcel writes its fields one after another, and its CREATOR reads them back in exactly
 * the same order and with the same types. Booleans are stored as ints, and nullable enums as a
 * presence flag followed by the constant name. showPopupOnMissingContent is never written: each
 * subtype passes a constant to the base constructor, so a rebuilt instance gets the same value
 * again.
 */
package com.evsanor.dravino.android.deeplinking

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.evsanor.dravino.android.core.catalog.NewspaperFilter

/**
 * showPopupOnMissingContent is true only for BooksList, BookDetails and PublicationsList, and
 * false for every other subtype. The sealed class leaves writeToParcel and describeContents to its
 * subtypes and has no CREATOR of its own, so each subtype must supply one.
 */
sealed class DeepLinkItem(val showPopupOnMissingContent: Boolean = false) : Parcelable {

    /**
     * Holds seven values in constructor order. The writer and the reader follow that same order,
     * and a null in any String field round-trips as null.
     */
    data class Authorization(
        val username: String?,
        val password: String?,
        val server: String?,
        val signInProvider: String?,
        val authKey: String?,
        val isNewUser: Boolean,
        val externalAuthKey: String?
    ) : DeepLinkItem() {

        /**
         * Adding, removing or reordering a write here without the matching change in
         * createFromParcel shifts every later read onto the wrong field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest)
            {
                writeString(username)
                writeString(password)
                writeString(server)
                writeString(signInProvider)
                writeString(authKey)
                // A Boolean is stored as an int, 1 or 0. The reader treats any nonzero value as
                // true.
                writeInt(if (isNewUser) 1 else 0)
                writeString(externalAuthKey)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * A companion object named CREATOR compiles to a static CREATOR field on Authorization,
         * which is where Parcel looks up the factory.
         */
        companion object CREATOR : Creator<Authorization> {
            /**
             * The arguments are evaluated left to right, so each read consumes the value the
             * writer stored at that position. For example, the sixth read is the isNewUser int.
             */
            override fun createFromParcel(parcel: Parcel): Authorization =
                Authorization(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()
                )

            /**
             * Returns an array of the requested size with every slot null, as the Creator contract
             * requires.
             */
            override fun newArray(size: Int): Array<Authorization?> = arrayOfNulls(size)
        }
    }

    /**
     * documentId is non-null, so the writer never stores null for it.
     */
    data class PublicationsWithDocument(val documentId: String) : DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(documentId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<PublicationsWithDocument> {
            /**
             * The `!!` throws NullPointerException if a null string is read. Parcels produced by
             * writeToParcel above cannot trigger it, because documentId is never null.
             */
            override fun createFromParcel(parcel: Parcel): PublicationsWithDocument =
                PublicationsWithDocument(parcel.readString()!!)

            override fun newArray(size: Int): Array<PublicationsWithDocument?> = arrayOfNulls(size)
        }
    }

    /**
     * Every parameter has a default, so callers can set only the fields they need. An instance
     * built with no arguments parcels as five nulls, a false flag, an empty list and no mode.
     */
    data class PublicationsCatalog(
        val country: String? = null,
        val region: String? = null,
        val type: String? = null,
        val language: String? = null,
        val category: String? = null,
        val reloadCatalog: Boolean = false,
        val filterSequence: List<String> = emptyList(),
        val mode: NewspaperFilter.Mode? = null
    ) :
        DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(country)
                writeString(region)
                writeString(type)
                writeString(language)
                writeString(category)
                writeInt(if (reloadCatalog) 1 else 0)
                // writeStringList stores a count followed by the strings. createStringArrayList
                // reads them back as a non-null list, since filterSequence is never null. An empty
                // list round-trips as an empty list.
                writeStringList(filterSequence)
                // A null mode is written as a single 0. A present mode is written as 1 followed by
                // its constant name, so the reader must check the flag before reading a string.
                mode?.let {
                    writeInt(1)
                    writeString(it.name)
                } ?: writeInt(0)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<PublicationsCatalog> {
            /**
             * The last argument rebuilds mode by name. valueOf throws IllegalArgumentException if
             * the stored name no longer matches a constant of NewspaperFilter.Mode, so renaming a
             * constant breaks parcels written under the old name.
             */
            override fun createFromParcel(parcel: Parcel): PublicationsCatalog =
                PublicationsCatalog(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.createStringArrayList()!!,
                    if (parcel.readInt() != 0) NewspaperFilter.Mode.valueOf(parcel.readString()!!) else null
                )

            override fun newArray(size: Int): Array<PublicationsCatalog?> = arrayOfNulls(size)
        }
    }

    /**
     * Shares its four-field layout with MyLibrary. Here date is non-null, while cid may be null.
     */
    data class NewOrder(val cid: String?, val date: String, val forceDownload: Boolean, val reloadCatalog: Boolean) : DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(cid)
                writeString(date)
                writeInt(if (forceDownload) 1 else 0)
                writeInt(if (reloadCatalog) 1 else 0)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<NewOrder> {
            /**
             * date is read with `!!` because it is non-null. cid is read as nullable. The two
             * flags follow in the same order they were written.
             */
            override fun createFromParcel(parcel: Parcel): NewOrder =
                NewOrder(parcel.readString(), parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0)

            override fun newArray(size: Int): Array<NewOrder?> = arrayOfNulls(size)
        }
    }

    /**
     * Uses the same byte layout as NewOrder, but every field is optional and defaulted, so all
     * reads stay nullable and no `!!` is needed.
     */
    data class MyLibrary(
        val cid: String? = null,
        val date: String? = null,
        val forceDownload: Boolean = false,
        val reloadCatalog: Boolean = false
    ) : DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(cid)
                writeString(date)
                writeInt(if (forceDownload) 1 else 0)
                writeInt(if (reloadCatalog) 1 else 0)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<MyLibrary> {
            override fun createFromParcel(parcel: Parcel): MyLibrary =
                MyLibrary(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0)

            override fun newArray(size: Int): Array<MyLibrary?> = arrayOfNulls(size)
        }
    }

    /**
     * mode is a plain non-null String defaulting to "TopNews". section uses the same
     * flag-then-name encoding as the mode of PublicationsCatalog.
     */
    data class Newsfeed(
        val mode: String = "TopNews",
        val articleId: String? = null,
        val bookmarkId: String? = null,
        val fromWidget: Boolean = false,
        val section: Section?  = null
    ) : DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(mode)
                writeString(articleId)
                writeString(bookmarkId)
                writeInt(if (fromWidget) 1 else 0)
                // Writes 1 followed by the section name when a section is set, and otherwise only
                // 0.
                section?.let {
                    writeInt(1)
                    writeString(it.name)
                } ?: writeInt(0)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Has a single constant, and instances are stored by constant name, not by ordinal.
         */
        enum class Section {
            TopStories
        }

        companion object CREATOR : Creator<Newsfeed> {
            /**
             * The first read uses `!!` because mode is never null. The last argument reads the
             * presence flag and, only if it is nonzero, reads and resolves the name.
             */
            override fun createFromParcel(parcel: Parcel): Newsfeed =
                Newsfeed(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) Section.valueOf(parcel.readString()!!) else null
                )

            override fun newArray(size: Int): Array<Newsfeed?> = arrayOfNulls(size)
        }
    }

    /**
     * Three nullable strings, written and read back in declaration order.
     */
    data class Gift(
        val cid: String?,
        val bookmarkId: String?,
        val campaignId: String?
    ) : DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(cid)
                writeString(bookmarkId)
                writeString(campaignId)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<Gift> {
            override fun createFromParcel(parcel: Parcel): Gift =
                Gift(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<Gift?> = arrayOfNulls(size)
        }
    }

    /**
     * A singleton with no state. It writes one int, and its CREATOR reads and discards that int,
     * so the reads stay aligned with the write.
     */
    data object Games: DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Creator<Games> = object : Creator<Games> {
            override fun createFromParcel(parcel: Parcel): Games {
                // Consumes the int that writeToParcel stored, then returns the existing singleton,
                // so identity is kept across parcelling.
                parcel.readInt()
                return Games
            }

            override fun newArray(size: Int): Array<Games?> = arrayOfNulls(size)
        }
    }

    /**
     * A plain class, not an object, so each createFromParcel returns a new instance. Because there
     * is no equals override, two instances compare by identity, unlike the data object Games.
     */
    class MyPublications: DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<MyPublications> {
            override fun createFromParcel(parcel: Parcel): MyPublications {
                parcel.readInt()
                return MyPublications()
            }

            override fun newArray(size: Int): Array<MyPublications?> = arrayOfNulls(size)
        }
    }

    /**
     * articleId is non-null and is read back with `!!`.
     */
    data class ArticleDetails(val articleId: String): DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(articleId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<ArticleDetails> {
            override fun createFromParcel(parcel: Parcel): ArticleDetails =
                ArticleDetails(parcel.readString()!!)

            override fun newArray(size: Int): Array<ArticleDetails?> = arrayOfNulls(size)
        }
    }

    /**
     * A plain object that passes true for showPopupOnMissingContent. Unparcelling returns the same
     * singleton after discarding the one int that was written.
     */
    object BooksList: DeepLinkItem(true) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Creator<BooksList> = object : Creator<BooksList> {
            override fun createFromParcel(parcel: Parcel): BooksList {
                parcel.readInt()
                return BooksList
            }

            override fun newArray(size: Int): Array<BooksList?> = arrayOfNulls(size)
        }
    }

    /**
     * Passes true for showPopupOnMissingContent. bookId is non-null and is read back with `!!`.
     */
    data class BookDetails(val bookId: String): DeepLinkItem(true) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(bookId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<BookDetails> {
            override fun createFromParcel(parcel: Parcel): BookDetails =
                BookDetails(parcel.readString()!!)

            override fun newArray(size: Int): Array<BookDetails?> = arrayOfNulls(size)
        }
    }

    /**
     * Follows the same single-int pattern as Games and returns the existing singleton.
     */
    data object FindHotspot: DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR: Creator<FindHotspot> = object : Creator<FindHotspot> {
            override fun createFromParcel(parcel: Parcel): FindHotspot {
                parcel.readInt()
                return FindHotspot
            }

            override fun newArray(size: Int): Array<FindHotspot?> = arrayOfNulls(size)
        }
    }

    /**
     * Holds one nullable string, which round-trips unchanged, null included.
     */
    data class HotSpot(val radiantAccessToken: String?) : DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(radiantAccessToken)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<HotSpot> {
            override fun createFromParcel(parcel: Parcel): HotSpot =
                HotSpot(parcel.readString())

            override fun newArray(size: Int): Array<HotSpot?> = arrayOfNulls(size)
        }
    }

    /**
     * Keeps the search text and the four coordinates as nullable strings. No parsing happens here,
     * so any text, including non-numeric text, is stored as is.
     */
    data class HotSpotMap(
        val search: String?,
        val northLatitude: String?,
        val northLongitude: String?,
        val southLatitude: String?,
        val southLongitude: String?,
    ) : DeepLinkItem() {
        /**
         * The write order is search, north latitude, north longitude, south latitude, south
         * longitude, and the reader relies on that exact order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(search)
                writeString(northLatitude)
                writeString(northLongitude)
                writeString(southLatitude)
                writeString(southLongitude)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<HotSpotMap> {
            override fun createFromParcel(parcel: Parcel): HotSpotMap =
                HotSpotMap(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<HotSpotMap?> = arrayOfNulls(size)
        }
    }

    /**
     * url may be null, and writeString and readString carry a null through unchanged.
     */
    data class WebPage(val url: String?): DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<WebPage> {
            override fun createFromParcel(parcel: Parcel): WebPage =
                WebPage(parcel.readString())

            override fun newArray(size: Int): Array<WebPage?> = arrayOfNulls(size)
        }
    }

    /**
     * The id is stored with writeLong and read with readLong, so the full 64-bit value survives
     * and there is no null case.
     */
    data class Reader(val myLibraryItemId: Long): DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(myLibraryItemId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<Reader> {
            override fun createFromParcel(parcel: Parcel): Reader =
                Reader(parcel.readLong())

            override fun newArray(size: Int): Array<Reader?> = arrayOfNulls(size)
        }
    }

    /**
     * trialPath is nullable and round-trips as is.
     */
    data class StartTrial(val trialPath: String?): DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(trialPath)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<StartTrial> {
            override fun createFromParcel(parcel: Parcel): StartTrial =
                StartTrial(parcel.readString())

            override fun newArray(size: Int): Array<StartTrial?> = arrayOfNulls(size)
        }
    }

    /**
     * campaignId is nullable and round-trips as is.
     */
    data class CampaignLanding(val campaignId: String?): DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(campaignId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<CampaignLanding> {
            override fun createFromParcel(parcel: Parcel): CampaignLanding =
                CampaignLanding(parcel.readString())

            override fun newArray(size: Int): Array<CampaignLanding?> = arrayOfNulls(size)
        }
    }

    /**
     * Passes true for showPopupOnMissingContent. The filter is nested through writeParcelable,
     * which records the filter's class name and then lets the filter write its own content.
     */
    data class PublicationsList(val newspaperFilter: NewspaperFilter): DeepLinkItem(true) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(newspaperFilter, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<PublicationsList> {
            /**
             * readParcelable resolves the recorded class name with the class loader of
             * PublicationsList. The `!!` throws NullPointerException if a null was written, which
             * writeToParcel never does because the filter is non-null.
             */
            override fun createFromParcel(parcel: Parcel): PublicationsList =
                PublicationsList(parcel.readParcelable(PublicationsList::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<PublicationsList?> = arrayOfNulls(size)
        }
    }

    /**
     * initialQuery is non-null, so it is read back with `!!`.
     */
    data class Search(val initialQuery: String): DeepLinkItem() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(initialQuery)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<Search> {
            override fun createFromParcel(parcel: Parcel): Search =
                Search(parcel.readString()!!)

            override fun newArray(size: Int): Array<Search?> = arrayOfNulls(size)
        }
    }

    /**
     * Here the writeToParcel parameter is named parcel rather than dest. productId is nullable and
     * round-trips as is.
     */
    data class IapPurchase(val productId: String?) : DeepLinkItem() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(productId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Creator<IapPurchase> {
            override fun createFromParcel(parcel: Parcel): IapPurchase =
                IapPurchase(parcel.readString())

            override fun newArray(size: Int): Array<IapPurchase?> = arrayOfNulls(size)
        }
    }
}
