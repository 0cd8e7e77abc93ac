/*
 * Stores rows keyed by service id and issue id in newspaper_radio, holding a RadioItem's current
 * article, current section and opened-articles state. Insert writes a full row, update rewrites
 * those three columns of the row matching both ids, and getData reads the matching rows back as a
 * cursor. Each call goes through the database held by ServiceLocator.
 */
package com.evsanor.dravino.android.radio.repository

import android.content.ContentValues
import android.database.Cursor

import com.evsanor.dravino.android.core.catalog.trx.BaseDbAdapter
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.model.RadioItem


import kotlin.jvm.JvmStatic
import timber.log.Timber

object RadioItemDbAdapter : BaseDbAdapter() {

    const val TABLE = "newspaper_radio"

    const val KEY_SERVICE_ID = "service_id"
    const val KEY_ISSUE_ID = "issue_id"
    const val KEY_CURRENT_ARTICLE = "current_article"
    const val KEY_CURRENT_SECTION = "current_section"
    const val KEY_LICENSE_OPENED_ARTICLES = "opened_articles"

    @JvmStatic
    fun getData(serviceId: Long, item: RadioItem): Cursor? {
        // Selects all columns where both ids match. The numeric service id is bound as its string
        // form because selection arguments are strings.
        return getEntities(
            ServiceLocator.getInstance().databaseHelper.database,
            TABLE,
            null,
            "SERVICE_ID=? AND ISSUE_ID=?",
            arrayOf(
                serviceId.toString(),
                item.issueId
            ),
            null)
    }

    @JvmStatic
    fun insert(serviceId: Long, item: RadioItem) {
        val values = ContentValues()
        values.put(KEY_SERVICE_ID, serviceId)
        values.put(KEY_ISSUE_ID, item.issueId)
        values.put(KEY_CURRENT_ARTICLE, item.mCurrentArticle)
        values.put(KEY_CURRENT_SECTION, item.mCurrentSection)
        // The opened-articles state is stored as its toString text.
        values.put(KEY_LICENSE_OPENED_ARTICLES, item.mLicenseOpenedArticles.toString())
        // With no database nothing is written, and a failed insert is only logged, so callers get
        // no signal.
        ServiceLocator.getInstance().databaseHelper.database?.let {
            try {
                it.insert(TABLE, null, values)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    @JvmStatic
    fun update(serviceId: Long, item: RadioItem) {
        val values = ContentValues()
        values.put(KEY_CURRENT_ARTICLE, item.mCurrentArticle)
        values.put(KEY_CURRENT_SECTION, item.mCurrentSection)
        values.put(KEY_LICENSE_OPENED_ARTICLES, item.mLicenseOpenedArticles.toString())
        ServiceLocator.getInstance().databaseHelper.database?.let {
            try {
                it.update(
                    TABLE,
                    values,
                    "SERVICE_ID=? AND ISSUE_ID=?",
                    arrayOf(
                        serviceId.toString(),
                        item.issueId
                    ))
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
