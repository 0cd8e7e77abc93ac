/*
 * Caches paged book-catalog responses in SQLite and rebuilds them on later reads. A catalog row,
 * keyed by continuation token, limit and filter path, stores the next token and the page metadata
 * as JSON. Each book is stored once in book_entity and linked to catalog rows through the
 * cross-reference table, and its content, publisher, series, categories and contributors live in
 * their own tables. insertBooks writes a whole page inside one transaction. getBooks finds the
 * same key, joins cross references to book entities, then queries the child tables once per book.
 * The companion object holds the column names and the CREATE TABLE and CREATE INDEX statements.
 */
package com.evsanor.dravino.android.core.catalog.trx

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContent
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContributor
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCover
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPagedResult
import com.evsanor.dravino.android.core.catalog.books.data.model.BookPublisher
import com.evsanor.dravino.android.core.catalog.books.data.model.BookSeries
import com.evsanor.dravino.android.core.catalog.books.data.model.PagedResultMetadata
import com.evsanor.dravino.android.core.utils.Serializer
import java.util.Date
import timber.log.Timber

/**
 * Works on the database exposed by databaseHelper; the public methods read databaseHelper.database
 * on each call instead of keeping it in a field.
 */
class BooksCatalogDbAdapter(private val databaseHelper: DatabaseHelper) : BaseDbAdapter() {

    /**
     * Empties all nine cache tables one after another. After this, getBooks returns an empty
     * BookPagedResult for every key until insertBooks stores the page again.
     */
    fun deleteAll() {
        databaseHelper.database.delete(BOOKS_CATALOG_TABLE_NAME, null, null)
        databaseHelper.database.delete(BOOK_ENTITY_TABLE_NAME, null, null)
        databaseHelper.database.delete(BOOK_ENTITY_SERIES_TABLE_NAME, null, null)
        databaseHelper.database.delete(BOOK_ENTITY_CATEGORY_TABLE_NAME, null, null)
        databaseHelper.database.delete(BOOK_ENTITY_CONTRIBUTOR_TABLE_NAME, null, null)
        databaseHelper.database.delete(BOOK_ENTITY_CONTENT_TABLE_NAME, null, null)
        databaseHelper.database.delete(BOOK_ENTITY_REFERENCE_TABLE_NAME, null, null)
        databaseHelper.database.delete(BOOKS_CATALOG_CROSS_REFERENCES_TABLE_NAME, null, null)
        databaseHelper.database.delete(BOOK_ENTITY_PUBLISHER_TABLE_NAME, null, null)
    }

    /**
     * Stores one server page under the key (continuationToken, limit, newspaperFilter.path) so
     * that getBooks can later return it for the same three arguments.
     */
    fun insertBooks(
        limit: Int,
        continuationToken: String?,
        newspaperFilter: NewspaperFilter,
        bookPagedResult: BookPagedResult
    ) {
        // Builds the page key as a WHERE clause. A null token must use IS NULL, because "= NULL"
        // matches no row in SQL. For example, token null, limit 20 and filter path "news" give:
        // continuation_token_param IS NULL AND limit_param='20' AND filter_path='news'.
        val queryCondition = (if (continuationToken != null) "${BooksCatalogColumns.CONTINUATION_TOKEN}='$continuationToken'"
                else "${BooksCatalogColumns.CONTINUATION_TOKEN} IS NULL") +
                " AND ${BooksCatalogColumns.LIMIT}='$limit'" +
                " AND ${BooksCatalogColumns.FILTER}='${newspaperFilter.path}'"

        val db = databaseHelper.database
        // Everything written for one page (the catalog row, the books, their child rows and the
        // cross references) is committed together or not at all.
        db.beginTransaction()
        try {
            // Writes only when no catalog row exists for this key yet. A page that is already
            // cached stays unchanged even if bookPagedResult now differs, and the transaction is
            // still marked successful.
            if (getCount(BOOKS_CATALOG_TABLE_NAME, queryCondition, null) == 0) {
                val values = ContentValues().apply {
                    put(BooksCatalogColumns.CONTINUATION_TOKEN, continuationToken)
                    put(BooksCatalogColumns.LIMIT, limit)
                    put(BooksCatalogColumns.FILTER, newspaperFilter.path)
                    // The token the server gave for the following page; a caller passes it back as
                    // continuationToken to reach the next cached key.
                    put(BooksCatalogColumns.NEXT_CONTINUATION_TOKEN, bookPagedResult.continuationToken)
                    // Serialized with the shared Gson instance; getBooks parses this column back
                    // into PagedResultMetadata.
                    put(BooksCatalogColumns.META_DATA, Serializer.gson.toJson(bookPagedResult.meta))
                }

                // SQLiteDatabase.insert returns the new row id, or -1 on error. This id is the
                // catalog side of every cross reference written below.
                val id = db.insert(BOOKS_CATALOG_TABLE_NAME, null, values)
                // Each book either reuses an existing book_entity row or gets a new one, and is
                // then linked to this catalog row.
                bookPagedResult.booksOrEmpty.forEach {
                    val bookId = insertBook(db, it)
                    insertCrossReference(db, id, bookId)
                }
            }
            // Reached only when no step above threw; without this call, endTransaction rolls back
            // every insert made for the page.
            db.setTransactionSuccessful()
        } catch (ex: Exception) {
            // The exception is logged and not rethrown. The page is rolled back, and the caller
            // gets no signal that nothing was stored.
            Timber.Forest.e(ex)
        } finally {
            // Must run on every path so that the beginTransaction above is always paired, whether
            // the transaction commits or rolls back.
            db.endTransaction()
        }
    }

