/*
 * Builds custom targeting key-value strings for an Ad Manager request and writes them into the
 * request's custom targeting before it loads. applyTargeting copies the request's existing
 * targeting and reads the comma-separated intowow_optimized flag to pick a mode. It then assembles
 * slot keys, bid price buckets, consent bits, app-id and size hashes and call counters, passing
 * each through expandKeys so the mode decides whether o_-prefixed variants are added. Hourly
 * random slots, the hourly bucket index, the app id and the counters live in AdTargetingState and
 * are read and written while holding a lock on the AdTargeting object. If the flag is missing or
 * unrecognised, or any step throws, every output key is written as an empty string instead.
 */
package app.ads2

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import androidx.coordinatorlayout.widget.i_2
import app.ads2.SortComparator as BidComparator
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import java.util.Calendar
import kotlin.random.Random

object AdTargeting {

    /**
     * Maps an hour of day to three entries from three separate index ranges: the hour itself
     * (0–23), its three-hour block offset by 24 (24–31) and its six-hour block offset by 32
     * (32–35). For hour 14 the indices are 14, 24+4=28 and 32+2=34.
     */
    private fun getHourSlots(hour: Int): List<String> {
        return listOf(
            hour / 1 to 0,
            hour / 3 to 24,
            hour / 6 to 32
        ).map { (quotient, offset) -> AdTargetingState.HEX_DIGITS[offset + quotient] }
    }

    /**
     * Returns width times height for a "WxH" string, so "300x250" gives 75000. Null, a string
     * without exactly one x, or a non-integer part gives -1.
     */
    private fun parseSizeArea(sizeKey: String?): Int {
        if (sizeKey == null) return -1
        val parts = sizeKey.split("x")
        if (parts.size != 2) return -1
        return try {
            val w = parts[0].toInt()
            val h = parts[1].toInt()
            w * h
        } catch (_: Exception) {
            -1
        }
    }

    /**
     * Writes n in base 36 with HEX_DIGITS as the digit table, most significant digit first: 5449
     * is 4·1296 + 7·36 + 13, so it yields the entries at indices 4, 7 and 13.
     */
    fun toBase36(n: Int): String {
        if (n == 0) return "0"
        var result = ""
        var value = n
        while (value > 0) {
            result = AdTargetingState.HEX_DIGITS[value % 36] + result
            value /= 36
        }
        return result
    }

    /**
     * Returns category 3 when leanback (TV) is supported, 2 when the smallest screen width is at
     * least 600dp, otherwise 1. The leanback check wins even on a large screen.
     */
    private fun getDeviceClass(context: Context): String {
        val category = when {
            context.packageManager.hasSystemFeature("android.software.leanback") -> 3
            context.resources.configuration.smallestScreenWidthDp >= 600 -> 2
            else -> 1
        }
        return AdTargetingState.HEX_DIGITS[category]
    }

    // Random slots are drawn at most once an hour and reused until then.
    private fun getSlotList(byName: Boolean): List<String> {
        // In byName mode the list is always the fixed "0", and the cache is neither read nor
        // refreshed.
        return if (byName) {
            listOf("0")
        } else {
            val now = System.currentTimeMillis()
            // An expiry at or below the current time forces a fresh draw, and the new list then
            // stands for 3,600,000 ms.
            if (AdTargetingState.expiry < now) {
                AdTargetingState.cachedSlots = buildRandomSlots()
                AdTargetingState.expiry = now + 3_600_000
            }
            AdTargetingState.cachedSlots
        }
    }

    /**
     * One threshold from 1 to 1000 is shared by every list in sizeLists, so the picks across lists
     * are correlated. In each list the first entry at or above the threshold gives an index. No
     * such entry (-1) is coerced to 0, and both cases add HEX_DIGITS[1]. Other hits map into that
     * list's own range of the digit table, which starts at offset.
     */
    private fun buildRandomSlots(): List<String> {
        val threshold = Random.nextInt(1, 1001)
        // A set, so lists that land on the same digit contribute it only once.
        val slots = mutableSetOf<String>()
        var offset = 2

        for (sizeList in AdTargetingState.sizeLists.value) {
            // For a first list of four entries with a hit at index 2, the digit index is 2+2-1=3.
            // Offset then advances by the list's size minus one, moving to 2+3=5 for the next
            // list.
            val idx = sizeList.indexOfFirst { it >= threshold }.coerceAtLeast(0)
            if (idx == 0) {
                slots.add(AdTargetingState.HEX_DIGITS[1])
            } else {
                slots.add(AdTargetingState.HEX_DIGITS[offset + idx - 1])
            }
            offset += sizeList.size - 1
        }

        // When the literal "1" is present, it is swapped for HEX_DIGITS[33] with probability 0.38.
        if ("1" in slots && Random.nextDouble() < 0.38) {
            slots.remove("1")
            slots.add(AdTargetingState.HEX_DIGITS[33])
        }

        return slots.toList()
    }

