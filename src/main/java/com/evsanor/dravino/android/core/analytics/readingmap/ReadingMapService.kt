/*
 * Delivers reading-map entities either over the network or, when offline, into a local table,
 * always on the default thread pool. processStatisticsAsync is the entry point for fresh data.
 * sendOfflineStatistics replays stored rows once a connection exists and then empties the table.
 */
package com.evsanor.dravino.android.core.analytics.readingmap

import com.google.gson.JsonParser
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.ThreadPool
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity
import com.evsanor.dravino.android.core.analytics.readingmap.trx.ReadingMapDbAdapter
import com.evsanor.dravino.android.core.net.ReadArticlesApi
import timber.log.Timber

class ReadingMapService(private val articlesApi: ReadArticlesApi) {

    private fun pushStatistics(entity: ReadingMapEntity) {
        // Validity is checked again here as well as in processStatisticsAsync.
        if (!entity.isValid) {
            return
        }

        // Runs on the worker thread just before serializing, so the entity's date update happens
        // at send time rather than capture time.
        entity.updateDateBeforePush()
        articlesApi.pushStatistics(entity.type, entity.serialize())
    }

    private fun pushStatisticsAsync(entity: ReadingMapEntity) {
        ThreadPool.getDefault().execute(pushStatisticsTask(entity))
    }

    private fun pushStatisticsTask(entity: ReadingMapEntity): ThreadPool.TagedRunnable {
        return object : ThreadPool.TagedRunnable(TAG) {
            override fun run() {
                pushStatistics(entity)
            }
        }
    }

    private fun storeStatistics(entity: ReadingMapEntity) {
        // Stores only the type and the serialized frames; replay rebuilds the rest of the entity
        // from the type.
        ReadingMapDbAdapter.insert(entity.type, entity.serializeFrames())
    }

    private fun storeStatisticsAsync(entity: ReadingMapEntity) {
        ThreadPool.getDefault().execute(storeStatisticsTask(entity))
    }

    private fun storeStatisticsTask(entity: ReadingMapEntity): ThreadPool.TagedRunnable {
        return object : ThreadPool.TagedRunnable(TAG) {
            override fun run() {
                storeStatistics(entity)
            }
        }
    }

    fun processStatisticsAsync(entity: ReadingMapEntity) {
        if (!entity.isValid) {
            return
        }

        // Connectivity is checked once at call time; the push that follows runs later on the pool.
        if (NetworkConnectionManager.isNetworkAvailable()) {
            pushStatisticsAsync(entity)
        } else {
            storeStatisticsAsync(entity)
        }
    }

    fun sendOfflineStatistics() {
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            return
        }

        ThreadPool.getDefault().execute(object : ThreadPool.TagedRunnable(TAG) {
            override fun run() {

                val data = ReadingMapDbAdapter.getData() ?: return
                data.use { cursor ->
                    val typeColumn = cursor.getColumnIndex("type")
                    val messageColumn = cursor.getColumnIndex("message")

                    while (cursor.moveToNext()) {
                        try {
                            // A blank entity of the stored type is created so its serialize can
                            // wrap the stored frame JSON in a current envelope.
                            val readingMapEntity = ReadingMapEntity.createEntity(cursor.getInt(typeColumn))
                            readingMapEntity.updateDateBeforePush()
                            articlesApi.pushStatistics(
                                cursor.getInt(typeColumn),
                                readingMapEntity.serialize(JsonParser().parse(cursor.getString(messageColumn)))
                            )
                        } catch (e: Throwable) {
                            // Logs the failure and moves on to the next row, so one bad row does
                            // not stop the rest.
                            Timber.e(e)
                        }
                    }
                }

                // Runs after every row has been tried, whether or not its push threw, so every
                // stored row is cleared.
                ReadingMapDbAdapter.delete()
            }
        })
    }

    companion object {
        private const val TAG = "ReadingMapService"
    }
}
