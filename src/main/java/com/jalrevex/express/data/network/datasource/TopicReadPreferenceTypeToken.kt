/*
 * Subclassing TypeToken keeps the TopicReadPreference type available to Gson at runtime.
 */
package com.jalrevex.express.data.network.datasource

import com.google.gson.reflect.TypeToken
import app.topic.TopicReadPreference

class TopicReadPreferenceTypeToken : TypeToken<TopicReadPreference>()
