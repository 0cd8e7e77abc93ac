/*
 * Narrows the visible Wi-Fi access points to those whose BSSID, as a BigInteger, is in a Bloom
 * filter that each instance downloads once. The constructor fetches the filter on the IO
 * scheduler, and until the filter arrives getWifiAvailableFiltered returns an empty list.
 */
package com.evsanor.dravino.android.core.hotzone.scanners

import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.hotzone.scanners.bloomfilter.BinAscii
import com.evsanor.dravino.android.core.hotzone.scanners.bloomfilter.BloomFilter
import com.evsanor.dravino.android.core.net.HttpRequestHelper
import com.evsanor.dravino.android.di.ServiceLocator
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.InvalidObjectException
import java.math.BigInteger

class WifiScanner {

    private var bloomFilter: BloomFilter? = null

    init {
        // Downloads the Bloom filter used to filter the scanned access points
        Maybe.create<BloomFilter> { emitter ->

            val request = HttpRequestHelper("get-bloom-filter").setAppendAuthInfo(false)
            // Runs when the bf element's text ends; a payload that load rejects is only logged, so
            // no filter is emitted.
            request.responseElement.getChild("bf").setEndTextElementListener { base64Filter ->
                try {
                    val filter = BloomFilter.load(BinAscii.unhexlify(base64Filter))
                    emitter.onSuccess(filter)
                } catch (e: InvalidObjectException) {
                    Timber.e(e)
                }
            }

            request.sendRequest(ServiceLocator.getInstance().serviceManager.primaryService)

            // A Maybe accepts one terminal event, so this completion is ignored if onSuccess has
            // already run.
            emitter.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    bloomFilter = it
                }, Timber.tag("WifiScanner")::e)
    }

    private fun isValidMacAddress(macAddress: BigInteger?): Boolean {
        // The filter is probed with the decimal string of the BigInteger, so its entries must be
        // in that form to match.
        return macAddress != null && bloomFilter?.contains(macAddress.toString()) ?: false
    }

    fun getWifiAvailableFiltered(): List<BigInteger> {
        return NetworkConnectionManager.getWifiAvailableFiltered().map {
            NetworkConnectionManager.convertMacToBigInteger(it.BSSID)
        }.filter { isValidMacAddress(it) }.map { it!! }
    }
}
