/*
 * Pages through the feed from MyPublicationFeedService, keeping tailToken as the cursor between
 * calls and setting atEnd once the feed runs out. Its JSON keys are lowercase (items, meta,
 * lastToken), and a null or empty items value always ends the stream with an EndOfStreamView.
 * reset clears both fields so that the next getData starts again from the first page.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.MyPublicationFeedService
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import io.reactivex.Observable
import java.io.IOException
import io.reactivex.schedulers.Schedulers

class MyPublicationFeedDataProvider(service: Service?) : DataProvider(service) {
    private var atEnd = false
    private var tailToken = ""
    private val api: MyPublicationFeedService = MyPublicationFeedService()

    /**
     * Marks the end and emits a one-element list holding the EndOfStreamView.
     */
    private fun endOfStream(): Observable<MutableList<FlowBlock>> {
        atEnd = true
        val list = mutableListOf<FlowBlock>()
        list.add(EndOfStreamView())
        return Observable.just(list)
    }

    private fun getFeed(): Observable<MutableList<FlowBlock>> {
        return api.getFeed(mService, tailToken)
            .hide()
            .observeOn(Schedulers.computation())
            .flatMapObservable { jsonElement ->
                val json = jsonElement.asJsonObject
                if (json.has("items")) {
                    val meta = json["meta"].asJsonObject
                    // Without a non-null lastToken, the old cursor stays and is sent again.
                    if (meta.has("lastToken") && !meta["lastToken"].isJsonNull) {
                        tailToken = meta["lastToken"].asString
                    }

                    val itemsElement = json["items"]
                    if (itemsElement.isJsonNull) {
                        return@flatMapObservable endOfStream()
                    }
                    if (itemsElement.isJsonArray) {
                        val articlesJson = itemsElement.asJsonArray
                        if (articlesJson.size() == 0) {
                            return@flatMapObservable endOfStream()
                        }
                        // Non-empty pages are converted without any filtering.
                        return@flatMapObservable convertToFlowObjectList(
                            articlesJson
                        ).toObservable()
                    }
                }
                // Reached when items is absent or is neither null nor an array, for example an
                // object; the stream then fails with this IOException.
                val err = IOException("Something went wrong")
                return@flatMapObservable Observable.error<MutableList<FlowBlock>>(err)
            }
    }

    override fun getData(): Observable<MutableList<FlowBlock>> {
        return getFeed()
    }

    override fun getViewType(): String {
        return "bookmarks"
    }

    override fun isAtEnd(): Boolean {
        return atEnd
    }

    override fun reset() {
        atEnd = false
        tailToken = ""
    }
}
