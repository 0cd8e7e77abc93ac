/*
 * Holds a nested tree of immutable data classes in which an outer wrapper carries a list of items,
 * and each item owns source, tag, playlist, asset and account records. No parsing, checks or
 * conversion happen here. Every property is nullable and has no default, so code that builds these
 * objects passes every argument, and code that reads them null-checks each level.
 */
package com.jalrevex.jalrevex.domains.news

/**
 * Nothing here ties total to the size of data, so the two can differ. Both the list and each of
 * its elements may be null.
 */
data class AudioDetails(
    val data: List<Data?>?,
    val total: Int?
) {
    /**
     * Equality, hashCode and copy cover every constructor property, so two items that differ in
     * any field, even a nested list, are unequal. The date-like fields are plain strings and are
     * never parsed here. Elements of publication_info_list and meta_intellectual_property are
     * typed Any? and need casts before use.
     */
    data class Data(
        val id_es_kup: String?,
        val source: Source?,
        val publication_date_start: String?,
        val begin_of_process: String?,
        val url_thumbnail: String?,
        val social_title: String?,
        val rss_title: String?,
        val logo: Boolean?,
        val season: String?,
        val details: Details?,
        val id: Int?,
        val total_collection: String?,
        val id_contract: String?,
        val end_of_process: String?,
        val islive: Boolean?,
        val geo_location: String?,
        val author: String?,
        val url_audio_still: String?,
        val active: Boolean?,
        val tags_externals: List<Tag?>?,
        val tags: List<Tag?>?,
        val publication_info_list: List<Any?>?,
        val id_external: String?,
        val user_id: String?,
        val process_info: String?,
        val meta_intellectual_property: List<Any?>?,
        val name: String?,
        val process_tags: List<Tag?>?,
        val status: Status?,
        val chapter: String?,
        val tags_characters: List<String?>?,
        val description: String?,
        val created_at: String?,
        val isdvr: Boolean?,
        val playlist: List<Playlist?>?,
        val vigency: List<String?>?,
        val provider: Provider?,
        val order_collection: String?,
        val youtube_privacy_status: String?,
        val track: List<String?>?,
        val publication_date_end: String?,
        val length: Int?,
        val ptags: String?,
        val youtube_details: String?,
        val idref: String?,
        val seo_title: String?,
        val modify_at: String?,
        val is_blocked: Boolean?,
        val id_collection: String?,
        val emission_date_end: String?,
        val in_feed: Boolean?,
        val do_modify: Boolean?,
        val location: String?,
        val asset: List<Asset?>?,
        val account: Account?,
        val emission_date_start: String?,
        val base: String?
    ) {
        // Bitrate and size are Int while samplerate is a String, so comparing these fields needs
        // different handling.
        data class Source(
            val id: Int?,
            val bitrate: Int?,
            val codec: String?,
            val mimetype: String?,
            val container: String?,
            val size: Int?,
            val samplerate: String?,
            val md5_original: String?,
            val agency: String?,
            val path: String?
        )

        // Per-item record with three nullable fields.
        data class Details(
            val id: Int?,
            val language: String?,
            val advertising: Boolean?
        )

        // Tag_parent nests another Tag, so parents form a chain that ends at null. Generated
        // equals, hashCode and toString walk that whole chain. Is_blocked here is a String, while
        // the item's is_blocked is a Boolean.
        data class Tag(
            val id: Int?,
            val idref: String?,
            val idaux: String?,
            val name: String?,
            val description: String?,
            val keyword: String?,
            val enable_keyword: Boolean?,
            val type: String?,
            val tag_parent: Tag?,
            val active: Boolean?,
            val priority: String?,
            val station_id: String?,
            val is_blocked: String?,
            val en_antena: Boolean?
        )

        // Plain id and name pair with no check on either value.
        data class Status(
            val id: Int?,
            val name: String?
        )

        // Url stays a raw string, and type_url describes it through its own nested type.
        data class Playlist(
            val id: Int?,
            val type_url: TypeUrl?,
            val url: String?
        ) {
            /**
             * This type is separate from Asset.Url.TypeUrl even though both have the same fields,
             * so no value of one can be assigned to the other.
             */
            data class TypeUrl(
                val id: Int?,
                val name: String?
            )
        }

        // Plain id and name pair, like Status.
        data class Provider(
            val id: Int?,
            val name: String?
        )

        // Url holds a list, which may be null or contain null entries, and type is a nested
        // record.
        data class Asset(
            val id: Int?,
            val src: String?,
            val bitrate: Int?,
            val codec: String?,
            val mimetype: String?,
            val container: String?,
            val tag: String?,
            val size: Int?,
            val samplerate: String?,
            val created_at: String?,
            val url: List<Url?>?,
            val type: Type?
        ) {
            /**
             * Mirrors Playlist in shape but is a separate type.
             */
            data class Url(
                val id: Int?,
                val type_url: TypeUrl?,
                val url: String?
            ) {
                /**
                 * Separate from Playlist.TypeUrl despite the same fields.
                 */
                data class TypeUrl(
                    val id: Int?,
                    val name: String?
                )
            }

            /**
             * Plain id and name pair.
             */
            data class Type(
                val id: Int?,
                val name: String?
            )
        }

        // Mixes settings strings, flags and a nested partner record. Each may be null
        // independently.
        data class Account(
            val id: Int?,
            val name: String?,
            val description: String?,
            val upload_tmp: String?,
            val ftp_upload_tmp: String?,
            val timezone: String?,
            val mandatory_contract: Boolean?,
            val google_calendar_id: String?,
            val triton_base_url: String?,
            val akamai_map_url: String?,
            val allowed_podcast_tags_type: String?,
            val youtube_channel: String?,
            val youtube_partner: YoutubePartner?,
            val geo_url_base: String?,
            val station_id: String?,
            val default_station_id: String?,
            val tfp_default: String?,
            val format: String?,
            val youtube_notify_subscribers: Boolean?
        ) {
            /**
             * Reached only through Account.youtube_partner, which may itself be null.
             */
            data class YoutubePartner(
                val id: Int?,
                val name: String?,
                val description: String?,
                val email: String?
            )
        }
    }
}
