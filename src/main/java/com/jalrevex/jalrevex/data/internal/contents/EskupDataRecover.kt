/*
 * Fetches Eskup messages for an event over HTTP, ten per page, and assembles them into
 * PagedContent. The public entry points return the first page, the next batch after what is
 * already loaded, or only the messages added since a known timestamp. Every fetch goes through
 * getNetEskupFeed. loadEskup walks the pages and addEskup slices each one. Positions are counted
 * against a total message count that the caller holds, and getStartIndex shifts each page by how
 * far the server's total has moved since then, so batches stay aligned while the total changes.
 */
package com.jalrevex.jalrevex.data.internal.contents

import com.jalrevex.jalrevex.data.internal.nethelper.NetConnectionException
import com.jalrevex.jalrevex.data.internal.nethelper.NetDataConnector
import com.jalrevex.jalrevex.data.internal.nethelper.NetRequestBundle
import com.jalrevex.jalrevex.data.internal.nethelper.NetResponseException
import com.jalrevex.jalrevex.domains.contents.EskupNews
import com.jalrevex.jalrevex.domains.section.PagedContent

import java.util.Locale
import java.util.Random

internal object EskupDataRecover
{

	/**
	 * Vuelca los mensajes del eskupFeed en [target] a partir del índice [startPosition] y hasta
	 * [endPosition]. Devuelve la nueva posición
	 */
	private fun addEskup(eskupFeed: EskupFeedDTO, startPosition: Int, endPosition: Int,
	                     baseMsgCount: Int, page: Int, target: MutableList<EskupNews>): Int
	{
		val allEskups = EskupFeedTransformer.transformSkupMessages(eskupFeed)
		val allEskupsSize = allEskups.size
		// Subtracts where this page begins in the caller's numbering; e.g. startPosition 12 on
		// page 2 with unchanged totals gives index 2.
		val startIndex = startPosition - getStartIndex(eskupFeed, baseMsgCount, page)
		var increment = startPosition
		// A start beyond the page adds nothing and returns startPosition unchanged, so loadEskup
		// simply moves on to the next page.
		if (startIndex <= allEskupsSize)
		{
			// A negative index is clamped to the first message of the page.
			val myStartIndex = startIndex.coerceAtLeast(0)
			// Example: index 2 while wanting positions 12 to 20 on a page of 10 copies 8 messages
			// and returns 20.
			val myEndIndex = (myStartIndex + (endPosition - startPosition)).coerceAtMost(allEskupsSize)
			target.addAll(allEskups.subList(myStartIndex, myEndIndex))
			increment += (myEndIndex - myStartIndex)
		}
		return increment
	}

	@Throws(ContentsException::class)
	private fun getNetEskupFeed(dataConnector: NetDataConnector, page: Int, directId: String): EskupFeedDTO =
			getNetEskupFeed(dataConnector, page, 10, directId)

	private fun getNewnessAfterDate(netEskupFeed: EskupFeedDTO, prevTs: Long): Int
	{
		var newness = 0
		netEskupFeed.mensajes?.let { eskups ->
			for (eskup in eskups)
			{
				// Counts messages strictly newer than prevTs, on this page only.
				if (eskup.ts > prevTs) newness++
			}
		}
		return newness
	}

	// With baseMsgCount 25 and the feed now reporting 27, page 2 starts at 10 + (25 - 27) = 8.
	private fun getStartIndex(eskupFeed: EskupFeedDTO, baseMsgCount: Int, page: Int): Int =
			((page - 1) * 10) +
					(baseMsgCount - EskupFeedTransformer.getNumMsg(eskupFeed))

	@Throws(ContentsException::class)
	private fun loadEskup(dataConnector: NetDataConnector, startPos: Int, endPosition: Int,
	                      baseMsgCount: Int, directId: String, target: MutableList<EskupNews>)
	{
		// Pages are 1-based with ten messages each, so position 23 begins on page 3.
		var pageIndex = (startPos / 10) + 1
		var startPosition = startPos
		while (startPosition < endPosition)
		{
			val eskupFeed = getNetEskupFeed(dataConnector, pageIndex, directId)
			// An empty or missing page ends the loop before endPosition is reached, so target can
			// hold fewer messages than requested.
			if (eskupFeed.mensajes.isNullOrEmpty()) break
			startPosition = addEskup(eskupFeed, startPosition, endPosition, baseMsgCount, pageIndex, target)
			++pageIndex
		}
	}

