/*
 * Defines suspend loaders that return Result-wrapped topics by section, by url, or as one full
 * topic, plus synchronous read tracking and cache clearing.
 */
package com.jalrevex.jalrevex.new_front_page.domain

import com.jalrevex.jalrevex.domains.section.Section

interface TopicsRepository {

    suspend fun getTopics(section: Section): Result<List<Topic>>

    suspend fun getTopicByUrl(url: String): Result<List<Topic>>

    suspend fun getFullTopic(topicUrl: String): Result<Topic>

    fun setTopicRead(topic: Topic)

    fun isTopicRead(topic: Topic): Boolean

    fun clearCache()
}