    /**
     * Returns the cached page for the same key insertBooks used. An empty BookPagedResult() comes
     * back when no row matches, when a required column is missing, or when the lookup yields no
     * cursor.
     */
    fun getBooks(limit: Int, continuationToken: String?, newspaperFilter: NewspaperFilter): BookPagedResult {
        // This condition must stay identical to the one in insertBooks; if they drift apart,
        // stored pages are never found.
        val queryCondition = (if (continuationToken != null) "${BooksCatalogColumns.CONTINUATION_TOKEN}='$continuationToken'"
                else "${BooksCatalogColumns.CONTINUATION_TOKEN} IS NULL") +
                " AND ${BooksCatalogColumns.LIMIT}='$limit'" +
                " AND ${BooksCatalogColumns.FILTER}='${newspaperFilter.path}'"

        val db = databaseHelper.database
        getEntities(db, BOOKS_CATALOG_TABLE_NAME, null, queryCondition, null, null)?.use { cursor ->
            if (cursor.moveToNext()) {
                val idIndex = cursor.getColumnIndex(BooksCatalogColumns.ID)
                val nextTokenIndex = cursor.getColumnIndex(BooksCatalogColumns.NEXT_CONTINUATION_TOKEN)
                val metaDataIndex = cursor.getColumnIndex(BooksCatalogColumns.META_DATA)

                // getColumnIndex returns -1 for an unknown column, so all three indexes are
                // checked before any value is read.
                return if (idIndex >= 0 && nextTokenIndex >= 0 && metaDataIndex >= 0) {
                    val id = cursor.getLong(idIndex)
                    val nextToken = cursor.getString(nextTokenIndex)
                    val meta = cursor.getString(metaDataIndex)
                    // Loads the linked books through the join in the private getBooks. A null
                    // result, meaning no cursor was returned, becomes an empty list.
                    val books = getBooks(db!!, id)
                    BookPagedResult(
                        books.orEmpty(),
                        Serializer.gson.fromJson(meta, PagedResultMetadata::class.java),
                        nextToken
                    )
                } else {
                    BookPagedResult()
                }
            }
            // The query ran but no catalog row matched the key.
            return BookPagedResult()
        } ?: return BookPagedResult()
    }

    /**
     * Links a catalog row to a book entity, skipping the insert when that exact pair already
     * exists. As a result, a book that appears twice in one page gets a single link.
     */
    private fun insertCrossReference(db: SQLiteDatabase, catalogId: Long, bookEntityId: Long) {
        val queryCondition = "${BooksCatalogCrossReferencesColumns.CATALOG_ID}='$catalogId'" +
                " AND ${BooksCatalogCrossReferencesColumns.BOOK_ENTITY_ID}='$bookEntityId'"

        if (getCount(BOOKS_CATALOG_CROSS_REFERENCES_TABLE_NAME, queryCondition, null) == 0) {
            val values = ContentValues().apply {
                put(BooksCatalogCrossReferencesColumns.CATALOG_ID, catalogId)
                put(BooksCatalogCrossReferencesColumns.BOOK_ENTITY_ID, bookEntityId)
            }
            db.insert(BOOKS_CATALOG_CROSS_REFERENCES_TABLE_NAME, null, values)
        }
    }

