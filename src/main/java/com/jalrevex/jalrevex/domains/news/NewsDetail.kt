/*
 * Holds one news item: its timestamps, site and section labels, its tag, topic and target lists,
 * and its content as three lists of body elements (header, body, backing). Getters scan the header
 * list on each read to take the first title, image, video or other element of a kind. They also
 * combine flags into a paywall status.
 */
package com.jalrevex.jalrevex.domains.news

import com.jalrevex.jalrevex.domains.contents.RelatedNews

data class NewsDetail(
  val updatedDate: Long,
  val displayDate: Long,
  val publishedDate: Long,
  val uri: String,
  val comment: Comment,
  var isInternalContent: Boolean,
  val subsection: String,
  val section: String,
  val site: String,
  val noAppVersion: Boolean,
  val tags: List<TagDetail>,
  val topics: List<TagDetail>,
  val targets: List<TargetDetail>,
  val authorIds: List<String>,
  var header: List<BodyElement>,
  val body: List<BodyElement>,
  val backing: List<BodyElement>,
  val isSponsorship: Boolean,
  val contentRestrictions: String,
  val relatedAssets: List<RelatedNews> = listOf(),
  val source: Source? = null,
  val favoriteTimestamp: Long = 0,
  val scoreboardUri: String = "",
  val isPremium: Boolean = false,
  val isFreemium: Boolean = false,
  val isFreemiumT2: Boolean = false,
  val isIncluded: Boolean = false,
  val hideAds: Boolean = false
) {
  /**
   * Builds an empty item with zero numbers, empty strings and lists, and false flags. Every
   * parameter after contentRestrictions keeps its declared default, so source is null.
   */
  constructor() :
      this(
          0,
          0,
          0,
          "",
          Comment(),
          false,
          "",
          "",
          "",
          false,
          emptyList(),
          emptyList(),
          emptyList(),
          emptyList(),
          emptyList(),
          emptyList(),
          emptyList(),
          false,
          ""
      )

  /**
   * Null when the header holds no video; headerImageVideo reads the photo through this.
   */
  private val headerVideo: BodyElement.Video?
    get() = header.filterIsInstance<BodyElement.Video>().firstOrNull()

  fun containsHeaderImage(): Boolean = header.any { it is BodyElement.Image }

  fun containsHeaderVideo(): Boolean = header.any { it is BodyElement.Video }

  /**
   * All four conditions must hold. For example, an internal, included item that is flagged as
   * sponsorship yields false.
   */
  val activeInPaywall: Boolean
    get() = isInternalContent && !noAppVersion && !isSponsorship && isIncluded

  /**
   * Like the other header getters, this rescans header on every read, so a newly assigned header
   * list is seen at once. Only the first match counts.
   */
  val geoAuthor: BodyElement.GeoAuthor? get() =
    header.filterIsInstance<BodyElement.GeoAuthor>().firstOrNull()

  val headerImage: BodyElement.Image?
    get() = header.filterIsInstance<BodyElement.Image>().firstOrNull()

  val headerImageVideo: BodyElement.Image?
    get() = headerVideo?.photo

  /**
   * Empty string when there is no source.
   */
  val newId: String get() = source?.externalId ?: ""

  val preTitle: BodyElement.Pretitle?
    get() = header.filterIsInstance<BodyElement.Pretitle>().firstOrNull()

  val subTitle: BodyElement.Subtitle?
    get() = header.filterIsInstance<BodyElement.Subtitle>().firstOrNull()

  val title: BodyElement.Title?
    get() = header.filterIsInstance<BodyElement.Title>().firstOrNull()

  data class Source(val system: String, val externalId: String)
}
