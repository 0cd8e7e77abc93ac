/*
 * Models a featured item as one of three shapes: no content, a publication, or a document. Because
 * the interface is sealed, a `when` over it can cover every case without an else branch. Most
 * fields are nullable, so readers must handle absent values.
 */
package com.evsanor.dravino.android.publications.featured.data.model

import java.util.Date

sealed interface FeaturedContentEntity {
    
    /**
     * Empty carries no data, and as a data object it has a single instance.
     */
    data object Empty : FeaturedContentEntity
    
    /**
     * Every property here is nullable, including id, so a Publication may be built with no values
     * at all.
     */
    data class Publication(
        val id: Int?,
        val cid: String?,
        val type: String?,
        val displayName: String?,
        val displayNameLang: String?,
        val slug: String?,
        val language: String?,
        val isSupplement: Boolean?,
        val isFree: Boolean?,
        val isSmart: Boolean?,
        val rank: Int?,
        val latestIssue: LatestIssue?,
        val categories: List<Int>?,
        val countries: List<String>?
    ) : FeaturedContentEntity {
        data class LatestIssue(
            val issueDate: Date?,
            val firstPage: Page?
        ) {
            /**
             * Holds only dimensions, with no image reference, unlike the document pages below.
             */
            data class Page(
                val width: Int?,
                val height: Int?
            )
        }
    }
    
    /**
     * Because id is typed Any, equality between Documents depends on the equals of whatever object
     * is stored there. Title is the only other required field.
     */
    data class Document(
        val id: Any,
        val title: String,
        val language: String?,
        val readingDirection: String?,
        val ownerId: Int?,
        val thumbnail: Thumbnail?,
        val formats: List<Format>?
    ) : FeaturedContentEntity {
        data class Thumbnail(
            val width: Int?,
            val height: Int?,
            val imageId: String?
        )
        
        data class Format(
            val contentType: String?,
            val contentId: String?,
            val contentLength: Int?,
            val pages: List<Page>?
        ) {
            /**
             * Unlike most nested fields, pageNumber, width and height are non-null, so every page
             * must supply them.
             */
            data class Page(
                val pageNumber: Int,
                val width: Int,
                val height: Int,
                val imageId: String?,
                val elements: List<Element>?
            )
            
            /**
             * url, type and areas are all required, and one element may cover several areas.
             */
            data class Element(
                val url: String,
                val type: String,
                val areas: List<Area>
            )
            
            data class Area(
                val x: Double,
                val y: Double,
                val width: Double,
                val height: Double
            )
        }
    }
}