    /**
     * Returns the local row id for the book, reusing any existing row whose book_id equals
     * book.id. A row that already exists is returned as stored, without updating its fields,
     * series, categories or contributors.
     */
    private fun insertBook(db: SQLiteDatabase, book: Book): Long {
        val queryCondition = "${BookEntityColumns.BOOK_ID}='${book.id}'"
        getEntities(db, BOOK_ENTITY_TABLE_NAME, null, queryCondition, null, null)?.use { cursor ->
            if (cursor.moveToNext()) {
                // The local primary key, not the server book id; cross references store this
                // value.
                return cursor.getLong(cursor.getColumnIndex(BookEntityColumns.ID))
            }
        }

        // Content, sample and publisher are inserted or found first, while these values are built,
        // so that their local row ids can be stored in this row.
        val values = ContentValues().apply {
            put(BookEntityColumns.BOOK_ID, book.id)
            put(BookEntityColumns.TITLE, book.title)
            put(BookEntityColumns.LANG, book.language)
            put(BookEntityColumns.SUBTITLE, book.subtitle)
            put(BookEntityColumns.DESCRIPTION, book.description)
            put(BookEntityColumns.PAGE_COUNT, book.pageCount)
            // Stored as epoch milliseconds through Date.time; getBooks rebuilds the Date from the
            // long, and a null date stays NULL.
            put(BookEntityColumns.PUBLICATION_DATE, book.publicationDate?.time)
            // insertContent gives the row id of an existing or new content row, or null when the
            // book has no content; books that share a contentId share one row.
            put(BookEntityColumns.FULL_CONTENT_ID, insertContent(db, book.content))
            put(BookEntityColumns.SAMPLE_CONTENT_ID, insertContent(db, book.sample))
            // Cover fields are stored inline in the book row rather than in a separate table.
            put(BookEntityColumns.COVER_IMAGE_ID, book.cover?.imageId)
            put(BookEntityColumns.COVER_CONTENT_TYPE, book.cover?.contentType)
            put(BookEntityColumns.PUBLISHER_ID, insertBookPublisher(db, book.publisher))
            // Booleans are stored as 1 or 0, and getBooks reads them back by comparing with 1.
            put(BookEntityColumns.IS_FREE, if (book.isFree) 1 else 0)
            put(BookEntityColumns.IS_SPONSORED, if (book.isSponsored) 1 else 0)
        }
        // Series, categories and contributors are keyed by the server book id (book.id), not by
        // the local row id. For that reason getBooks passes the BOOK_ID column value when it reads
        // them back.
        insertSeries(db, book.id, book.series)
        insertCategories(db, book.id, book.categories)
        insertEntityContributors(db, book.id, book.contributors)

        // The id of the new book_entity row, which insertBooks links to the catalog row.
        return db.insert(BOOK_ENTITY_TABLE_NAME, null, values)
    }

    /**
     * Returns null for a missing publisher, which leaves PUBLISHER_ID null. Otherwise returns the
     * row id of the existing or new row whose publisher_id matches publisher.id.
     */
    private fun insertBookPublisher(db: SQLiteDatabase, publisher: BookPublisher?): Long? {
        if (publisher == null) return null

        val queryCondition = "${BookEntityPublisherColumns.PUBLISHER_ID}='${publisher.id}'"
        getEntities(db, BOOK_ENTITY_PUBLISHER_TABLE_NAME, null, queryCondition, null, null)?.use { cursor ->
            if (cursor.moveToNext()) {
                return cursor.getLong(cursor.getColumnIndex(BookEntityPublisherColumns.ID))
            }
        }

        val values = ContentValues().apply {
            put(BookEntityPublisherColumns.PUBLISHER_ID, publisher.id)
            put(BookEntityPublisherColumns.PUBLISHER_NAME, publisher.name)
            put(BookEntityPublisherColumns.PUBLISHER_DESCRIPTION, publisher.description)
        }

        return db.insert(BOOK_ENTITY_PUBLISHER_TABLE_NAME, null, values)
    }

    /**
     * Returns null for missing content. Otherwise it reuses the row with the same contentId or
     * inserts a new one and returns that row id.
     */
    private fun insertContent(db: SQLiteDatabase, content: BookContent?): Long? {
        if (content == null) return null

        val queryCondition = "${BookEntityContentColumns.CONTENT_ID}='${content.contentId}'"
        getEntities(db, BOOK_ENTITY_CONTENT_TABLE_NAME, null, queryCondition, null, null)?.use { cursor ->
            if (cursor.moveToNext()) {
                return cursor.getLong(cursor.getColumnIndex(BookEntityContentColumns.ID))
            }
        }

        val values = ContentValues().apply {
            put(BookEntityContentColumns.CONTENT_ID, content.contentId)
            put(BookEntityContentColumns.CONTENT_TYPE, content.contentType)
            put(BookEntityContentColumns.CONTENT_SIZE, content.size)
        }

        return db.insert(BOOK_ENTITY_CONTENT_TABLE_NAME, null, values)
    }

    /**
     * Writes categories only once per server book id: if any rows already exist for bookId, the
     * whole list is skipped. A null bookId or a null list writes nothing.
     */
    private fun insertCategories(db: SQLiteDatabase, bookId: Int?, entityCategory: List<BookCategory>?) {
        if (bookId == null || entityCategory == null) return

        val queryCondition = "${BookEntityCategoryColumns.BOOK_ID}='$bookId'"
        val categoriesCount = getCount(BOOK_ENTITY_CATEGORY_TABLE_NAME, queryCondition, null)
        if (categoriesCount > 0) {
            return
        }

        // One row per category, in list order. An empty list inserts nothing, and a later call for
        // the same book will then try again, because the count stays 0.
        entityCategory.forEach { bookEntityCategory ->
            val values = ContentValues().apply {
                put(BookEntityCategoryColumns.BOOK_ID, bookId)
                put(BookEntityCategoryColumns.CATEGORY_ID, bookEntityCategory.id)
                put(BookEntityCategoryColumns.CATEGORY_NAME, bookEntityCategory.name)
                put(BookEntityCategoryColumns.CATEGORY_SLUG, bookEntityCategory.slug)
            }
            db.insert(BOOK_ENTITY_CATEGORY_TABLE_NAME, null, values)
        }
    }

