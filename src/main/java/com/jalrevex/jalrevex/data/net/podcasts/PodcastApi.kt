/*
 * Declares the suspend call that returns audio details for an audio id and edition.
 */
package com.jalrevex.jalrevex.data.net.podcasts

import com.jalrevex.jalrevex.domains.news.AudioDetails

import retrofit2.Response

interface PodcastApi {
    suspend fun getAudioDetails(audioId: String, editionParam: String): Response<AudioDetails>
}