    // Shift-xor hash, reported as an unsigned 32-bit value.
    private fun hashString(input: String): String {
        // An empty input returns "0" directly instead of reporting the starting value.
        if (input.isEmpty()) return "0"
        var hash = 305419896
        for (ch in input) {
            // The shifts and additions wrap around within Int on overflow. Because shr is
            // arithmetic, negative intermediate values keep their sign bit.
            hash = hash xor ((hash shl 5) + (hash shr 2) + ch.code)
        }
        // Adding 2^32 to a negative Int gives its unsigned reading, so -1 becomes 4294967295.
        val unsigned = hash.toLong().let { if (it < 0) it + 4294967296L else it }
        return unsigned.toString()
    }

    /**
     * The length comes from the original value and the hash from its lowercase form, so "AbC" and
     * "abc" both give "3_" followed by the same hash.
     */
    private fun lengthAndHash(value: String): String {
        return "${value.length}_${hashString(value.lowercase())}"
    }

    /**
     * Builds two lists from at most one inner id, looked up in slotIds under "1_" followed by the
     * four single-digit parts. The first list gets "-id", then id+suffix for each byName suffix
     * and "_id"+suffix for each byClass suffix. The second list gets each suffixed key followed by
     * every hour slot. For id k, suffix lists ["0"] and ["0"] and three hour slots, the first list
     * is ["-k","k0","_k0"] and the second has six keys. An unknown lookup leaves both lists empty.
     */
    private fun buildSlotKeys(
        intId: String,
        arg: String,
        device: String,
        beforeArg: String,
        byName: List<String>,
        byClass: List<String>,
        hourSlots: List<String>
    ): Pair<MutableList<String>, MutableList<String>> {
        val bidderSlots: List<String> = listOf(
            AdTargetingState.slotIds["1_$intId$arg$device$beforeArg"]
        ).filterNotNull()

        val type1 = mutableListOf<String>()
        val type2 = mutableListOf<String>()

        bidderSlots.forEach { innerId ->
            type1.add("-$innerId")
            byName.forEach { suffix ->
                val key = innerId + suffix
                type1.add(key)
                hourSlots.forEach { hour -> type2.add(key + hour) }
            }
            byClass.forEach { suffix ->
                val key = "_$innerId$suffix"
                type1.add(key)
                hourSlots.forEach { hour -> type2.add(key + hour) }
            }
        }

        return type1 to type2
    }

    /**
     * Turns a count into a label: 7 gives "7", 37 gives "30-39", and anything from 100 up gives
     * "100-".
     */
    private fun rangeLabel(seconds: Int): String {
        return when {
            seconds >= 100 -> "100-"
            seconds >= 10 -> { val s = seconds / 10; "${s}0-${s}9" }
            else -> seconds.toString()
        }
    }

    /**
     * Returns a new list, so callers can addAll the result onto the source list.
     */
    private fun appendSuffixToAll(suffix: String, values: List<String>): MutableList<String> {
        return values.map { "${it}_$suffix" }.toMutableList()
    }

    /**
     * 5 gives "05"; values of two or more digits pass through unchanged.
     */
    private fun padTwoDigits(n: Int): String {
        val s = n.toString()
        val pad = 2 - s.length
        return if (pad > 0) "0".repeat(pad) + s else s
    }

    /**
     * Rounds a price down to its bracket's increment and returns it in hundredths. The increments
     * are 0.01 below 10, 0.05 for 10–20, 0.5 for 20–100 and 1 for 100–101. For 12.37, cents is
     * 1237, low is 1000 and step is 5, so 237/5 gives 47 steps and the result is 1235. Prices from
     * 101 up fall through every bracket and return 10000.
     */
    private fun bucketPrice(price: Double): Int {
        val brackets = listOf(
            Triple(0.0, 10.0, 0.01),
            Triple(10.0, 20.0, 0.05),
            Triple(20.0, 100.0, 0.5),
            Triple(100.0, 101.0, 1.0)
        )

        // Negative prices skip bucketing and are truncated toward zero without being scaled by
        // 100.
        if (price < 0) return price.toInt()

        val cents = price.toHundredths()

        for ((minP, maxP, increment) in brackets) {
            val low = minP.toHundredths()
            val high = maxP.toHundredths()
            val step = increment.toHundredths()
            if (cents in low until high) {
                val steps = (cents - low) / step
                return low + steps * step
            }
        }

        return brackets.last().first.toHundredths()
    }