    /**
     * Appends one row per contributor without checking for existing rows. Duplicates are avoided
     * only because insertBook returns early for a book id that is already stored, before reaching
     * this call.
     */
    private fun insertEntityContributors(db: SQLiteDatabase, bookId: Int?, entityContributors: List<BookContributor>?) {
        if (bookId == null || entityContributors == null) return

        entityContributors.forEach { contributor ->
            val values = ContentValues().apply {
                put(BookEntityContributorColumns.BOOK_ID, bookId)
                put(BookEntityContributorColumns.ROLE_ID, contributor.id)
                put(BookEntityContributorColumns.ROLE_NAME, contributor.name)
                put(BookEntityContributorColumns.ROLE_TYPE, contributor.type)
            }
            db.insert(BOOK_ENTITY_CONTRIBUTOR_TABLE_NAME, null, values)
        }
    }

    /**
     * Same write-once rule as insertCategories: any existing series row for bookId skips the whole
     * list, and a null bookId or null list writes nothing.
     */
    private fun insertSeries(db: SQLiteDatabase, bookId: Int?, series: List<BookSeries>?) {
        if (bookId == null || series == null) return

        val queryCondition = "${BookSeriesColumns.BOOK_ID}='$bookId'"
        val seriesCount = getCount(BOOK_ENTITY_SERIES_TABLE_NAME, queryCondition, null)
        if (seriesCount > 0) {
            return
        }

        series.forEach { bookSeries ->
            val values = ContentValues().apply {
                put(BookSeriesColumns.BOOK_ID, bookId)
                put(BookSeriesColumns.SERIES_ID, bookSeries.id)
                put(BookSeriesColumns.SERIES_TITLE, bookSeries.title)
                put(BookSeriesColumns.SERIES_SUBTITLE, bookSeries.subtitle)
                put(BookSeriesColumns.SERIES_NUMBER, bookSeries.number)
            }
            db.insert(BOOK_ENTITY_SERIES_TABLE_NAME, null, values)
        }
    }

    /**
     * Returns the book entities linked to catalogId through the cross-reference table: null when
     * getRaw yields no cursor, and an empty list when the catalog row has no links.
     */
    private fun getBooks(db: SQLiteDatabase, catalogId: Long): List<Book>? {
        val query = "SELECT books.* FROM $BOOKS_CATALOG_CROSS_REFERENCES_TABLE_NAME catalog INNER JOIN " +
                "$BOOK_ENTITY_TABLE_NAME books ON catalog.${BooksCatalogCrossReferencesColumns.BOOK_ENTITY_ID}=" +
                "books.${BookEntityColumns.ID} WHERE catalog.${BooksCatalogCrossReferencesColumns.CATALOG_ID}=" +
                "'$catalogId'"

        getRaw(query, null)?.use { cursor ->
            val books = mutableListOf<Book>()
            // Column indexes are looked up once, before the loop, because every row of the join
            // has the same columns.
            val titleIndex = cursor.getColumnIndex(BookEntityColumns.TITLE)
            val idIndex = cursor.getColumnIndex(BookEntityColumns.BOOK_ID)
            val languageIndex = cursor.getColumnIndex(BookEntityColumns.LANG)
            val subtitleIndex = cursor.getColumnIndex(BookEntityColumns.SUBTITLE)
            val descriptionIndex = cursor.getColumnIndex(BookEntityColumns.DESCRIPTION)
            val pageCountIndex = cursor.getColumnIndex(BookEntityColumns.PAGE_COUNT)
            val publicationDateIndex = cursor.getColumnIndex(BookEntityColumns.PUBLICATION_DATE)
            val fullContentIndex = cursor.getColumnIndex(BookEntityColumns.FULL_CONTENT_ID)
            val sampleContentIndex = cursor.getColumnIndex(BookEntityColumns.SAMPLE_CONTENT_ID)
            val coverImageIndex = cursor.getColumnIndex(BookEntityColumns.COVER_IMAGE_ID)
            val coverContentTypeIndex = cursor.getColumnIndex(BookEntityColumns.COVER_CONTENT_TYPE)
            val publisherIdIndex = cursor.getColumnIndex(BookEntityColumns.PUBLISHER_ID)
            val isFreeIndex = cursor.getColumnIndex(BookEntityColumns.IS_FREE)
            val isSponsoredIndex = cursor.getColumnIndex(BookEntityColumns.IS_SPONSORED)

            while (cursor.moveToNext()) {
                // Each row becomes a Book, and child data costs extra queries per book: two
                // content lookups, plus publisher, series, categories and contributors. A page of
                // 20 books therefore runs 1 + 20 × 6 = 121 queries. The cover object is always
                // built, even when both of its columns are null.
                books += Book(
                    id = cursor.getInt(idIndex),
                    title = cursor.getString(titleIndex),
                    pageCount = cursor.getInt(pageCountIndex),
                    language = cursor.getString(languageIndex),
                    subtitle = cursor.getString(subtitleIndex),
                    description = cursor.getString(descriptionIndex),
                    publicationDate = if (cursor.isNull(publicationDateIndex)) null else Date(cursor.getLong(publicationDateIndex)),
                    content = getBookContent(db, cursor.getInt(fullContentIndex)),
                    sample = getBookContent(db, cursor.getInt(sampleContentIndex)),
                    cover = BookCover(
                        imageId = cursor.getString(coverImageIndex),
                        contentType = cursor.getString(coverContentTypeIndex)
                    ),
                    publisher = getBookPublisher(db, cursor.getInt(publisherIdIndex)),
                    series = getSeries(db, cursor.getInt(idIndex)),
                    categories = getCategories(db, cursor.getInt(idIndex)),
                    contributors = getEntityContributors(db, cursor.getInt(idIndex)),
                    isFree = cursor.getInt(isFreeIndex) == 1,
                    isSponsored = cursor.getInt(isSponsoredIndex) == 1
                )
            }
            return books
        } ?: return null
    }