	/**
	 * Recupera la primera página del eskup del directo
	 */
	@Throws(ContentsException::class)
	fun getEskupDirect(dataConnector: NetDataConnector, directId: String): PagedContent<EskupNews>
	{
		// Returns page 1 together with the feed's timestamp and total message count.
		val baseFeed = getNetEskupFeed(dataConnector, 1, directId)
		return PagedContent(
				EskupFeedTransformer.getTs(baseFeed),
				EskupFeedTransformer.getNumMsg(baseFeed),
				EskupFeedTransformer.transformSkupMessages(baseFeed).toMutableList())
	}

	/**
	 * Recupera los siguientes mensajes del eskup del directo a partir de [eskupLoaded], como mucho hasta
	 * [prevNumMsg]
	 */
	@Throws(ContentsException::class)
	fun getMoreDirect(dataConnector: NetDataConnector, directId: String, eskupLoaded: Int,
	                                  prevNumMsg: Int, prevTs: Long): PagedContent<EskupNews>
	{
		val target = mutableListOf<EskupNews>()
		// Asks for at most ten more, capped at prevNumMsg; e.g. 30 loaded of 35 asks for positions
		// 30 to 35. The timestamp and total are returned unchanged.
		loadEskup(dataConnector, eskupLoaded, (eskupLoaded + 10).coerceAtMost(prevNumMsg), prevNumMsg, directId, target)
		return PagedContent(prevTs, prevNumMsg, target)
	}

	@Throws(ContentsException::class)
	fun getNewness(dataConnector: NetDataConnector, directId: String, prevNumMsg: Int,
	                               prevTs: Long): PagedContent<EskupNews>
	{
		try
		{
			val rnd = Random().nextDouble()
			// rnd makes the query differ on every call; %f is formatted with the default locale's
			// number format.
			val url = String.format(Locale.getDefault(), "https://jalrevex.com/eskupTSUpdate?rnd=%f&t=ev-%s", rnd, directId)
			val update = dataConnector.netJsonRequest(NetRequestBundle.Builder(url, EskupUpdate::class.java).build()) as EskupUpdate
			update.lastUpdate?.let { lastUpdate ->
				lastUpdate[String.format("ev-%s", directId)]?.let {
					// The server value is scaled by 1000 before comparing it with prevTs; only a
					// later value leads to a fetch.
					if (it.asLong * 1000 > prevTs)
					{
						val target = mutableListOf<EskupNews>()
						val eskupFeed = getNetEskupFeed(dataConnector, 1, directId)
						var numMsgA = EskupFeedTransformer.getNumMsg(eskupFeed)
						// 10000 indica que el total no es exacto: se suman los mensajes posteriores a prevTs
						if (numMsgA == 10000)
						{
							numMsgA += getNewnessAfterDate(eskupFeed, prevTs)
							eskupFeed.numMensajes = numMsgA
						}

						val numMsg = numMsgA
						// pmodded counts the messages added since the caller's total; e.g. 37 now
						// minus 30 known gives 7.
						val pmodded = numMsg - prevNumMsg
						if (pmodded < 0) throw ContentsException("Eskup error directs problem")
						// Page 1 is sliced from position 0 against numMsgA; when that equals the
						// feed's reported count, the page offset is zero. Any shortfall is then
						// loaded from later pages.
						val increment = addEskup(eskupFeed, 0, pmodded, numMsgA, 1, target)
						if (increment < pmodded)
						{
							loadEskup(dataConnector, increment, pmodded, numMsg, directId, target)
						}
						return PagedContent(EskupFeedTransformer.getTs(eskupFeed), numMsg, target)
					}
				}
			}
		}
		catch (e: NetResponseException)
		{
			throw ContentsException(e)
		}
		catch (e: NetConnectionException)
		{
			throw ContentsException(e)
		}
		// Reached when there is no update entry or it is not newer than prevTs, so having no new
		// messages also surfaces as this exception.
		throw ContentsException("Eskup error directs problem")
	}

	@Throws(ContentsException::class)
	private fun getNetEskupFeed(dataConnector: NetDataConnector, page: Int, numComments: Int, directId: String): EskupFeedDTO
	{
		try
		{
			val rnd = Random().nextDouble()
			// numComments sets the page size requested from the server; the position arithmetic in
			// this object assumes ten.
			val url = String.format(Locale.getDefault(), "https://jalrevex.com/OuteskupSimple?rnd=%f&p=%d&nummsg=%d&t=ev-%s",
					rnd, page, numComments, directId)
			return dataConnector.netJsonRequest(
					NetRequestBundle.Builder(url, EskupFeedDTO::class.java).noCache(true).build())
		}
		catch (e: NetResponseException)
		{
			throw ContentsException(e)
		}
		catch (e: NetConnectionException)
		{
			throw ContentsException(e)
		}
	}

}