    /**
     * The result is cached in AdTargetingState.appId after the first call. That includes "-2"
     * (APPLICATION_ID metadata absent or empty) and "-1" (the lookup threw, for instance when
     * there is no metadata bundle), so later calls do not retry.
     */
    private fun getAppIdParam(context: Context, byName: Boolean): String {
        var key = AdTargetingState.appId
        if (key == null) {
            key = try {
                val appInfo = context.packageManager.getApplicationInfo(
                    context.packageName, PackageManager.GET_META_DATA
                )
                val raw = appInfo.metaData.getString("com.google.android.gms.ads.APPLICATION_ID")
                if (raw != null && raw.isNotEmpty()) {
                    lengthAndHash(raw) + "_a"
                } else {
                    "-2"
                }
            } catch (_: Exception) {
                "-1"
            }
            AdTargetingState.appId = key
        }
        return joinCommas(expandKeys(listOf(key), null, byName))
    }

    private fun joinCommas(list: List<String>): String = list.joinToString(",")

    /**
     * Without byName, each key is followed by an "o_" copy and, when suffix is given, an "o_" copy
     * with the suffix: ["x"] with "_1" gives ["x","o_x","o_x_1"]. With byName, the keys come back
     * unchanged and suffix is ignored.
     */
    private fun expandKeys(keys: List<String>, suffix: String?, byName: Boolean): MutableList<String> {
        val result = keys.toMutableList()
        if (!byName) {
            result.addAll(keys.map { "o_$it" })
            if (suffix != null) {
                result.addAll(keys.map { "o_$it$suffix" })
            }
        }
        return result
    }

    /**
     * Encodes the child-directed, under-age, cookie, restricted-processing and content-rating
     * settings as disjoint bit flags, each written in base 36. The child-directed and under-age
     * flags and the rating are always listed. The cookie and RDP flags are listed only in their
     * 512 and 2048 cases, but their bit always goes into trackingBits. The last entry is the OR of
     * all flags.
     */
    private fun getConsentParam(context: Context, byName: Boolean): String {
        val config = MobileAds.getRequestConfiguration()
        val consentBits = mutableListOf<String>()

        // Per the Mobile Ads constants, 0 is tagged false and 1 tagged true; any other value, such
        // as unspecified, maps to 1.
        val tag = when (config.tagForChildDirectedTreatment) {
            0 -> 2
            1 -> 4
            else -> 1
        }
        consentBits.add(toBase36(tag))

        val underAge = when (config.tagForUnderAgeOfConsent) {
            0 -> 16
            1 -> 32
            else -> 8
        }
        consentBits.add(toBase36(underAge))

        var trackingBits = tag or underAge or 64

        val prefs = context.getSharedPreferences(
            "${context.packageName}_preferences", Context.MODE_PRIVATE
        )
        // A missing preference reads as 1, so only an explicit 0 selects 512 and adds it to the
        // list.
        val gdprConsent = prefs.getInt("gad_has_consent_for_cookies", 1) == 0
        val gdprVal = if (gdprConsent) 512 else 256
        if (gdprConsent) consentBits.add(toBase36(gdprVal))
        trackingBits = trackingBits or gdprVal

        val rdpEnabled = prefs.getInt("gad_rdp", 0) == 1
        val rdpVal = if (rdpEnabled) 2048 else 1024
        if (rdpEnabled) consentBits.add(toBase36(rdpVal))
        trackingBits = trackingBits or rdpVal

        val ratingVal = when (config.maxAdContentRating) {
            "T" -> 16384
            "G" -> 65536
            "PG" -> 32768
            "MA" -> 8192
            else -> 4096
        }
        consentBits.add(toBase36(ratingVal))

        // With unspecified tags, no stored preferences and no rating, this is 1|8|64|256|1024|4096
        // = 5449.
        val statusVal = ratingVal or trackingBits
        consentBits.add(toBase36(statusVal))

        return joinCommas(expandKeys(consentBits, null, byName))
    }

