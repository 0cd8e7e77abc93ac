/*
 * Persists a list of CustomCatalogXmlLoader.Publication as a single Gson JSON string in a private
 * SharedPreferences file, and reads it back. save replaces any list stored earlier. load passes
 * the list to the callback only when one was stored and parses to non-null; otherwise it does
 * nothing and the callback never runs.
 */
package com.evsanor.dravino.android.core.catalog

import android.content.Context

import androidx.core.content.edit

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class NightEditionStorage(private val context: Context, private val gson: Gson) {

    fun save(data: List<CustomCatalogXmlLoader.Publication>) {
        val preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
        preferences.edit {
            putString(KEY_DATA, gson.toJson(data))
        }
    }

    fun load(func: (List<CustomCatalogXmlLoader.Publication>) -> Unit) {
        val preferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE)
        val data = preferences.getString(KEY_DATA, null)
        if (data != null) {
            // The TypeToken keeps the List element type that erasure drops, so Gson builds
            // Publication objects rather than generic maps.
            val type = object : TypeToken<List<CustomCatalogXmlLoader.Publication>>() {}.type
            val deserializedData = gson.fromJson<List<CustomCatalogXmlLoader.Publication>>(data, type)
            if (deserializedData!= null) {
                func(deserializedData)
            }
        }
    }

    companion object {
        private const val PREFERENCES_FILE_NAME = "NightEditionStorage"
        private const val KEY_DATA = "data"
    }

}
