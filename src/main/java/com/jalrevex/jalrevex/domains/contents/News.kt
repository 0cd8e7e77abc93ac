/*
 * Holds a news article's fields and creates them only through the nested Builder, because the News
 * constructor is private. Builder.build passes the builder to that constructor, which copies each
 * builder property into the matching field and gives the title to Content. Builder properties have
 * private setters, and only section, tags, title and titleNews have public setX methods. Every
 * other field therefore keeps its builder default: null, false for jumpToWeb, or 0 for timestamp.
 */
package com.jalrevex.jalrevex.domains.contents

import com.jalrevex.jalrevex.domains.medias.Photo
import com.jalrevex.jalrevex.domains.medias.Video

/**
 * The title goes to the Content superclass and is not kept in a field of its own here.
 */
class News private constructor(builder: Builder) : Content(builder.title) {
    /**
     * Only section, author and link are var, so they can be changed after build. The other fields
     * stay as they were copied at construction.
     */
    var section: String? = builder.section
    /**
     * The builder's list reference is stored as is, not copied. Changes made through another
     * reference to the same list show up here.
     */
    val tags: List<String>? = builder.tags
    private val tabSection: String? = builder.tabSection
    private val tagsIds: List<String>? = builder.tagsIds
    var author: String? = builder.author
    private val authorIds: List<String>? = builder.authorIds
    /**
     * This is 0 unless the builder set a timestamp.
     */
    val timestamp: Long = builder.timestamp
    var link: String? = builder.link
    private val typology: String? = builder.typology
    private val titleFront: String? = builder.titleFront
    private val preTitleFront: String? = builder.preTitleFront
    private val abstractFront: String? = builder.abstractFront
    private val titleSection: String? = builder.titleSection
    private val preTitleSection: String? = builder.preTitleSection
    private val abstractSection: String? = builder.abstractSection
    val titleNews: String? = builder.titleNews
    private val preTitleNews: String? = builder.preTitleNews
    val subtitle: String? = builder.subTitle
    val authors: List<Authors>? = builder.authors
    val location: String? = builder.location
    private val commentsId: String? = builder.commentsId
    val body: String? = builder.body
    private val newsPhoto: Photo? = builder.newsPhoto
    private val frontPhoto: Photo? = builder.frontPhoto
    private val sectionPhoto: Photo? = builder.sectionPhoto
    private val thumbnailPhoto: Photo? = builder.thumbnailPhoto
    private val album: List<Photo>? = builder.album
    val video: Video? = builder.video
    val portal: String? = builder.portal
    private val linkOutside: String? = builder.linkOutSide
    /**
     * This is false unless the builder set it.
     */
    private val jumpToWeb: Boolean = builder.jumpToWeb

    /**
     * Callers can read any property but can change state only through the setX methods below. Each
     * setX returns the same builder so calls can be chained.
     */
    class Builder {
        var abstractFront: String? = null
            private set
        var abstractSection: String? = null
            private set
        var album: List<Photo>? = null
            private set
        var author: String? = null
            private set
        var authorIds: List<String>? = null
            private set
        var authors: List<Authors>? = null
            private set
        var body: String? = null
            private set
        var commentsId: String? = null
            private set
        var frontPhoto: Photo? = null
            private set
        var jumpToWeb: Boolean = false
            private set
        var link: String? = null
            private set
        var linkOutSide: String? = null
            private set
        var location: String? = null
            private set
        var newsPhoto: Photo? = null
            private set
        var portal: String? = null
            private set
        var preTitleFront: String? = null
            private set
        var preTitleNews: String? = null
            private set
        var preTitleSection: String? = null
            private set
        var section: String? = null
            private set
        var sectionPhoto: Photo? = null
            private set
        var subTitle: String? = null
            private set
        var tabSection: String? = null
            private set
        var tags: List<String>? = null
            private set
        var tagsIds: List<String>? = null
            private set
        var thumbnailPhoto: Photo? = null
            private set
        var timestamp: Long = 0
            private set
        var titleFront: String? = null
            private set
        var titleNews: String? = null
            private set
        var titleSection: String? = null
            private set
        var typology: String? = null
            private set
        var video: Video? = null
            private set
        var title: String = ""
            private set

        /**
         * If a setter is called twice, the last call wins. For example,
         * setSection("a").setSection("b") leaves section as "b".
         */
        fun setSection(section: String?): Builder {
            this.section = section
            return this
        }

        fun setTags(tags: List<String>?): Builder {
            this.tags = tags
            return this
        }

        /**
         * The title is non-null, so a builder that never calls setTitle passes its initial value
         * on to Content.
         */
        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setTitleNews(titleNews: String?): Builder {
            this.titleNews = titleNews
            return this
        }

        /**
         * Each call makes a new News from the builder's current values. Two builds from one
         * builder share any list passed to setTags.
         */
        fun build(): News {
            return News(this)
        }
    }
}