    private fun getRandomParam(byName: Boolean): String {
        // Draws 1–20 inclusive on every call, so values run from "01" to "20".
        val digit = padTwoDigits(Random.nextInt(1, 21))
        return joinCommas(expandKeys(listOf(digit), null, byName))
    }

    /**
     * Gathers at most one record from amznslots, priced through priceTable, and at most one from
     * hb_pb, then sorts them. It writes price and bidder keys for three positions and a size key
     * for the first. Positions with no record get "-1" or "nobidder". The second value returned is
     * the bid type of the top record.
     */
    private fun collectBidParams(bundle: Bundle, byName: Boolean): Pair<MutableMap<String, String>, String> {
        val records = mutableListOf<RecordKey>()

        // Only the first comma-separated value of each key is used. A slot with no entry in
        // priceTable adds no record.
        bundle.getString("amznslots")?.split(",")?.firstOrNull()?.let { slot ->
            AdTargetingState.priceTable.value[slot]?.let { price ->
                val size = bundle.getString("amznsz")?.split(",")?.firstOrNull()
                records.add(RecordKey(
                    "amznbid",
                    bucketPrice(price).toString(),
                    size?.let { "a$it" } ?: "-1",
                    parseSizeArea(size)
                ))
            }
        }

        // hb_pb is parsed by npph. Non-numeric text throws there, the exception reaches
        // applyTargeting's catch, and every key is blanked. A missing hb_bidder becomes
        // "hb_pb_unknown".
        listOf(IntegrationRecord(this::npph)).forEach { result ->
            bundle.getString("hb_pb")?.split(",")?.firstOrNull()?.let { rawVal ->
                val bidder = bundle.getString("hb_bidder")?.split(",")?.firstOrNull() ?: "hb_pb_unknown"
                val size = bundle.getString("hb_size")?.split(",")?.firstOrNull()

                records.add(RecordKey(
                    bidder,
                    bucketPrice(result.integ.invoke(rawVal).toDouble()).toString(),
                    size?.let { "p$it" } ?: "-1",
                    parseSizeArea(size)
                ))
            }
        }

        // The sort decides which record takes the first position, and with it the bid type and the
        // single size key.
        records.sortWith(BidComparator(BidComparator(i_2(11), 1), 0))

        val params = mutableMapOf<String, String>()
        val depth = 3

        for (i in 0 until depth) {
            // Positions 0, 1 and 2 give key suffixes "", "2" and "3".
            val suffix = if (i > 0) "${i+1}" else ""
            val entry = records.getOrNull(i)

            val priceKey = "in2w_upa_price$suffix"
            val priceRuns = if (entry?.path != null)
                listOf(entry.path, "-3")
            else
                listOf("-1")
            val valueIndex: String? = if (byName) {
                null
            } else {
                val now = System.currentTimeMillis()
                if (AdTargetingState.downloadRetryExpiry < now) {
                    // Weighted pick of a bucket index, redrawn at most once an hour.
                    val pool = listOf(50, 75, 100)
                    val roll = Random.nextInt(0, pool.last())
                    // roll runs from 0 to 99 and the first bound above it wins, so 0–49 gives 0,
                    // 50–74 gives 1 and 75–99 gives 2. A roll of 60 stores "_1".
                    val chosen = pool.indexOfFirst { it > roll }
                    AdTargetingState.downloadRetryIndexString = "_$chosen"
                    AdTargetingState.downloadRetryExpiry = now + 3_600_000
                }
                // All three positions, and every call within the hour, reuse the same suffix.
                AdTargetingState.downloadRetryIndexString
            }
            params[priceKey] = joinCommas(expandKeys(priceRuns, valueIndex, byName))

            val bidderKey = "in2w_upa_bidder$suffix"
            val bidderRuns = listOf(entry?.name ?: "nobidder")
            params[bidderKey] = joinCommas(expandKeys(bidderRuns, null, byName))

            // Only the first position gets a size key; in2w_upa_size2 and in2w_upa_size3 are never
            // written.
            if (i == 0) {
                val sizeKey = "in2w_upa_size$suffix"
                val sizeRuns = listOf(entry?.source ?: "-1")
                params[sizeKey] = joinCommas(expandKeys(sizeRuns, null, byName))
            }
        }

        // "-3" means the top record has a path. "-1" means it has none or there are no records.
        // applyTargeting appends this value to every slot key.
        val bidType = if (records.firstOrNull()?.path != null) "-3" else "-1"
        return params to bidType
    }

