/*
 * Stores the articles of a downloaded library item in "issue_articles", whose "cid" column holds
 * the item's cid. updateArticles parses each element to get its article id and stores the
 * element's JSON text, with the whole batch in one transaction. getArticles returns a map from
 * article id to the parsed object, and deleteArticle clears every row of the item. Unlike
 * ArticlesDbAdapter, elements are not unwrapped from a "data" key, no element ends the loop, and
 * failures are logged.
 */
package com.evsanor.dravino.android.core.catalog.trx

import android.content.ContentValues
import android.database.DatabaseUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import java.io.IOException
import java.util.LinkedHashMap
import timber.log.Timber

class DownloadedArticlesDbAdapter(private val databaseHelper: DatabaseHelper) : BaseDbAdapter() {
    @Throws(IOException::class)
    fun getArticles(myLibraryItem: MyLibraryItem): Map<String, JsonObject> {
        // LinkedHashMap keeps cursor order. A repeated id keeps its first position but takes the
        // last value: rows a, b, a give keys a, b, with a holding the second row's JSON.
        val articles: MutableMap<String, JsonObject> = LinkedHashMap()
        val articlesCursor = getEntities(
            databaseHelper.database, TABLE_NAME, null,
            Columns.COLLECTION_ID + "=" + DatabaseUtils.sqlEscapeString(myLibraryItem.cid),
            null, null
        )
        articlesCursor?.use { cursor ->
            while (cursor.moveToNext()) {
                val articleIdColumn = cursor.getColumnIndex(Columns.ARTICLE_ID)
                val articlePath = cursor.getColumnIndex(Columns.ARTICLE_JSON)
                val articleId = cursor.getString(articleIdColumn)
                // The stored text must be a JSON object, or parsing throws out of this method.
                val articleJson =
                    JsonParser.parseString(cursor.getString(articlePath)).asJsonObject
                articles[articleId] = articleJson
            }
        }
        return articles
    }

    fun updateArticles(myLibraryItem: MyLibraryItem, json: JsonArray) {
        databaseHelper.database.run {
            beginTransaction()
            try {
                for (jsonElement in json) {
                    try {
                        // Each element must itself be a JSON object; otherwise asJsonObject
                        // throws, and the catch below logs it and skips the element.
                        val article = LoaderFromJson.parse(jsonElement.asJsonObject)
                        val cv = ContentValues().apply {
                            put(Columns.ARTICLE_ID, article.baseLongArticleId)
                            put(Columns.COLLECTION_ID, myLibraryItem.cid)
                            put(Columns.ARTICLE_JSON, jsonElement.toString())
                        }
                        // CREATE_TABLE makes no column combination unique, so calling
                        // updateArticles twice for the same item stores each article twice.
                        insertOrThrow(TABLE_NAME, null, cv)
                    } catch (e: Throwable) {
                        Timber.e(e)
                    }
                }
                // This is reached even when elements failed, so the successful inserts commit as
                // one unit when endTransaction runs.
                setTransactionSuccessful()
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                endTransaction()
            }
        }
    }

    fun deleteArticle(myLibraryItem: MyLibraryItem) {
        try {
            // Removes every article row whose cid equals the item's cid, not a single article.
            databaseHelper.database?.delete(
                TABLE_NAME,
                Columns.COLLECTION_ID + " = ?", arrayOf(myLibraryItem.cid)
            )
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    companion object {
        const val TABLE_NAME = "issue_articles"
        const val CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            .plus(Columns.ARTICLE_ID + " TEXT NOT NULL, ")
            .plus(Columns.COLLECTION_ID + " TEXT NOT NULL,")
            .plus(Columns.ARTICLE_JSON + " TEXT);")

        object Columns {
            const val ARTICLE_ID = "article_id"
            const val COLLECTION_ID = "cid"
            const val ARTICLE_JSON = "article_json"
        }
    }
}