    /**
     * Looks up a content row by its local row id; a null id, a missing row or a missing column all
     * give null.
     */
    private fun getBookContent(db: SQLiteDatabase, bookContentId: Int?): BookContent? {
        bookContentId ?: return null

        val where = "${BookEntityContentColumns.ID}='$bookContentId'"
        getEntities(db, BOOK_ENTITY_CONTENT_TABLE_NAME, null, where, null, null)?.use { cursor ->
            if (cursor.moveToNext()) {
                val contentIdIndex = cursor.getColumnIndex(BookEntityContentColumns.CONTENT_ID)
                val contentTypeIndex = cursor.getColumnIndex(BookEntityContentColumns.CONTENT_TYPE)
                val sizeIndex = cursor.getColumnIndex(BookEntityContentColumns.CONTENT_SIZE)

                // Columns are checked for -1 before reading, because getColumnIndex reports an
                // unknown name that way.
                if (contentIdIndex >= 0 && contentTypeIndex >= 0 && sizeIndex >= 0) {
                    return BookContent(
                        contentId = cursor.getString(contentIdIndex),
                        contentType = cursor.getString(contentTypeIndex),
                        size = cursor.getLong(sizeIndex)
                    )
                }
            }
        }
        return null
    }

    /**
     * Looks up a publisher row by the local row id stored in book_entity. Here titleIndex reads
     * PUBLISHER_ID and languageIndex reads PUBLISHER_NAME; a missing id, row or column gives null.
     */
    private fun getBookPublisher(db: SQLiteDatabase, bookEntityPublisherId: Int?): BookPublisher? {
        bookEntityPublisherId ?: return null

        val where = "${BookEntityPublisherColumns.ID}='$bookEntityPublisherId'"
        getEntities(db, BOOK_ENTITY_PUBLISHER_TABLE_NAME, null, where, null, null)?.use { cursor ->
            if (cursor.moveToNext()) {
                val titleIndex = cursor.getColumnIndex(BookEntityPublisherColumns.PUBLISHER_ID)
                val languageIndex = cursor.getColumnIndex(BookEntityPublisherColumns.PUBLISHER_NAME)
                val descriptionIndex = cursor.getColumnIndex(BookEntityPublisherColumns.PUBLISHER_DESCRIPTION)

                if (titleIndex >= 0 && languageIndex >= 0 && descriptionIndex >= 0) {
                    return BookPublisher(
                        id = cursor.getInt(titleIndex),
                        name = cursor.getString(languageIndex),
                        description = cursor.getString(descriptionIndex)
                    )
                }
            }
        }
        return null

    }

    /**
     * Collects every category row stored under the server book id. A row is added only when all
     * three columns resolve. The result is an empty list when nothing matches, and null when
     * bookId is null or no cursor is returned.
     */
    private fun getCategories(db: SQLiteDatabase, bookId: Int?): List<BookCategory>? {
        bookId ?: return null

        val queryCondition = "${BookEntityCategoryColumns.BOOK_ID}='$bookId'"
        getEntities(db, BOOK_ENTITY_CATEGORY_TABLE_NAME, null, queryCondition, null, null)?.use { cursor ->
            val entityCategories = mutableListOf<BookCategory>()
            while (cursor.moveToNext()) {
                val idIndex = cursor.getColumnIndex(BookEntityCategoryColumns.CATEGORY_ID)
                val nameIndex = cursor.getColumnIndex(BookEntityCategoryColumns.CATEGORY_NAME)
                val slugIndex = cursor.getColumnIndex(BookEntityCategoryColumns.CATEGORY_SLUG)

                if (idIndex >= 0 && nameIndex >= 0 && slugIndex >= 0) {
                    entityCategories += BookCategory(
                        id = cursor.getInt(idIndex),
                        name = cursor.getString(nameIndex),
                        slug = cursor.getString(slugIndex)
                    )
                }
            }

            return entityCategories
        }
        return null
    }