    private fun getCountParam(unitName: String, byName: Boolean): String {
        // counter counts calls across all units and cache counts them per lowercased unit name;
        // both are read before being incremented. On the 12th call overall and the 3rd for this
        // unit, i is 11 and r is 2, giving ["a10-19","u2"].
        val i = AdTargetingState.counter++
        val key = unitName.lowercase()
        val r = AdTargetingState.cache[key] ?: 0
        AdTargetingState.cache[key] = r + 1

        return joinCommas(expandKeys(listOf(
            "a" + rangeLabel(i),
            "u" + rangeLabel(r)
        ), null, byName))
    }

    /**
     * Changes request.customTargeting in place. ivf.size indexes the digit table directly. nftId
     * is used both hashed (key23) and as the per-unit counter key (key32).
     */
    fun applyTargeting(
        adTargeting: AdTargeting,
        context: Context,
        request: AdManagerAdRequest,
        ivf: BidConfig,
        nftId : String
    ) {
        val rawBundle = Bundle()
        // The flag and bid lookups read this copy, and the request's own bundle is written only at
        // the end.
        rawBundle.putAll(request.customTargeting)

        // Locks on the passed object, which both entry points pass as AdTargeting itself, so the
        // caches and counters in AdTargetingState are updated by one call at a time.
        val targetingMap = synchronized(adTargeting) {
            try {
                val json = rawBundle.getString("intowow_optimized")
                json?.let { it ->
                    TextUtils.split(it, ",").toList().let {
                        val lowercased = it.map { t -> t.lowercase() }

                    // A value in FALSE_VALUES selects byName = true and takes precedence over one
                    // in TRUE_VALUES, which selects false. Neither value, or a missing flag key,
                    // yields null and the fallback map.
                    val byName: Boolean? = when {
                        lowercased.isNotEmpty() && lowercased.any { it -> it in AdTargetingState.FALSE_VALUES } -> true
                        lowercased.isNotEmpty() && lowercased.any { it -> it in AdTargetingState.TRUE_VALUES } -> false
                        else -> null
                    }
                    byName?.let { byNameValue ->
                        val intId = AdTargetingState.HEX_DIGITS[3]
                        val argSize = AdTargetingState.HEX_DIGITS[ivf.size]
                        val deviceClass = getDeviceClass(context)
                        val beforeArg = AdTargetingState.HEX_DIGITS[1]
                        // Both calls return the same list unless the hourly cache expires between
                        // them.
                        val typeByClass = getSlotList(byNameValue)
                        val typeByName = getSlotList(byNameValue)
                        val currentHour = Calendar.getInstance(AdTargetingState.timeZone.value).get(Calendar.HOUR_OF_DAY)
                        val hourSlots = getHourSlots(currentHour)
                        // The first returned list feeds key16 and the second feeds key20.
                        val (slotsByName, slotsByClass) = buildSlotKeys(
                            intId, argSize, deviceClass, beforeArg,
                            typeByName, typeByClass, hourSlots
                        )
                        val (bidParams, bidTypeStr) = collectBidParams(rawBundle, byNameValue)
                        // Each list is doubled: every key also appears with "_" and the bid type
                        // appended, so "k0" adds "k0_-3".
                        slotsByName.addAll(appendSuffixToAll(bidTypeStr, slotsByName))
                        slotsByClass.addAll(appendSuffixToAll(bidTypeStr, slotsByClass))

                        // In byName mode key16 is empty while key20 is still filled.
                        mutableMapOf<String, String>(
                            "in2w_key16" to if (byNameValue) "" else joinCommas(slotsByName),
                            "in2w_key20" to joinCommas(slotsByClass),
                            "in2w_key21" to (buildSizeSignature(ivf, context) ?: ""),
                            "in2w_key23" to if (nftId.isEmpty()) "-2" else lengthAndHash(nftId),
                            "in2w_key24" to getAppIdParam(context, byNameValue),
                            "in2w_key26" to joinCommas(expandKeys(AdTargetingState.bidderCodes.value, null, byNameValue)),
                            "in2w_key28" to getConsentParam(context, byNameValue),
                            "in2w_key30" to getRandomParam(byNameValue),
                            "in2w_key31" to joinCommas(expandKeys(listOf(padTwoDigits(currentHour)), null, byNameValue)),
                            "in2w_key32" to getCountParam(nftId, byNameValue),
                            "in2w_key34" to "a28",
                            "in2w_key35" to "edbs"
                        ).apply {
                            bidParams.forEach { (k, v) -> put(k, v) }
                        }
                    }
                    }
                }
            } catch (_: Exception) {
                // Any exception in the block, including a failed price parse, lands here and
                // selects the empty-value map.
                null
            }
        } ?: mapOf(
            "in2w_key16" to "",
            "in2w_key20" to "",
            "in2w_key21" to "",
            "in2w_key23" to "",
            "in2w_key24" to "",
            "in2w_key26" to "",
            "in2w_key28" to "",
            "in2w_key30" to "",
            "in2w_key31" to "",
            "in2w_key32" to "",
            "in2w_key34" to "",
            "in2w_key35" to "",
            "in2w_upa_price" to "",
            "in2w_upa_price2" to "",
            "in2w_upa_price3" to "",
            "in2w_upa_bidder" to "",
            "in2w_upa_bidder2" to "",
            "in2w_upa_bidder3" to "",
            "in2w_upa_size" to ""
        )

        // The fallback map lists the same keys the full path writes, so after a failure each key
        // holds an empty string rather than an earlier value.
        targetingMap.forEach { (k, v) ->
            request.customTargeting.putString(k, v)
        }
    }

