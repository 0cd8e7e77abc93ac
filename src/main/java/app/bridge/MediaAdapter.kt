/*
 * Adapts one object, the `target`, to many unrelated callback and factory interfaces; each method
 * casts `target` to the type it needs and forwards to it. The roles are RxJava observers, a Play
 * services call, a six-argument function, measurement logging, profile-installer results, a Glide
 * loader factory, a wrapped SQLite helper factory, image and typeface callbacks, Matroska and ID3
 * parsing, ad loading and rendering, Crashlytics settings parsing and building the Hilt service
 * graph. A method only works if `target` holds the type it casts to; otherwise the cast throws
 * ClassCastException. The ad-loading methods replace `target` with an ImageInfo, which the render
 * methods then reuse. The three Matroska methods share state on one MkvParser: parseMasterElement
 * resets fields that parseIntegerElement and readBlock then fill, and readBlock keeps its progress
 * in `blockState`.
 */
package app.bridge

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import androidx.media3.common.ColorInfo
import androidx.media3.common.Metadata
import androidx.media3.common.ParserException
import androidx.media3.common.util.Assertions
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.metadata.id3.Id3Decoder
import io.reactivex.SingleObserver
import androidx.profileinstaller.ProfileInstallReceiver
import app.adapter.ItemRenderer
import app.ads5.ApsRequestFactory
import app.ads5.ScreenContent
import app.di.AppModule
import app.func.ValueMapper
import app.measurement.EventListener
import app.measurement.KindedFactory
import app.measurement.KindedSupplier
import app.measurement.MeasurementRuntime
import app.measurement.MeasurementService
import aps.ads.ApsLogger
import aps.ads.ImageInfo
import callbacks.ResultCallback
import com.amazon.device.ads.h0_2
import com.amazon.device.ads.q0_2
import com.amazon.device.ads.y0_2
import com.jalrevex.jalrevex.App
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.google.android.gms.ads.nonagon.signalgeneration.zzv
import com.google.android.gms.ads.nonagon.signalgeneration.zzap
import com.google.android.gms.common.api.internal.t_2
import com.google.android.gms.common.internal.zab
import com.google.android.gms.internal.ads.zzbjr
import com.google.android.gms.internal.ads.zzebb
import com.google.android.gms.internal.ads.zzhed
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import com.google.android.gms.tasks.TaskCompletionSource
import io.reactivex.functions.Function6
import consent.ConsentModule
import dagger.hilt.android.internal.managers.ComponentSupplier
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dispatch.AdLoadCallback
import fallback.FallbackTransform
import fling.DecayParameters
import fonts.TypefaceCallback
import image.request.LanguageProvider
import imaging.DrawableTarget
import imaging.ImageLoaderBuilder
import java.io.EOFException
import java.io.Serializable
import java.util.Arrays
import java.util.HashSet
import com.bumptech.glide.load.model.FileLoader as ItemDataLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import logging.LogModule
import metrics.AdapterEventRecord
import metrics.AdapterEventType
import metrics.MetricsEvent
import mkv.MkvParser
import mkv.MkvTrack
import org.json.JSONException
import org.json.JSONObject
import painter.ImagePainter
import painter.LoadingPainterState
import profiling.InstallDiagnostics
import reporting.MetricsReporter
import scrolling.FrictionDefault
import service.ServiceClient
import service.ServiceStub
import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider
import com.google.firebase.crashlytics.internal.settings.Settings
import settingsjson.SettingsTransform
import tasks.LogEventTask
import textstyle.StyledText
import timing.TimeSource
import tracking.TrackingModule
import transforms.KindedTransform
import wrapping.ConverterWrapper
import callbacks.AdListener as AdEventSink
import androidx.media3.common.util.ParsableByteArray
import io.reactivex.CompletableObserver
import app.settings.AppSettingsLauncher as DefaultConverterProvider
import androidx.media3.common.util.LongArray
import androidx.compose.ui.graphics.painter.Painter
import aps.AdResponse as RenderableAd
import app.net.TypedFactory as RouteFactory
import androidx.compose.ui.unit.Density
import app.di.AppModule as ServiceGraph
import io.reactivex.disposables.Disposable
import com.google.android.gms.ads.nonagon.signalgeneration.zzap as zzau

/**
 * `target` is the single delegate behind every interface method. It is a public mutable field,
 * defaults to null, and the secondary constructors at the end fill it with a prepared object.
 */
