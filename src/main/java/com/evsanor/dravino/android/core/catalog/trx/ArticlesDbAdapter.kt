/*
 * Stores each collection's articles as raw JSON text in the "articles" table, keyed by article id
 * and collection id. updateArticles parses each element through LoaderFromJson only to get its id,
 * then inserts the element's own text, with the whole batch in one transaction. getArticles reads
 * the rows back and re-parses the text into a JsonArray, and deleteArticle removes one article and
 * collection pair. CREATE_TABLE and CREATE_INDEXES create the schema these methods work on.
 */
package com.evsanor.dravino.android.core.catalog.trx

import android.content.ContentValues
import android.database.DatabaseUtils
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.evsanor.dravino.android.core.DatabaseHelper
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson
import com.evsanor.dravino.android.utils.json.JsonHelper
import java.io.IOException
import timber.log.Timber

class ArticlesDbAdapter(private val databaseHelper: DatabaseHelper) : BaseDbAdapter() {
    @Throws(IOException::class)
    fun getArticles(collectionId: String): JsonArray {
        val articles = JsonArray()
        // collectionId is quoted with sqlEscapeString before it is placed into the selection text.
        val articlesCursor = getEntities(
            databaseHelper.database,
            TABLE_NAME, null,
            Columns.COLLECTION_ID + "=" + DatabaseUtils.sqlEscapeString(collectionId),
            null,
            null
        )
        // A null cursor yields an empty array, and use closes the cursor on every path.
        articlesCursor?.use { cursor ->
            while (cursor.moveToNext()) {
                val articleJson = cursor.getString(cursor.getColumnIndex(Columns.ARTICLE_JSON))
                // Each stored row must hold a JSON object; malformed or non-object text throws,
                // and the exception leaves this method.
                articles.add(JsonParser.parseString(articleJson).asJsonObject)
            }
        }
        return articles
    }

    fun updateArticles(collectionId: String, json: JsonArray) {
        databaseHelper.database.run {
            beginTransaction()
            try {
                for (jsonElement in json) {
                    try {
                        // The parsed object comes from the "Data" or "data" key, but the stored
                        // value is the whole jsonElement, so getArticles returns the element as it
                        // was passed in.
                        val jsonObject = JsonHelper.getAsJsonObjectFromKeys(jsonElement, "Data", "data")
                        val article = LoaderFromJson.parse(jsonObject)
                        if (article.mCollectionNames.isNotEmpty()) {
                            val cv = ContentValues().apply {
                                put(Columns.ARTICLE_ID, article.baseLongArticleId)
                                put(Columns.COLLECTION_ID, collectionId)
                                put(Columns.ARTICLE_JSON, jsonElement.toString())
                            }
                            // Because of the unique index, a repeated (article_id, collection_id)
                            // pair throws here. The inner catch swallows that, and any parse
                            // error, so the element is skipped and the loop goes on.
                            insertOrThrow(TABLE_NAME, null, cv)
                        } else {
                            // Stops at the first article without collections
                            break
                        }
                    } catch (ignore: Throwable) {
                    }
                }
                // This is reached even when elements were skipped or the loop broke early, so
                // every insert made before that point commits together.
                setTransactionSuccessful()
            } catch (ignore: Exception) {
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran first; otherwise it
                // rolls back the whole batch.
                endTransaction()
            }
        }
    }

    fun deleteArticle(collectionId: String, articleId: String) {
        try {
            databaseHelper.database?.delete(
                TABLE_NAME,
                Columns.ARTICLE_ID + " = ? AND " +
                        Columns.COLLECTION_ID + " = ?", arrayOf(articleId, collectionId)
            )
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    companion object {
        const val TABLE_NAME = "articles"
        const val CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            .plus(Columns.ARTICLE_ID + " TEXT NOT NULL, ")
            .plus(Columns.COLLECTION_ID + " TEXT NOT NULL,")
            .plus(Columns.ARTICLE_JSON + " TEXT);")
        /**
         * This makes each article unique within a collection, while the same article may still
         * belong to several collections.
         */
        const val CREATE_INDEXES = ("CREATE UNIQUE INDEX articles_idx_by_article_id_and_collection_id"
            + " ON " + TABLE_NAME + "(" + Columns.ARTICLE_ID + ", " + Columns.COLLECTION_ID + ");")

        object Columns {
            const val ARTICLE_ID = "article_id"
            const val COLLECTION_ID = "collection_id"
            const val ARTICLE_JSON = "article_json"
        }
    }
}