    /**
     * Collects contributors stored under the server book id, mapping ROLE_ID, ROLE_NAME and
     * ROLE_TYPE onto id, name and type. The result is null for a null bookId or a missing cursor.
     */
    private fun getEntityContributors(db: SQLiteDatabase, bookId: Int?): List<BookContributor>? {
        bookId ?: return null

        val queryCondition = "${BookEntityContributorColumns.BOOK_ID}='$bookId'"
        getEntities(db, BOOK_ENTITY_CONTRIBUTOR_TABLE_NAME, null, queryCondition, null, null)?.use { cursor ->
            val contributors = mutableListOf<BookContributor>()
            while (cursor.moveToNext()) {
                val idIndex = cursor.getColumnIndex(BookEntityContributorColumns.ROLE_ID)
                val nameIndex = cursor.getColumnIndex(BookEntityContributorColumns.ROLE_NAME)
                val roleIndex = cursor.getColumnIndex(BookEntityContributorColumns.ROLE_TYPE)

                if (idIndex >= 0 && nameIndex >= 0 && roleIndex >= 0) {
                    val id = cursor.getInt(idIndex)
                    val name = cursor.getString(nameIndex)
                    val role = cursor.getString(roleIndex)
                    contributors += BookContributor(
                        id = id,
                        name = name,
                        type = role
                    )
                }
            }
            return contributors
        }
        return null
    }

    /**
     * Collects series rows stored under the server book id. SERIES_NUMBER is read as a string,
     * matching its TEXT column, and id comes from SERIES_ID through superId.
     */
    private fun getSeries(db: SQLiteDatabase, bookId: Int?): List<BookSeries>? {
        bookId ?: return null

        val queryCondition = "${BookSeriesColumns.BOOK_ID}='$bookId'"
        getEntities(db, BOOK_ENTITY_SERIES_TABLE_NAME, null, queryCondition, null, null)?.use { cursor ->
            val series = mutableListOf<BookSeries>()
            while (cursor.moveToNext()) {
                val idIndex = cursor.getColumnIndex(BookSeriesColumns.SERIES_ID)
                val titleIndex = cursor.getColumnIndex(BookSeriesColumns.SERIES_TITLE)
                val subtitleIndex = cursor.getColumnIndex(BookSeriesColumns.SERIES_SUBTITLE)
                val numberIndex = cursor.getColumnIndex(BookSeriesColumns.SERIES_NUMBER)

                if (idIndex >= 0 && titleIndex >= 0 && subtitleIndex >= 0 && numberIndex >= 0) {
                    val superId = cursor.getInt(idIndex)
                    val title = cursor.getString(titleIndex)
                    val subtitle = cursor.getString(subtitleIndex)
                    val number = cursor.getString(numberIndex)
                    series += BookSeries(
                        id = superId,
                        title = title,
                        subtitle = subtitle,
                        number = number
                    )
                }
            }
            return series
        }
        return null
    }