class MediaAdapter @JvmOverloads constructor(
    @JvmField var target: Any? = null
) : ValueMapper, DrawableTarget, EventListener, SingleObserver<Any>, ResultCallback, InstallDiagnostics, t_2,
    TypefaceCallback, zzhed, SupportSQLiteOpenHelper.Factory, ModelLoaderFactory<Any, Any>, ComponentSupplier {

    companion object {
        const val KIND_DEFAULT = 0

        /**
         * Does nothing when eventType is null. Otherwise it reuses the event's existing adapter
         * record, or creates one, and stamps it with the type and the current wall-clock time. It
         * also sets the correlation id, then sends the whole builder through MetricsReporter.
         */
        @JvmStatic
        fun logAdapterEvent(eventType: AdapterEventType?, metricsBuilder: LanguageProvider, correlationId: String) {
            if (eventType != null) {
                val currentTimeMillis = System.currentTimeMillis()
                val event = metricsBuilder.preferenceStore as MetricsEvent
                // Reusing the existing record keeps any fields set earlier. The assignment below
                // matters only when a new record had to be created.
                var record: AdapterEventRecord? = event.adapterEvent
                if (record == null) {
                    record = AdapterEventRecord()
                }
                event.adapterEvent = record
                record.eventType = eventType
                record.timestamp = currentTimeMillis
                event.correlationId = correlationId
                ApsLogger.logDebug("Logging adapter event")
                MetricsReporter.send(metricsBuilder, null)
            }
        }
    }

    /**
     * Together with onSuccess and onError, this turns a SingleObserver into a CompletableObserver.
     * The subscription passes through unchanged and the success value is dropped.
     */
    override fun onSubscribe(subscription: Disposable) = (target as CompletableObserver).onSubscribe(subscription)

    /**
     * Gets a parcel from the stub, writes `target` into it with zac.zab, sends it with code 1
     * through stub.zad, and only then resolves the task with null. If zad throws RemoteException,
     * this method never sets the task's result.
     */
    @Throws(RemoteException::class)
    override fun accept(client: Any?, taskSource: Any?) {
        @Suppress("UNCHECKED_CAST")
        val source = taskSource as TaskCompletionSource<Any?>
        val stub: zaa = (client as ServiceClient).service as ServiceStub
        val parcel = stub.zaa()
        zac.zab(parcel, target as zab)
        stub.zad(1, parcel)
        source.setResult(null)
    }

    override fun apply(values: Any?): Any? {
        val array = values as Array<Any>
        // Only exactly six elements are accepted. A five-element array fails here with "Array of
        // size 6 expected but got 5" before the function runs. The elements are passed in array
        // order.
        require(array.size == 6) { "Array of size 6 expected but got ${array.size}" }
        return (target as Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?>).apply(
            array[0], array[1], array[2], array[3], array[4], array[5]
        )
    }

    override fun logEvent(appId: String?, eventName: String?, params: Bundle?) {
        val service = target as MeasurementService
        // A null or empty appId drops the event. A warning is logged only when the runtime exists.
        // Events with an appId are not logged inline; they are queued as a LogEventTask on the
        // service's scheduler.
        if (TextUtils.isEmpty(appId)) {
            val runtime: MeasurementRuntime? = service.runtime
            if (runtime != null) {
                val logger = runtime.logger
                // The logger is initialised before its warnings channel is touched.
                MeasurementRuntime.ensureInitialized(logger)
                logger.warnings.log("AppId not known when logging event", eventName)
            }
        } else {
            service.scheduler().post(LogEventTask(this, appId, eventName, params))
        }
    }

    // Glide's FileLoader.Factory: a file loader over the factory's file opener, the target. GUESS:
    // FileLoader (DataUrlLoader's factory has the same shape); nothing in the tree builds this role.
    @Suppress("UNCHECKED_CAST")
    override fun build(registry: MultiModelLoaderFactory): ModelLoader<Any, Any> = ItemDataLoader(target as com.bumptech.glide.load.model.FileLoader.FileOpener<Any>) as ModelLoader<Any, Any>

    /**
     * The loader factory holds no resources, so teardown has nothing to release.
     */
    override fun teardown() = Unit

    override fun onResultCode(code: Int, serializable: Serializable?) {
        // Codes outside the listed set, such as 9, map to an empty message but are still logged
        // and forwarded.
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors, with the payload as the attached Throwable. For
        // these codes the payload must be a Throwable or null. Every code, whatever its log level,
        // is then passed on to the receiver.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, serializable as Throwable?)
        } else {
            Log.d("ProfileInstaller", message)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Delegates helper creation to the wrapped factory and returns the resulting helper inside a
     * ConverterWrapper.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        ConverterWrapper((target as SupportSQLiteOpenHelper.Factory).create(configuration))

    override fun logDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * A null drawable still updates the painter, with a state holding no painter. A non-null one
     * is first converted through the painter itself.
     */
    override fun onDrawableLoaded(drawable: Drawable?) {
        val imagePainter = target as ImagePainter

        var paintSource: Painter? = null
        if (drawable != null) {
            paintSource = imagePainter.toPaintSource(drawable)
        }
        imagePainter.updateState(LoadingPainterState(paintSource))
    }

    /**
     * Failures and placeholders are ignored, so the painter keeps its previous state until a
     * drawable arrives.
     */
    override fun onLoadFailed(drawable: Drawable?) = Unit

    override fun onTypefaceRetrieved(typeface: Typeface?) {
        val styledText = target as StyledText
        // The text is refreshed only when updateTypeface reports that the typeface was applied.
        if (styledText.updateTypeface(typeface)) {
            styledText.refresh(false)
        }
    }

    override fun onPrepareLoad(drawable: Drawable?) = Unit

    /**
     * Called when a container element starts, with its content position and size. It resets or
     * creates the parser state that later child elements fill. The parser's extractor output must
     * already be set, or checkStateNotNull throws before any id is handled. Ids not listed here
     * are ignored.
     */
    @Throws(ParserException::class)
    fun parseMasterElement(id: Int, contentPosition: Long, contentSize: Long) {
        val parser = target as MkvParser
        Assertions.checkStateNotNull(parser.extractorOutput)
        when (id) {
            160 -> {
                // Clears per-group block flags so a reference flag or padding from the previous
                // group does not carry into this one.
                parser.blockHasReferenceBlock = false
                parser.blockGroupDiscardPaddingNs = 0L
            }
            174 -> {
                // A new track starts with -1 for every unknown dimension, colour and projection
                // value. Its concrete defaults are one channel, 8000 Hz, language "eng", the
                // default flag set, and luminance limits of 1000 and 200. It becomes
                // `currentTrack`, which the track-entry checks in the other two parsing methods
                // rely on.
                val track = MkvTrack()
                track.width = -1
                track.height = -1
                track.bitsPerChannel = -1
                track.displayWidth = -1
                track.displayHeight = -1
                track.displayUnit = 0
                track.projectionType = -1
                track.projectionPoseYaw = 0.0f
                track.projectionPosePitch = 0.0f
                track.projectionPoseRoll = 0.0f
                track.projectionData = null
                track.stereoMode = -1
                track.hasColorInfo = false
                track.colorSpace = -1
                track.colorTransfer = -1
                track.colorRange = -1
                track.maxContentLuminance = 1000
                track.maxFrameAverageLuminance = 200
                track.primaryRChromaticityX = -1.0f
                track.primaryRChromaticityY = -1.0f
                track.primaryGChromaticityX = -1.0f
                track.primaryGChromaticityY = -1.0f
                track.primaryBChromaticityX = -1.0f
                track.primaryBChromaticityY = -1.0f
                track.whitePointChromaticityX = -1.0f
                track.whitePointChromaticityY = -1.0f
                track.maxMasteringLuminance = -1.0f
                track.minMasteringLuminance = -1.0f
                track.channelCount = 1
                track.audioBitDepth = -1
                track.sampleRate = 8000
                track.codecDelayNs = 0L
                track.seekPreRollNs = 0L
                track.flagDefault = true
                track.language = "eng"
                parser.currentTrack = track
                track.isWebm = parser.isWebm
            }
            // Re-arms the flag checked for id 241 in parseIntegerElement, so the next cluster
            // position is kept once more.
            187 -> parser.seenClusterPositionForCurrentCuePoint = false
            19899 -> {
                // Seek entry id and position return to -1 before the entry's children set them.
                parser.seekEntryId = -1
                parser.seekEntryPosition = -1L
            }
            20533 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.hasContentEncryption = true
            }
            21968 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.hasColorInfo = true
            }
            408125543 -> {
                val segmentContentPosition = parser.segmentContentPosition
                // Only one segment start is accepted. If the first is seen at offset 40, seeing it
                // again at 40 passes, but one at 900 throws.
                if (segmentContentPosition != -1L && segmentContentPosition != contentPosition) {
                    throw ParserException.createForMalformedContainer("Multiple Segment elements not supported", null)
                }
                parser.segmentContentPosition = contentPosition
                parser.segmentContentSize = contentSize
            }
            475249515 -> {
                // Cue times and cluster positions start as new empty arrays, replacing any
                // previous lists.
                parser.cueTimesUs = LongArray()
                parser.cueClusterPositions = LongArray()
            }
            // Acts only until a seek map has been sent. If seeking for cues is enabled and the
            // cues position is known, it only sets seekForCues. Otherwise it emits an unseekable
            // map with the current duration and marks it sent, so that map goes out at most once.
            524531317 -> if (!parser.sentSeekMap) {
                if (parser.seekForCuesEnabled && parser.cuesContentPosition != -1L) {
                    parser.seekForCues = true
                } else {
                    parser.extractorOutput.seekMap(SeekMap.Unseekable(parser.durationUs))
                    parser.sentSeekMap = true
                }
            }
        }
    }

    /**
     * Handles integer elements. Unsupported values for the encoding, compression, encryption and
     * version ids throw ParserException. Track fields are written only after assertInTrackEntry,
     * and cue fields only after assertInCues. Ids not listed are ignored, and toInt keeps only the
     * low 32 bits of large values.
     */
    @Throws(ParserException::class)
    fun parseIntegerElement(id: Int, value: Long) {
        val parser = target as MkvParser
        when (id) {
            20529 -> if (value != 0L) {
                throw ParserException.createForMalformedContainer("ContentEncodingOrder $value not supported", null)
            }
            20530 -> if (value != 1L) {
                throw ParserException.createForMalformedContainer("ContentEncodingScope $value not supported", null)
            }
            131 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.type = value.toInt()
            }
            136 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.flagDefault = value == 1L
            }
            // Timecode-based values go through parser.scaleTimecodeToUs rather than being stored
            // raw.
            155 -> parser.blockDurationUs = parser.scaleTimecodeToUs(value)
            159 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.channelCount = value.toInt()
            }
            176 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.width = value.toInt()
            }
            179 -> {
                parser.assertInCues(id)
                parser.cueTimesUs.add(parser.scaleTimecodeToUs(value))
            }
            186 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.height = value.toInt()
            }
            215 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.number = value.toInt()
            }
            231 -> parser.clusterTimecodeUs = parser.scaleTimecodeToUs(value)
            238 -> parser.blockAdditionalId = value.toInt()
            // At most one cluster position is recorded per cue point. Later ones are ignored until
            // the id 187 case in parseMasterElement clears the flag.
            241 -> if (!parser.seenClusterPositionForCurrentCuePoint) {
                parser.assertInCues(id)
                parser.cueClusterPositions.add(value)
                parser.seenClusterPositionForCurrentCuePoint = true
            }
            // The element's presence alone sets the flag; its value is not read.
            251 -> parser.blockHasReferenceBlock = true
            16871 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.blockAddIdType = value.toInt()
            }
            16980 -> if (value != 3L) {
                throw ParserException.createForMalformedContainer("ContentCompAlgo $value not supported", null)
            }
            17029 -> if (value < 1L || value > 2L) {
                throw ParserException.createForMalformedContainer("DocTypeReadVersion $value not supported", null)
            }
            17143 -> if (value != 1L) {
                throw ParserException.createForMalformedContainer("EBMLReadVersion $value not supported", null)
            }
            18401 -> if (value != 5L) {
                throw ParserException.createForMalformedContainer("ContentEncAlgo $value not supported", null)
            }
            18408 -> if (value != 1L) {
                throw ParserException.createForMalformedContainer("AESSettingsCipherMode $value not supported", null)
            }
            // Seek positions are stored as absolute offsets. A value of 500 with the segment
            // content at 40 becomes 540.
            21420 -> parser.seekEntryPosition = value + parser.segmentContentPosition
            21432 -> {
                parser.assertInTrackEntry(id)
                // File values 0, 1, 3 and 15 become stereo modes 0, 2, 1 and 3. Any other value
                // leaves the track's -1 default.
                when (value.toInt()) {
                    0 -> parser.currentTrack.stereoMode = 0
                    1 -> parser.currentTrack.stereoMode = 2
                    3 -> parser.currentTrack.stereoMode = 1
                    15 -> parser.currentTrack.stereoMode = 3
                }
            }
            21680 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.displayWidth = value.toInt()
            }
            21682 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.displayUnit = value.toInt()
            }
            21690 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.displayHeight = value.toInt()
            }
            21930 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.flagForced = value == 1L
            }
            21938 -> {
                parser.assertInTrackEntry(id)
                val track = parser.currentTrack
                track.hasColorInfo = true
                track.bitsPerChannel = value.toInt()
            }
            21945 -> {
                parser.assertInTrackEntry(id)
                // File values 1 and 2 are swapped to 2 and 1. Other values keep the -1 default.
                when (value.toInt()) {
                    1 -> parser.currentTrack.colorRange = 2
                    2 -> parser.currentTrack.colorRange = 1
                }
            }
            21946 -> {
                parser.assertInTrackEntry(id)
                // A -1 result means the value has no mapping, so the earlier transfer is kept.
                // Unlike the colour-primaries case below, this case does not set hasColorInfo.
                val colorTransfer = ColorInfo.isoTransferCharacteristicsToColorTransfer(value.toInt())
                if (colorTransfer != -1) {
                    parser.currentTrack.colorTransfer = colorTransfer
                }
            }
            21947 -> {
                parser.assertInTrackEntry(id)
                // hasColorInfo is set even when the primaries value has no mapping and the colour
                // space stays unchanged.
                parser.currentTrack.hasColorInfo = true
                val colorSpace = ColorInfo.isoColorPrimariesToColorSpace(value.toInt())
                if (colorSpace != -1) {
                    parser.currentTrack.colorSpace = colorSpace
                }
            }
            21948 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.maxContentLuminance = value.toInt()
            }
            21949 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.maxFrameAverageLuminance = value.toInt()
            }
            21998 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.maxBlockAdditionId = value.toInt()
            }
            22186 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.codecDelayNs = value
            }
            22203 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.seekPreRollNs = value
            }
            25188 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.audioBitDepth = value.toInt()
            }
            30114 -> parser.blockGroupDiscardPaddingNs = value
            30321 -> {
                parser.assertInTrackEntry(id)
                // Only values 0 to 3 are copied. Anything else leaves projectionType at -1.
                when (value.toInt()) {
                    0 -> parser.currentTrack.projectionType = 0
                    1 -> parser.currentTrack.projectionType = 1
                    2 -> parser.currentTrack.projectionType = 2
                    3 -> parser.currentTrack.projectionType = 3
                }
            }
            2352003 -> {
                parser.assertInTrackEntry(id)
                parser.currentTrack.defaultSampleDurationNs = value.toInt()
            }
            2807729 -> parser.timecodeScale = value
        }
    }

    /**
     * Peeks back-to-back tags at the current position and decodes only the first one; later tags
     * are measured and skipped. Nothing is consumed. At the end the peek position is reset and
     * then moved past every tag found, so the caller's next peek starts after them. `target` must
     * be a byte buffer of at least ten bytes, which the kind-20 constructor provides. The result
     * is null when no tag is present.
     */
    fun readId3Metadata(input: ExtractorInput, frameFilter: Id3Decoder.FramePredicate?): Metadata? {
        val scratch = target as ParsableByteArray
        var metadata: Metadata? = null
        var peekedBytes = 0
        while (true) {
            try {
                // A ten-byte header that cannot be peeked ends the scan through EOFException,
                // rather than failing.
                input.peekFully(scratch.data, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            scratch.setPosition(0)
            // a tag header starts with the bytes "ID3"
            if (scratch.readUnsignedInt24() != 4801587) {
                break
            }
            // Skips the two version bytes and the flags byte of the header.
            scratch.skipBytes(3)
            // The size is synchsafe: seven bits per byte, and it excludes the ten-byte header.
            // Frames of 100 bytes therefore make a 110-byte tag.
            val framesLength = scratch.readSynchSafeInt()
            val tagLength = framesLength + 10
            if (metadata == null) {
                val tag = ByteArray(tagLength)
                System.arraycopy(scratch.data, 0, tag, 0, 10)
                input.peekFully(tag, 10, framesLength, false)
                metadata = Id3Decoder(frameFilter).decode(tag, tagLength)
            } else {
                input.advancePeekPosition(framesLength, false)
            }
            // Two tags with frame lengths 100 and 50 give peekedBytes = 110 + 60 = 170.
            peekedBytes += tagLength
        }
        input.resetPeekPosition()
        input.advancePeekPosition(peekedBytes, false)
        return metadata
    }

    override fun onError(error: Throwable) {
        (target as CompletableObserver).onError(error)
    }

    // The signal generator's members (its ping requester zzz, flags zzM/zzN, web view set-up zzw) are
    // package-private in play-services-ads 25.5.0: reached reflectively.
    private fun signalMember(signalGenerator: zzap, name: String): Any? =
        zzap::class.java.getDeclaredMethod(name).apply { isAccessible = true }.invoke(signalGenerator)

    /**
     * Reports the failure, then retries only while the zzlw flag is on and zzb has not set zzM. zzN
     * counts attempts, and getAndIncrement returns the count before adding 1, so a limit of 3
     * allows retries after attempts 0, 1 and 2.
     */
    override fun zza(error: Throwable) {
        zzt.zzh().zzh(error, "SignalGeneratorImpl.initializeWebViewForSignalCollection")
        val signalGenerator = target as zzau
        // The failure report carries the error message and the attempt count as it stands before
        // any increment below.
        val pairs = arrayOf(
            Pair("sgf_reason", error.message),
            Pair("se", "query_g"),
            Pair("ad_format", AdFormat.BANNER.name),
            Pair("rtype", Integer.toString(6)),
            Pair("scar", "true"),
            Pair("sgi_rn", Integer.toString((signalMember(signalGenerator, "zzN") as AtomicInteger).get()))
        )
        // Failures are reported under "sgf"; zzb reports success under "sgs" with the same pairs
        // minus the reason.
        zzv.zze(signalMember(signalGenerator, "zzz") as zzebb, null, "sgf", *pairs)
        zzo.zzg("Failed to initialize webview for loading SDKCore. ", error)
        if (zzbd.zzc().zzd(zzbjr.zzlw) as Boolean && !(signalMember(signalGenerator, "zzM") as AtomicBoolean).get()) {
            val attempt = (signalMember(signalGenerator, "zzN") as AtomicInteger).getAndIncrement()
            if (attempt < (zzbd.zzc().zzd(zzbjr.zzlx) as Int)) {
                // Invoking zzw through reflection starts the web view set-up again. Its return
                // value is ignored.
                signalMember(signalGenerator, "zzw")
            }
        }
    }

    override fun zzb(result: Any?) {
        zzo.zzd("Initialized webview successfully for SDKCore.")
        // Success is reported only when the zzlw flag is on. Setting zzM then stops later retries in
        // zza.
        if (zzbd.zzc().zzd(zzbjr.zzlw) as Boolean) {
            val signalGenerator = target as zzau
            val pairs = arrayOf(
                Pair("se", "query_g"),
                Pair("ad_format", AdFormat.BANNER.name),
                Pair("rtype", Integer.toString(6)),
                Pair("scar", "true"),
                Pair("sgi_rn", Integer.toString((signalMember(signalGenerator, "zzN") as AtomicInteger).get()))
            )
            zzv.zze(signalMember(signalGenerator, "zzz") as zzebb, null, "sgs", *pairs)
            (signalMember(signalGenerator, "zzM") as AtomicBoolean).set(true)
        }
    }

    /**
     * The success value is discarded; only completion is signalled.
     */
    override fun onSuccess(value: Any) {
        (target as CompletableObserver).onComplete()
    }

    /**
     * Loads a banner from values in the mediation bundle. `target` is replaced by a fresh
     * ImageInfo before any check, so even a failed load replaces it. A failed request-id check or
     * missing slot data reports error code 3 to the listener.
     */
    fun loadBannerAd(
        context: Context,
        listener: CustomEventBannerListener,
        bundle: Bundle,
        serverParameter: String?,
        requestIds: HashSet<String?>,
        eventSink: AdEventSink,
        metricsBuilder: LanguageProvider,
        correlationId: String?
    ) {
        bundle.getString("amazon_custom_event_slot_group")
        val slotUuid = bundle.getString("amazon_custom_event_slot_uuid")
        val width = bundle.getInt("amazon_custom_event_width")
        val height = bundle.getInt("amazon_custom_event_height")
        val requestId = bundle.getString("amazon_custom_event_request_id")
        target = ImageInfo(context, eventSink)
        // The request-id check comes first and ends the load before slot, size or duplicate
        // handling runs.
        if (q0_2.k(bundle.getString("amazon_custom_event_request_id"))) {
            ApsLogger.logErrorWithTag("a", "Fail to load custom banner ad in loadBannerAd because no request id found")
            listener.onAdFailedToLoad(AdError(3, "Fail to load custom banner ad in loadBannerAd because no request id found", "com.amazon.device.ads"))
            return
        }
        // Needs a slot id and strictly positive width and height. A 320 by 0 size falls through to
        // the insufficient-info failure.
        if (!q0_2.k(slotUuid) && width > 0 && height > 0) {
            val request = ApsRequestFactory.create(
                slotUuid,
                com.amazon.aps.ads.util.ApsAdFormatUtils.getAdFormat(com.amazon.device.ads.g_2.DISPLAY, height, width),
                bundle
            )
            request.correlationId = correlationId
            // `requestIds` belongs to the caller and persists across loads. The first load with
            // "r1" records it, and a second load with "r1" marks its request as a duplicate.
            if (requestIds.contains(requestId)) {
                request.isDuplicate = true
            } else {
                requestIds.add(requestId)
            }
            // A new response object is registered under the request id before loading, then passed
            // to the callback. The callback's last argument is 5 here and 6 for interstitials.
            val response = h0_2()
            com.amazon.device.ads.f_2.a(requestId, response)
            request.loadAd(AdLoadCallback(this, response, listener, metricsBuilder, context, serverParameter, requestId, eventSink, correlationId, 5))
            return
        }
        ApsLogger.logErrorWithTag("a", "Fail to execute loadBannerAd method because not have sufficient info")
        listener.onAdFailedToLoad(AdError(3, "Fail to load custom banner ad in loadBannerAd", "com.amazon.device.ads"))
    }

    /**
     * Follows loadBannerAd, but the slot id alone is enough: there is no size check and no
     * duplicate tracking.
     */
    fun loadInterstitialAd(
        context: Context,
        listener: CustomEventInterstitialListener,
        bundle: Bundle,
        serverParameter: String?,
        eventSink: AdEventSink,
        metricsBuilder: LanguageProvider,
        correlationId: String?
    ) {
        val slotUuid = bundle.getString("amazon_custom_event_slot_uuid")
        val requestId = bundle.getString("amazon_custom_event_request_id")
        target = ImageInfo(context, eventSink)
        if (q0_2.k(bundle.getString("amazon_custom_event_request_id"))) {
            ApsLogger.logErrorWithTag("a", "Fail to load custom interstitial ad in loadInterstitialAd because no request id ")
            listener.onAdFailedToLoad(AdError(3, "Fail to load custom banner ad in loadInterstitialAd because previous bid requests failure", "com.amazon.device.ads"))
            return
        }
        if (!q0_2.k(slotUuid)) {
            val request = ApsRequestFactory.create(
                slotUuid,
                com.amazon.aps.ads.model.b_2.INTERSTITIAL,
                bundle
            )
            request.correlationId = correlationId
            val response = h0_2()
            com.amazon.device.ads.f_2.a(requestId, response)
            request.loadAd(AdLoadCallback(this, response, listener, metricsBuilder, context, serverParameter, requestId, eventSink, correlationId, 6))
            return
        }
        ApsLogger.logErrorWithTag("a", "Fail to execute loadInterstitialAd method because not have sufficient info")
        listener.onAdFailedToLoad(AdError(3, "Fail to load custom interstitial ad in loadInterstitialAd", "com.amazon.device.ads"))
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): Settings {
        // Only settings_version 3 gets KindedTransform. Any other version logs an error and parses
        // with FallbackTransform instead. A missing version key throws JSONException.
        val version = json.getInt("settings_version")
        val transform: SettingsTransform = if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version $version. Using default settings values.",
                null
            )
            FallbackTransform(3)
        } else {
            KindedTransform(3)
        }
        // `target` supplies the current time the transform uses while parsing.
        return transform.parse(target as CurrentTimeProvider, json)
    }

    /**
     * Renders only when the price point check passes against the ad's render bundle. `target` must
     * be null or an ImageInfo: a null is replaced with a new one, an existing one is reused. After
     * rendering, f_2.e receives the request id. A failed check reports error code 3.
     */
    fun renderAPSBannerAds(ad: RenderableAd, context: Context, listener: CustomEventBannerListener, pricePoint: String?, requestId: String?, eventSink: AdEventSink) {
        val bundle = ad.renderBundle()
        y0_2.b("amazon_custom_event", "AdMob Server Price Point is checked in:" + pricePoint + "in AdMob Custom Event Class")
        if (com.amazon.device.ads.f0_2.h(pricePoint, bundle, true)) {
            if ((target as ImageInfo?) == null) {
                target = ImageInfo(context, eventSink)
            }
            (target as ImageInfo).render(ad)
            com.amazon.device.ads.f_2.e(requestId)
            return
        }
        listener.onAdFailedToLoad(AdError(3, "Fail to load custom banner ad in renderAPSBannerAds", "com.amazon.device.ads"))
    }

    /**
     * Same flow as renderAPSBannerAds, reporting through the interstitial listener.
     */
    fun renderAPSInterstitialAds(ad: RenderableAd, context: Context, listener: CustomEventInterstitialListener, pricePoint: String?, requestId: String?, eventSink: AdEventSink) {
        val bundle = ad.renderBundle()
        y0_2.b("amazon_custom_event", "AdMob Server Price Point is checked in:" + pricePoint + "in AdMob Custom Event Class")
        if (com.amazon.device.ads.f0_2.h(pricePoint, bundle, true)) {

            if ((target as ImageInfo?) == null) {
                target = ImageInfo(context, eventSink)
            }
            (target as ImageInfo).render(ad)
            com.amazon.device.ads.f_2.e(requestId)
            return
        }
        listener.onAdFailedToLoad(AdError(3, "Fail to load custom interstitial ad in renderAPSInterstitialAds method", "com.amazon.device.ads"))
    }

    /**
     * Reads binary elements. For the two block ids, blockState records progress: 0 reads the track
     * number, 1 reads the timecode, flags and lace sizes, 2 writes samples. The 163 path resets
     * the state to 0 after committing. The 161 path leaves it at 2, which the id 165 case requires
     * before reading additional data. Any other unlisted id throws.
     */
    @Throws(ParserException::class)
    fun readBlock(id: Int, contentSize: Int, input: ExtractorInput) {
        val parser = target as MkvParser
        val tracks = parser.tracks
        if (id == 161 || id == 163) {
            val scratch = parser.scratch
            if (parser.blockState == 0) {
                val varintReader = parser.varintReader
                // The track number is a varint of up to eight bytes with its length marker
                // removed. Its byte length is kept because every size calculation below subtracts
                // it.
                parser.blockTrackNumber = varintReader.readUnsignedVarint(input, false, true, 8).toInt()
                parser.blockTrackNumberLength = varintReader.lastLength
                // The duration is reset to a sentinel so a value from an earlier block is not
                // reused.
                parser.blockDurationUs = -9223372036854775807L
                parser.blockState = 1
                scratch.reset(0)
            }
            val track = tracks.get(parser.blockTrackNumber) as MkvTrack?
            if (track == null) {
                input.skipFully(contentSize - parser.blockTrackNumberLength, false)
                parser.blockState = 0
                return
            }
            // the track must already have an output
            track.output!!
            if (parser.blockState == 1) {
                // Three bytes follow the track number: a two-byte relative timecode and a flags
                // byte.
                parser.readScratch(input, 3)
                // Lacing is bits 1 and 2 of the flags byte. For example 0x06 gives 3 and 0x02
                // gives 1.
                val lacing = (scratch.data[2].toInt() and 6) shr 1
                if (lacing == 0) {
                    parser.blockSampleCount = 1
                    var sizes = parser.blockSampleSizes
                    if (sizes == null) {
                        // The size buffer grows to at least the needed length, doubling when
                        // possible. Old sizes are not copied, since each block rewrites them.
                        sizes = IntArray(1)
                    } else if (sizes.size < 1) {
                        sizes = IntArray(Math.max(sizes.size * 2, 1))
                    }
                    parser.blockSampleSizes = sizes
                    // One unlaced sample takes the whole remaining payload. A 1000-byte block with
                    // a one-byte track number gives 1000 - 1 - 3 = 996.
                    sizes[0] = contentSize - parser.blockTrackNumberLength - 3
                } else {
                    parser.readScratch(input, 4)
                    // The fourth header byte holds the lace count minus one, so 0x02 means three
                    // samples.
                    val sampleCount = (scratch.data[3].toInt() and 0xff) + 1
                    parser.blockSampleCount = sampleCount
                    var sizes = parser.blockSampleSizes
                    if (sizes == null) {
                        sizes = IntArray(sampleCount)
                    } else if (sizes.size < sampleCount) {
                        sizes = IntArray(Math.max(sizes.size * 2, sampleCount))
                    }
                    parser.blockSampleSizes = sizes
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Xiph lacing: each size is a run of bytes ending with one below 255
                            var sampleIndex = 0
                            var totalSize = 0
                            var headerSize = 4
                            while (sampleIndex < parser.blockSampleCount - 1) {
                                parser.blockSampleSizes[sampleIndex] = 0
                                while (true) {
                                    val next = headerSize + 1
                                    parser.readScratch(input, next)
                                    val byteValue = scratch.data[headerSize].toInt() and 0xff
                                    // Bytes of 255 keep adding to the current size. The sequence
                                    // 255, 10 gives 265.
                                    parser.blockSampleSizes[sampleIndex] += byteValue
                                    val sampleSize = parser.blockSampleSizes[sampleIndex]
                                    headerSize = next
                                    if (byteValue != 255) {
                                        totalSize += sampleSize
                                        sampleIndex++
                                        break
                                    }
                                }
                            }
                            // The last sample takes the remainder. With content 600, track length
                            // 1, and sizes 100 and 200 in one byte each, headerSize is 6 and the
                            // last sample is 600 - 1 - 6 - 300 = 293.
                            parser.blockSampleSizes[parser.blockSampleCount - 1] =
                                contentSize - parser.blockTrackNumberLength - headerSize - totalSize
                        } else {
                            if (lacing != 3) {
                                throw ParserException.createForMalformedContainer("Unexpected lacing value: $lacing", null)
                            }
                            // EBML lacing: the first size is a varint, the others signed differences
                            var sampleIndex = 0
                            var totalSize = 0
                            var headerSize = 4
                            while (sampleIndex < parser.blockSampleCount - 1) {
                                parser.blockSampleSizes[sampleIndex] = 0
                                var position = headerSize + 1
                                parser.readScratch(input, position)
                                // A zero first byte has no length marker, so the size cannot be
                                // decoded.
                                if (scratch.data[headerSize].toInt() == 0) {
                                    throw ParserException.createForMalformedContainer("No valid varint length mask found", null)
                                }
                                var maskIndex = 0
                                var end = position
                                var readValue = 0L
                                while (true) {
                                    if (maskIndex >= 8) {
                                        readValue = 0L
                                        end = position
                                        break
                                    }
                                    val mask = 1 shl (7 - maskIndex)
                                    if ((scratch.data[headerSize].toInt() and mask) == 0) {
                                        maskIndex++
                                        continue
                                    }
                                    // maskIndex counts the leading zero bits, which is also the
                                    // number of extra bytes to read after the first one.
                                    end = position + maskIndex
                                    parser.readScratch(input, end)
                                    readValue = (scratch.data[headerSize].toInt() and 0xff and mask.inv()).toLong()
                                    while (position < end) {
                                        readValue = (readValue shl 8) or (scratch.data[position].toInt() and 0xff).toLong()
                                        position++
                                    }
                                    if (sampleIndex > 0) {
                                        // Later sizes are signed differences, so a bias of
                                        // 2^(7n+6) - 1 is subtracted. For a one-byte value that
                                        // bias is 63: byte 0xC9 holds 73, which becomes +10.
                                        readValue -= (1L shl (maskIndex * 7 + 6)) - 1L
                                    }
                                    break
                                }
                                // The decoded value must fit in an Int before it is narrowed.
                                if (readValue < -2147483648L || readValue > 2147483647L) {
                                    throw ParserException.createForMalformedContainer("EBML lacing sample size out of range.", null)
                                }
                                var sampleSize = readValue.toInt()
                                val laceSizes = parser.blockSampleSizes
                                if (sampleIndex != 0) {
                                    // Each difference is applied to the previous size. A first
                                    // size of 100 (byte 0xE4) followed by 0xC9 gives 110.
                                    sampleSize += laceSizes[sampleIndex - 1]
                                }
                                laceSizes[sampleIndex] = sampleSize
                                totalSize += sampleSize
                                sampleIndex++
                                headerSize = end
                            }
                            parser.blockSampleSizes[parser.blockSampleCount - 1] =
                                contentSize - parser.blockTrackNumberLength - headerSize - totalSize
                        }
                    } else {
                        // fixed-size lacing
                        val laceBytes = contentSize - parser.blockTrackNumberLength - 4
                        val count = parser.blockSampleCount
                        Arrays.fill(sizes, 0, count, laceBytes / count)
                    }
                }
                val data = scratch.data
                // The high byte is not masked, so the relative timecode is signed. Bytes 0xFF and
                // 0xF6 give -10.
                val timecode = (data[0].toInt() shl 8) or (data[1].toInt() and 0xff)
                val clusterTimecodeUs = parser.clusterTimecodeUs
                parser.blockTimeUs = parser.scaleTimecodeToUs(timecode.toLong()) + clusterTimecodeUs
                // The flag is 1 when the track type is 2, or when this is a 163 block with the top
                // bit of the flags byte set. Otherwise it is 0.
                parser.blockFlags = if (track.type != 2 && (id != 163 || (scratch.data[2].toInt() and 0x80) != 128)) 0 else 1
                parser.blockState = 2
                parser.blockSampleIndex = 0
            }
            // Each sample's time steps by the default duration, converted from nanoseconds to
            // microseconds. With a block time of 1,000,000 µs and 20,000,000 ns per sample, sample
            // 2 lands at 1,040,000 µs.
            if (id == 163) {
                while (parser.blockSampleIndex < parser.blockSampleCount) {
                    val sampleSize = parser.writeSampleData(input, track, parser.blockSampleSizes[parser.blockSampleIndex], false)
                    parser.commitSampleToOutput(
                        track,
                        parser.blockTimeUs + parser.blockSampleIndex * track.defaultSampleDurationNs / 1000,
                        parser.blockFlags,
                        sampleSize,
                        0
                    )
                    parser.blockSampleIndex++
                }
                parser.blockState = 0
                return
            }
            // On the 161 path, samples are written without being committed. The sizes returned by
            // writeSampleData replace the laced sizes in place.
            while (parser.blockSampleIndex < parser.blockSampleCount) {
                val index = parser.blockSampleIndex
                val sizes = parser.blockSampleSizes
                sizes[index] = parser.writeSampleData(input, track, sizes[index], true)
                parser.blockSampleIndex++
            }
            return
        }
        when (id) {
            165 -> {
                // Additional data is handled only while a block is in progress. It is kept only
                // for additional id 4 on a "V_VP9" track; any other case skips it.
                if (parser.blockState == 2) {
                    val track = tracks.get(parser.blockTrackNumber) as MkvTrack
                    if (parser.blockAdditionalId == 4 && "V_VP9" == track.codecId) {
                        val additionalData = parser.blockAdditionalData
                        additionalData.reset(contentSize)
                        input.readFully(additionalData.data, 0, contentSize, false)
                        return
                    }
                    input.skipFully(contentSize, false)
                }
            }
            16877 -> {
                parser.assertInTrackEntry(id)
                val track = parser.currentTrack
                val blockAddIdType = track.blockAddIdType
                // only two block addition types carry configuration bytes that are kept
                if (blockAddIdType != 1685485123 && blockAddIdType != 1685480259) {
                    input.skipFully(contentSize, false)
                    return
                }
                val bytes = ByteArray(contentSize)
                track.blockAdditionConfig = bytes
                input.readFully(bytes, 0, contentSize, false)
            }
            16981 -> {
                parser.assertInTrackEntry(id)
                val bytes = ByteArray(contentSize)
                parser.currentTrack.sampleStrippedBytes = bytes
                input.readFully(bytes, 0, contentSize, false)
            }
            18402 -> {
                // The key id is read before the track-entry assertion, then stored as crypto data
                // with mode 1 and both pattern counts 0.
                val keyId = ByteArray(contentSize)
                input.readFully(keyId, 0, contentSize, false)
                parser.assertInTrackEntry(id)
                parser.currentTrack.cryptoData = TrackOutput.CryptoData(1, keyId, 0, 0)
            }
            21419 -> {
                val seekIdBytes = parser.seekEntryIdBytes
                // The id bytes are right-aligned in a zeroed four-byte buffer. The two bytes 0x12
                // 0x34 read back as 0x1234.
                Arrays.fill(seekIdBytes.data, 0.toByte())
                input.readFully(seekIdBytes.data, 4 - contentSize, contentSize, false)
                seekIdBytes.setPosition(0)
                parser.seekEntryId = seekIdBytes.readUnsignedInt().toInt()
            }
            25506 -> {
                parser.assertInTrackEntry(id)
                val bytes = ByteArray(contentSize)
                parser.currentTrack.codecPrivate = bytes
                input.readFully(bytes, 0, contentSize, false)
            }
            30322 -> {
                parser.assertInTrackEntry(id)
                val bytes = ByteArray(contentSize)
                parser.currentTrack.projectionData = bytes
                input.readFully(bytes, 0, contentSize, false)
            }
            else -> throw ParserException.createForMalformedContainer("Unexpected id: $id", null)
        }
    }

    /** Hilt's ApplicationComponentManager (App.componentManager) calls this once for the singleton component. */
    override fun get(): Any = createServiceGraph()

    /**
     * Each call builds fresh module instances, so two calls never share modules. `target` must be
     * the App, which wraps the application context module. The argument order has to match the
     * ServiceGraph constructor.
     */
    fun createServiceGraph(): ServiceGraph {
        val applicationContextModule = ImageLoaderBuilder(target as App, false)
        val kindedFactory = KindedFactory(8)
        val trackingModule = TrackingModule()
        val routeFactory = RouteFactory(11)
        val consentModule = ConsentModule()
        val kindedTransform = KindedTransform(4)
        val secondKindedFactory = KindedFactory(20)
        val timeSource = TimeSource()
        val kindedBridge = KindedBridge(2)
        val converterProvider = DefaultConverterProvider()
        val secondConverterProvider = DefaultConverterProvider()
        val thirdKindedFactory = KindedFactory(13)
        val kindedSupplier = KindedSupplier(17)
        val logModule = LogModule()
        return ServiceGraph(
            applicationContextModule, kindedFactory, trackingModule, routeFactory, consentModule, kindedTransform,
            secondKindedFactory, timeSource, kindedBridge, converterProvider, secondConverterProvider,
            thirdKindedFactory, kindedSupplier, logModule
        )
    }

    /**
     * Sets `target` to decay parameters scaled by screen density. At density 2.0 the coefficient
     * is 2 × 386.0878 × 160 × 0.84 ≈ 103,780.4.
     */
    constructor(screenDensity: Density) : this(
        DecayParameters().also {
            it.friction = FrictionDefault.value
            it.physicalCoefficient = screenDensity.density * 386.0878f * 160.0f * 0.84f
        }
    )

    /**
     * Kind 20 supplies the ten-byte scratch buffer that readId3Metadata needs, and kind 21
     * supplies an ItemRenderer. Every other kind, KIND_DEFAULT included, gets KindedSupplier(15).
     */
    constructor(kind: Int) : this(
        when (kind) {
            20 -> ParsableByteArray(10)
            21 -> ItemRenderer(19)
            else -> KindedSupplier(15)
        }
    )
}
