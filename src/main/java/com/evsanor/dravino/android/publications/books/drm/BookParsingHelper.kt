/*
 * Searches and extracts text from a book stored as a zip archive. Each content href maps to an
 * entry under "blobs/", which is read and, when the encryption manifest lists it, decrypted
 * through Encryption. Decoded blob text is kept in one href-keyed cache shared by both public
 * methods. getBookSearchResult first loads or updates that cache from the page list and then scans
 * every cached blob, including blobs cached earlier by getBookText. getBookText defers its work
 * into a Single.
 */
package com.evsanor.dravino.android.publications.books.drm

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.publications.books.model.BookSearchEntity
import com.evsanor.dravino.android.publications.books.model.BookSearchResult
import com.evsanor.dravino.android.publications.books.model.size
import io.flowpub.androidsdk.publication.Locator
import io.flowpub.androidsdk.publication.Publication
import io.reactivex.Single
import java.util.Locale
import java.util.UUID
import java.util.zip.ZipFile

class BookParsingHelper(private val generalInfo: GeneralInfo) {
    /**
     * text holds the whole decoded blob, and position is the page-list position given to the
     * blob's first entry.
     */
    data class BookTextWithHref(val href: String, val text: String, val position: Int)

    /**
     * Keyed by href and never cleared, so the search scans every blob added during this helper's
     * lifetime.
     */
    private val cache = mutableMapOf<String, BookTextWithHref>()

    /**
     * Example: "OEBPS/ch01.xhtml" gives "ch01", then "blobs/ch01.blob.txt". The href needs a '.'
     * after its last '/', otherwise substring throws.
     */
    private fun getBlobFileNameFromHref(href: String): String {
        val firstIndex = href.lastIndexOf("/") + 1
        val lastIndex = href.lastIndexOf(".")
        val blobName = href.substring(firstIndex, lastIndex)
        return getBlobFilePath(blobName)
    }

    private fun getBlobFilePath(fileName: String): String {
        return "blobs/$fileName.blob.txt"
    }

    /**
     * Keeps up to 20 characters on each side of the match, clipped to the text. Example: with
     * length 100, index 90 and query length 5, lastIndex is 115, so the preview is the range
     * 70..100.
     */
    private fun getQueryPreviewText(text: String, firstIndex: Int, queryLength: Int): String {
        val lastIndex = firstIndex + queryLength + 20
        val reduceIndex = firstIndex - 20

        val prevIndex = if (firstIndex < 20) 0 else reduceIndex
        val nextIndex = if (lastIndex > text.length - 1) text.length else lastIndex

        return text.substring(prevIndex, nextIndex)
    }

    private fun getText(
        zip: ZipFile,
        encryptionManifest: EncryptionManifest?,
        license: License,
        location: List<Locator>
    ): String {

        // Only a start and end locator pair yields text, and any other list size returns an empty
        // string.
        if (location.size == 2) {

            val cached = cache[location[0].href]
            // Uses cached text if present, otherwise decodes the blob as UTF-8.
            val text = cached?.text ?: getTextFromBlob(
                zip,
                encryptionManifest,
                license,
                getBlobFileNameFromHref(location[0].href)
            ).toString(Charsets.UTF_8)

            val firstIndexWithinBlob = location[0].locations?.relativePosition ?: 0
            // Relative positions are used directly as character indices. When the two locators
            // name different hrefs, the range runs to the first resource's resourceSize, so
            // nothing is read from the second blob.
            val lastIndexWithinBlob = if (location[0].href == location[1].href) {
                location[1].locations?.relativePosition ?: 0
            } else {
                location[0].resourceSize ?: 0
            }
            val textWithinBlob = text.substring(firstIndexWithinBlob, lastIndexWithinBlob)

            // Cached with position 0; search sets the blob's position before matching.
            if (cached == null) {
                cache[location[0].href] = BookTextWithHref(location[0].href, text, 0)
            }

            return textWithinBlob
        }

        return ""
    }

    private fun getTextFromBlob(
        zip: ZipFile,
        encryptionManifest: EncryptionManifest?,
        license: License,
        blobFileName: String
    ): ByteArray {
        // A missing entry gives an empty array, which becomes empty text rather than an exception.
        val entry = zip.getEntry(blobFileName) ?: return byteArrayOf()

        // Constructing Encryption runs the license check, so an invalid license throws here even
        // for unencrypted blobs.
        val encryption =
            Encryption(license, generalInfo, KeyStorage())

        zip.getInputStream(entry).use { inputStream ->
            return if (encryptionManifest?.isEncrypted(blobFileName) == true) {
                encryption.decryptResource(
                    inputStream,
                    encryptionManifest.isCompressed(blobFileName)
                )
            } else {
                inputStream.readBytes()
            }
        }
    }

    fun getBookSearchResult(
        zip: ZipFile?,
        encryptionManifest: EncryptionManifest?,
        license: License?,
        query: String?,
        publication: Publication?,
        manifest: Manifest?
    ): BookSearchResult {
        // Any missing input yields an empty result.
        if (zip == null || license == null || query == null || publication == null || manifest == null) {
            return BookSearchResult()
        }

        //update Text Cache
        val pageListPositions = manifest.pageListPositionList

        // The first position listed for an href gives its blob's position.
        pageListPositions.distinctBy { it.href }.forEach { position ->
            val cached = cache[position.href]
            // An existing entry keeps its text, and only its position is refreshed.
            if (cached != null) {
                cache[position.href] = cached.copy(position = position.locations.position ?: 0)
            } else {
                val blobFileName = getBlobFileNameFromHref(position.href)
                val text = getTextFromBlob(
                    zip,
                    encryptionManifest,
                    license,
                    blobFileName
                ).toString(Charsets.UTF_8)
                cache[position.href] =
                    BookTextWithHref(position.href, text, position.locations.position ?: 0)
            }
        }

        val searchResultsEntities = mutableListOf<BookSearchEntity>()

        // Also includes blobs cached by getText that are absent from the page list.
        val cacheValue: Collection<BookTextWithHref?> = cache.values

        cacheValue.forEach { blob ->
            var indexPointer = 0

            val blobHref = blob?.href.orEmpty()
            val text = blob?.text.orEmpty()
            val position = blob?.position ?: 0

            // Both sides are lowercased with the default locale, so the case-sensitive indexOf
            // below matches regardless of case.
            val t = text.lowercase(Locale.getDefault())
            val q = query.lowercase(Locale.getDefault())

            // An empty query produces no matches.
            while (indexPointer != -1 && q.isNotEmpty()) {
                indexPointer = t.indexOf(q, startIndex = indexPointer, ignoreCase = false)
                if (indexPointer != -1) {
                    val queryPreviewText = getQueryPreviewText(text, indexPointer, q.length)
                    searchResultsEntities.add(
                        BookSearchEntity(
                            UUID.randomUUID().toString(),
                            blobHref, position, queryPreviewText, indexPointer
                        )
                    )
                    // Advances by one character, so overlapping matches are found: "aa" in "aaa"
                    // matches at indices 0 and 1.
                    indexPointer += 1
                }
            }
        }

        return BookSearchResult(query, searchResultsEntities, publication.size())
    }

    fun getBookText(
        zip: ZipFile?,
        encryptionManifest: EncryptionManifest?,
        license: License?,
        location: List<Locator>?
    ): Single<String> {
        // Returns an empty string immediately. Otherwise the work runs on subscription, and
        // decryption errors arrive as onError.
        if (zip == null || license == null || location == null) return Single.just("")

        return Single.fromCallable {
            getText(zip, encryptionManifest, license, location)
        }
    }
}