    /**
     * Column names and schema statements. Tables with private names are queried only by this
     * class, while the public CREATE constants are available to code that builds the schema.
     */
    companion object {
        /**
         * One row per cached page key: the request token, limit and filter path, plus the next
         * token and the metadata JSON that were returned.
         */
        object BooksCatalogColumns {
            const val ID = "id"
            const val FILTER = "filter_path"
            const val CONTINUATION_TOKEN = "continuation_token_param"
            const val LIMIT = "limit_param"
            const val NEXT_CONTINUATION_TOKEN = "next_token_param"
            const val META_DATA = "meta_data"
        }

        /**
         * Many-to-many link between catalog rows and book_entity rows, so one stored book can
         * belong to several cached pages.
         */
        object BooksCatalogCrossReferencesColumns {
            const val ID = "id"
            const val CATALOG_ID = "catalog_id"
            const val BOOK_ENTITY_ID = "book_entity_id"
        }

        /**
         * ID is the local row id and BOOK_ID is the server book id. FULL_CONTENT_ID,
         * SAMPLE_CONTENT_ID and PUBLISHER_ID hold local row ids from the content and publisher
         * tables.
         */
        object BookEntityColumns {
            const val ID = "id"
            const val BOOK_ID = "book_id"
            const val TITLE = "title"
            const val LANG = "lang"
            const val SUBTITLE = "subtitle"
            const val DESCRIPTION = "description"
            const val PAGE_COUNT = "page_count"
            const val PUBLICATION_DATE = "publication_date"
            const val FULL_CONTENT_ID = "full_content_id"
            const val SAMPLE_CONTENT_ID = "sample_content_id"
            const val COVER_IMAGE_ID = "cover_image_id"
            const val COVER_CONTENT_TYPE = "cover_content_type"
            const val PUBLISHER_ID = "publisher_id"
            const val IS_FREE = "is_free"
            const val IS_SPONSORED = "is_sponsored"
        }

        object BookEntityPublisherColumns {
            const val ID = "id"
            const val PUBLISHER_ID = "publisher_id"
            const val PUBLISHER_NAME = "publisher_name"
            const val PUBLISHER_DESCRIPTION = "publisher_description"
        }

        object BookEntityContentColumns {
            const val ID = "id"
            const val CONTENT_ID = "content_id"
            const val CONTENT_TYPE = "content_type"
            const val CONTENT_SIZE = "content_size"
        }

        object BookEntityReferenceColumns {
            const val ID = "id"
            const val REFERENCE_ID = "reference_id"
            const val REFERENCE_NAME = "reference_name"
        }

        object BookSeriesColumns {
            const val ID = "id"
            const val BOOK_ID = "book_id"
            const val SERIES_ID = "series_id"
            const val SERIES_TITLE = "series_title"
            const val SERIES_SUBTITLE = "series_subtitle"
            const val SERIES_NUMBER = "series_number"
        }

        /**
         * ROLE_ID, ROLE_NAME and ROLE_TYPE map to reference_* column names in
         * book_entity_contributor.
         */
        object BookEntityContributorColumns {
            const val ID = "id"
            const val BOOK_ID = "book_id"
            const val ROLE_ID = "reference_id"
            const val ROLE_NAME = "reference_name"
            const val ROLE_TYPE = "reference_type"
        }

        object BookEntityCategoryColumns {
            const val ID = "id"
            const val BOOK_ID = "book_id"
            const val CATEGORY_ID = "category_id"
            const val CATEGORY_NAME = "category_name"
            const val CATEGORY_SLUG = "category_slug"
        }

        private const val BOOKS_CATALOG_TABLE_NAME = "books_catalog"
        /**
         * continuation_token_param may be NULL, which marks a first-page request. The schema has
         * no unique key on the page key; uniqueness comes from the count check in insertBooks.
         */
        const val BOOKS_CATALOG_CREATE_TABLE = "CREATE TABLE $BOOKS_CATALOG_TABLE_NAME " +
                "(${BooksCatalogColumns.ID} INTEGER PRIMARY KEY, " +
                "${BooksCatalogColumns.FILTER} TEXT NOT NULL, " +
                "${BooksCatalogColumns.CONTINUATION_TOKEN} TEXT, " +
                "${BooksCatalogColumns.LIMIT} INTEGER NOT NULL, " +
                "${BooksCatalogColumns.NEXT_CONTINUATION_TOKEN} TEXT, " +
                "${BooksCatalogColumns.META_DATA} TEXT);"

        private const val BOOKS_CATALOG_CROSS_REFERENCES_TABLE_NAME = "books_catalog_cross_references"
        /**
         * No unique constraint on (catalog_id, book_entity_id); insertCrossReference checks for an
         * existing pair before inserting.
         */
        const val BOOKS_CATALOG_CROSS_REFERENCES_CREATE_TABLE = "CREATE TABLE $BOOKS_CATALOG_CROSS_REFERENCES_TABLE_NAME (" +
                "${BooksCatalogCrossReferencesColumns.ID} INTEGER PRIMARY KEY, " +
                "${BooksCatalogCrossReferencesColumns.CATALOG_ID} INTEGER NOT NULL, " +
                "${BooksCatalogCrossReferencesColumns.BOOK_ENTITY_ID} INTEGER NOT NULL);"

        const val BOOK_ENTITY_TABLE_NAME = "book_entity"
        /**
         * book_id carries no uniqueness constraint; the lookup in insertBook keeps a single row
         * per server book id.
         */
        const val BOOK_ENTITY_CREATE_TABLE = "CREATE TABLE $BOOK_ENTITY_TABLE_NAME " +
                "(${BookEntityColumns.ID} INTEGER PRIMARY KEY, " +
                "${BookEntityColumns.BOOK_ID} INTEGER NOT NULL, " +
                "${BookEntityColumns.TITLE} TEXT, " +
                "${BookEntityColumns.LANG} TEXT, " +
                "${BookEntityColumns.SUBTITLE} TEXT, " +
                "${BookEntityColumns.DESCRIPTION} TEXT, " +
                "${BookEntityColumns.PAGE_COUNT} INTEGER, " +
                "${BookEntityColumns.PUBLICATION_DATE} INTEGER, " +
                "${BookEntityColumns.FULL_CONTENT_ID} TEXT, " +
                "${BookEntityColumns.SAMPLE_CONTENT_ID} TEXT, " +
                "${BookEntityColumns.COVER_IMAGE_ID} TEXT, " +
                "${BookEntityColumns.COVER_CONTENT_TYPE} TEXT, " +
                "${BookEntityColumns.IS_FREE} INTEGER, " +
                "${BookEntityColumns.IS_SPONSORED} INTEGER, " +
                "${BookEntityColumns.PUBLISHER_ID} INTEGER);"

        private const val BOOK_ENTITY_PUBLISHER_TABLE_NAME = "book_publisher"
        const val BOOK_ENTITY_PUBLISHER_CREATE_TABLE = "CREATE TABLE $BOOK_ENTITY_PUBLISHER_TABLE_NAME " +
                "(${BookEntityPublisherColumns.ID} INTEGER PRIMARY KEY, " +
                "${BookEntityPublisherColumns.PUBLISHER_ID} INTEGER, " +
                "${BookEntityPublisherColumns.PUBLISHER_NAME} TEXT, " +
                "${BookEntityPublisherColumns.PUBLISHER_DESCRIPTION} TEXT);"

        private const val BOOK_ENTITY_REFERENCE_TABLE_NAME = "book_entity_reference"
        const val BOOK_ENTITY_REFERENCE_CREATE_TABLE = "CREATE TABLE $BOOK_ENTITY_REFERENCE_TABLE_NAME " +
                "(${BookEntityReferenceColumns.ID} INTEGER PRIMARY KEY," +
                "${BookEntityReferenceColumns.REFERENCE_ID} INTEGER, " +
                "${BookEntityReferenceColumns.REFERENCE_NAME} TEXT);"

        private const val BOOK_ENTITY_CONTENT_TABLE_NAME = "book_entity_content"
        /**
         * content_id is NOT NULL and is the value insertContent matches on for reuse.
         */
        const val BOOK_ENTITY_CONTENT_CREATE_TABLE = "CREATE TABLE $BOOK_ENTITY_CONTENT_TABLE_NAME " +
                "(${BookEntityContentColumns.ID} INTEGER PRIMARY KEY, " +
                "${BookEntityContentColumns.CONTENT_ID} TEXT NOT NULL, " +
                "${BookEntityContentColumns.CONTENT_TYPE} TEXT, " +
                "${BookEntityContentColumns.CONTENT_SIZE} INTEGER);"

        private const val BOOK_ENTITY_CONTRIBUTOR_TABLE_NAME = "book_entity_contributor"
        const val BOOK_ENTITY_CONTRIBUTOR_CREATE_TABLE = "CREATE TABLE $BOOK_ENTITY_CONTRIBUTOR_TABLE_NAME " +
                "(${BookEntityContributorColumns.ID} INTEGER PRIMARY KEY, " +
                "${BookEntityContributorColumns.BOOK_ID} INTEGER NOT NULL, " +
                "${BookEntityContributorColumns.ROLE_ID} INTEGER, " +
                "${BookEntityContributorColumns.ROLE_NAME} TEXT, " +
                "${BookEntityContributorColumns.ROLE_TYPE} TEXT);"

        private const val BOOK_ENTITY_SERIES_TABLE_NAME = "book_series"
        const val BOOK_ENTITY_SERIES_CREATE_TABLE = "CREATE TABLE $BOOK_ENTITY_SERIES_TABLE_NAME " +
                "(${BookSeriesColumns.ID} INTEGER PRIMARY KEY, " +
                "${BookSeriesColumns.BOOK_ID} INTEGER NOT NULL, " +
                "${BookSeriesColumns.SERIES_ID} INTEGER NOT NULL, " +
                "${BookSeriesColumns.SERIES_TITLE} TEXT, " +
                "${BookSeriesColumns.SERIES_SUBTITLE} TEXT, " +
                "${BookSeriesColumns.SERIES_NUMBER} TEXT);"

        private const val BOOK_ENTITY_CATEGORY_TABLE_NAME = "book_entity_category"
        const val BOOK_ENTITY_CATEGORY_CREATE_TABLE = "CREATE TABLE $BOOK_ENTITY_CATEGORY_TABLE_NAME " +
                "(${BookEntityCategoryColumns.ID} INTEGER PRIMARY KEY, " +
                "${BookEntityCategoryColumns.BOOK_ID} INTEGER NOT NULL, " +
                "${BookEntityCategoryColumns.CATEGORY_ID} INTEGER NOT NULL, " +
                "${BookEntityCategoryColumns.CATEGORY_NAME} TEXT," +
                "${BookEntityCategoryColumns.CATEGORY_SLUG} TEXT);"

        const val BOOK_ENTITY_CONTENT_CREATE_INDEXES =
                "CREATE INDEX book_entity_contributor_idx_by_id " +
                        "ON $BOOK_ENTITY_CONTRIBUTOR_TABLE_NAME(${BookEntityContributorColumns.ID});"

        /**
         * Covers the book_id filter used by getCategories and by the count check in
         * insertCategories.
         */
        const val BOOK_ENTITY_CATEGORY_CREATE_INDEXES =
                "CREATE INDEX book_entity_category_idx_by_book_id " +
                        "ON $BOOK_ENTITY_CATEGORY_TABLE_NAME(${BookEntityCategoryColumns.BOOK_ID});"

        /**
         * Covers the book_id filter used by getEntityContributors.
         */
        const val BOOK_ENTITY_CONTRIBUTOR_INDEXES =
                "CREATE INDEX book_entity_contributor_idx_by_book_id " +
                        "ON $BOOK_ENTITY_CONTRIBUTOR_TABLE_NAME(${BookEntityContributorColumns.BOOK_ID});"

        const val BOOK_ENTITY_REFERENCE_CREATE_INDEXES =
                "CREATE INDEX book_entity_reference_idx_by_id " +
                        "ON $BOOK_ENTITY_TABLE_NAME(${BookEntityReferenceColumns.ID});"

        const val BOOK_ENTITY_PUBLISHER_CREATE_INDEXES =
                "CREATE INDEX book_publisher_idx_by_id " +
                        "ON $BOOK_ENTITY_TABLE_NAME(${BookEntityColumns.ID})"

        /**
         * Covers the book_id filter used by getSeries and by the count check in insertSeries.
         */
        const val BOOK_ENTITY_SERIES_INDEXES =
                "CREATE INDEX book_series_idx_by_book_id " +
                        "ON $BOOK_ENTITY_SERIES_TABLE_NAME(${BookSeriesColumns.BOOK_ID});"
    }
}