    /** Targets a request of [adFormat] for [adUnit] with the format's size configuration. */
    fun applyTargeting(context: Context, adRequest: AdManagerAdRequest, adFormat: AdFormat, adUnit: String) {
        applyTargeting(this, context, adRequest, adFormat.config, adUnit)
    }

    /**
     * Throws NumberFormatException for text that is not a number.
     */
    private fun npph(price: String): Double = price.toDouble()

    /**
     * Hashes the request's size setup. When enabled is set, the listed sizes are replaced by one
     * default size: 767x1024 at 600dp or wider, else 320x480, swapped to height x width when not
     * portrait. The sorted tokens are followed by min width, max width, min height, max height and
     * the token count before hashing. With no sizes and no native flag, the result is null.
     */
    private fun buildSizeSignature(ivfConfig: BidConfig, context: Context): String? {
        var adSizes = ivfConfig.items
        if (ivfConfig.enabled) {
            val isTablet = context.resources.configuration.smallestScreenWidthDp >= 600
            val defaultSize = if (isTablet) AdSize(767, 1024) else AdSize(320, 480)
            val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            adSizes = listOf(if (isPortrait) defaultSize else AdSize(defaultSize.height, defaultSize.width))
        }

        val tokens = mutableListOf<String>()
        if (ivfConfig.isNativeAd) {
            tokens.add("custom rendering")
        }

        // Fluid sizes leave these untouched, so a list of only fluid sizes puts 100000 and 1 into
        // the signature.
        var minWidth = 100000
        var maxWidth = 1
        var minHeight = 100000
        var maxHeight = 1

        for (size in adSizes) {
            if (size.isFluid) {
                tokens.add("fluid")
            } else {
                val w = size.width
                val h = size.height
                tokens.add("${w}x$h")
                minWidth = minOf(minWidth, w)
                maxWidth = maxOf(maxWidth, w)
                minHeight = minOf(minHeight, h)
                maxHeight = maxOf(maxHeight, h)
            }
        }

        if (tokens.isEmpty()) return null

        tokens.sortWith { a, b ->
            when {
                a < b -> -1
                a > b -> 1
                else -> 0
            }
        }
        // tokens.size is read while the list is being built, so the count covers only the sorted
        // tokens. For 320x50 and 300x250, the string becomes "300x250,320x50,300,320,50,250,2".
        tokens.addAll(listOf(minWidth.toString(), maxWidth.toString(), minHeight.toString(), maxHeight.toString(), tokens.size.toString()))

        return hashString(tokens.joinToString(","))
    }

}

/**
 * The small bias absorbs floating-point error before truncation: 0.29 * 100 is 28.999999999999996,
 * which becomes 29 instead of 28.
 */
private fun Double.toHundredths(): Int = (this * 100 + 0.0001).toInt()

/** The size configuration of a sticky ad request: its sizes, the size class and the config flags. */
typealias AdSizeConfig = BidConfig

/** Puts the optimisation targeting of a sticky ad onto its request before it loads. */
object StickyAdLoader {
    @JvmStatic
    fun load(context: Context, request: AdManagerAdRequest, config: AdSizeConfig, adUnitId: String) {
        AdTargeting.applyTargeting(AdTargeting, context, request, config, adUnitId)
    }
}
