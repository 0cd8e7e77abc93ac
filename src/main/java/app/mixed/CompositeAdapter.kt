/*
 * Adapts one object, held in value, to many library callback, parser and factory interfaces. The
 * constructors build that object from their arguments: a storage URI, a checked key manager, a
 * keyboard controller, a byte reader or a list of work constraint controllers. Most overrides then
 * cast value back to the one type they expect and delegate to it. They finish a continuation or
 * task, send a media-browser message, forward a web message, parse MP4 WebVTT samples, post
 * submenu hovers, or build Firestore value protos. A method used with a value of another type
 * fails with a ClassCastException, so each instance serves only the methods that match what it was
 * built with.
 */
package app.mixed

import ads.MobileAdsStatus
import com.google.firebase.analytics.connector.AnalyticsConnector
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat
import androidx.media3.session.legacy.LegacyParcelableUtil
import android.util.Log
import android.view.View
import android.view.WindowInsetsController
import android.view.accessibility.AccessibilityNodeInfo
import android.webkit.WebView
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.credentials.exceptions.CreateCredentialException
import auth.RecaptchaCall
import com.google.android.gms.auth.blockstore.restorecredential.internal.IClearRestoreCredentialCallback
import com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService
import com.google.android.gms.auth.blockstore.restorecredential.internal.RestoreCredentialClientImpl as BlockstoreClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import checks.Assert
import userdata.ParseAccumulator
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.internal.client.zzex
import com.google.android.gms.auth.blockstore.restorecredential.ClearRestoreCredentialRequest
import com.google.android.gms.common.api.internal.t_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.firestore.Pipeline
import com.google.protobuf.NullValue
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.constraints.controllers.BatteryChargingController
import androidx.work.impl.constraints.controllers.BatteryNotLowController
import androidx.work.impl.constraints.controllers.NetworkConnectedController
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController
import androidx.work.impl.constraints.controllers.StorageNotLowController
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.media3.common.Format
import androidx.media3.common.text.Cue
import app.handler.TaggedHandler
import storage.StorageEndpoints
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import expressions.PipelineExpression
import flow.ChildScope
import flow.ParentTask
import flow.ScopeFactory
import com.google.crypto.tink.proto.KeyData.KeyMaterialType as KeyMaterialKind
import com.google.crypto.tink.proto.KeyData as KeyRecord
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.MessageLite
import keys.KeyManagerDescriptor
import mapping.MapperSettings
import mapping.ObjectMapper
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Consumer
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import model.DatabaseRef
import model.DocumentFieldPath
import model.ObjectData
import model.ValueConverter
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import parsing.SourceKind
import androidx.webkit.internal.WebMessagePortImpl
import proto.ArrayProto
import proto.MapProto
import shared.SharedUi as PathText
import proto.ValueProto
import reflection.TypeHolder
import strings.TextUtil
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.CuesWithTiming
import kotlinx.coroutines.CancellableContinuation
import transforms.FieldTransformEntry
import transforms.ServerTimestampOp
import userdata.ParseScope
import androidx.webkit.WebViewCompat
import androidx.webkit.internal.JavaScriptReplyProxyImpl
import androidx.webkit.internal.WebViewFeatureInternal
import androidx.media3.extractor.text.webvtt.WebvttCueParser
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.Objects
import androidx.media3.common.util.Assertions
import androidx.work.impl.constraints.controllers.NetworkMeteredController
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController
import androidx.work.impl.constraints.NetworkRequestConstraintController
import androidx.webkit.WebMessageCompat
import androidx.work.impl.constraints.controllers.ConstraintController

/**
 * Multi-purpose adapter whose behaviour depends on the object held in [value].
 */
class CompositeAdapter(var value: Any?) : WebMessageListenerBoundaryInterface,
    Continuation<String, Any?>, TypeHolder, ScopeFactory,
    AnalyticsEventLogger, SubtitleParser, MenuItemHoverListener, t_2, CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>, InitializationStatus {

    /**
     * Wraps the view in a WeakReference, so value holds the reference rather than the view and
     * does not keep the view alive.
     */
    constructor(view: WebView) : this(WeakReference(view))

    /**
     * Points a storage URI at the default endpoint. The authority becomes the segment after "b",
     * and a non-root path becomes the single segment after "o".
     */
    constructor(uri: Uri) : this(null) {
        val base = StorageEndpoints.defaultUri
        val authority = uri.authority
        // appendEncodedPath adds the authority as given, without encoding it again.
        val builder = base.buildUpon().appendPath("b").appendEncodedPath(authority)
        val path = PathText.normalizeSlashes(uri.path)
        // With an empty or "/" normalized path, the URI ends at the bucket segment. Otherwise
        // appendPath encodes the path as one segment, so a normalized path a/b is written as a%2Fb
        // after "o".
        value = (if (path.length > 0 && "/" != path) builder.appendPath("o").appendPath(path) else builder).build()
    }

    constructor(keyManager: KeyManagerDescriptor, primitiveClass: Class<*>) : this(null) {
        // Rejects a primitive class that the key manager has no factory for. Void is accepted even
        // without a factory.
        if (!keyManager.primitiveFactories.keys.contains(primitiveClass) && Void::class.java != primitiveClass) {
            throw IllegalArgumentException(
                TextUtil.concat(
                    "Given internalKeyMananger ", keyManager.toString(),
                    " does not support primitive class ", primitiveClass.name
                )
            )
        }
        // Only a key manager that passed the check is stored; createKeyData later casts value back
        // to it.
        value = keyManager
    }

    constructor(view: View) : this(null) {
        // From API 30 on, value becomes the controller built by reflection; older versions get a
        // TaggedHandler around the view instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // AndroidX's keyboard controller for API 30 (SoftwareKeyboardControllerCompat.Impl30, package-private):
            // built reflectively on the view.
            val controller = keyboardControllerImpl30(View::class.java, view)
            value = controller
        } else {
            value = TaggedHandler(view, 27)
        }
    }

    constructor(controller: WindowInsetsController) : this(null) {
        // No version check is needed here, because the WindowInsetsController parameter type only
        // exists from API 30.
        val impl = keyboardControllerImpl30(WindowInsetsController::class.java, controller)
        value = impl
    }

    /**
     * Loads the class by name, takes its one-argument constructor for parameterType, makes it
     * accessible and calls it. A missing class or constructor surfaces as a reflection exception.
     */
    private fun keyboardControllerImpl30(parameterType: Class<*>, argument: Any): Any =
        Class.forName("androidx.core.view.SoftwareKeyboardControllerCompat\$Impl30").getDeclaredConstructor(parameterType)
            .apply { isAccessible = true }.newInstance(argument)

    /**
     * Kind 16 leaves value null. Every other kind gets a fresh ParsableByteArray, which parse() requires.
     */
    constructor(kind: Int) : this(null) {
        when (kind) {
            16 -> value = null
            else -> value = ParsableByteArray()
        }
    }

    /**
     * One ConstraintController per tracked condition. The network tracker is shared by four controllers.
     */
    constructor(trackers: Trackers) : this(null) {
        val chargingController = BatteryChargingController(trackers.batteryChargingTracker)
        val batteryController = BatteryNotLowController(trackers.batteryNotLowTracker)
        val storageController = StorageNotLowController(trackers.storageNotLowTracker)
        val networkTracker = trackers.networkStateTracker
        val networkController = NetworkConnectedController(networkTracker)
        val networkTypeController = NetworkUnmeteredController(networkTracker)
        val statusController = NetworkNotRoamingController(networkTracker)
        val stateController = NetworkMeteredController(networkTracker)
        // The network-request controller exists only from API 28. Below that it stays null, and
        // listOfNotNull drops it, so the list holds seven controllers instead of eight.
        val requestController: NetworkRequestConstraintController?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val context = trackers.context
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            requestController = NetworkRequestConstraintController(manager)
        } else {
            requestController = null
        }
        // The list keeps the order written: the battery and storage controllers first, then the
        // network ones.
        value = listOfNotNull<ConstraintController>(
            chargingController, batteryController, storageController, networkController,
            networkTypeController, statusController, stateController, requestController
        )
    }

    constructor(pipeline: Pipeline) : this(null) {
        value = pipeline
    }

    /**
     * Leaves value null, so it must be assigned before any method that casts it is called.
     */
    constructor() : this(null)

    @Throws(RemoteException::class)
    override fun accept(client: Any?, source: Any?) {
        val gmsClient = client as BlockstoreClient
        val completionSource = source as TaskCompletionSource<Boolean>
        val request = value as ClearRestoreCredentialRequest
        // The library's clear callback: the task gets the result, or an ApiException for a failed status.
        val callback = object : IClearRestoreCredentialCallback.Stub() {
            override fun onClearRestoreCredential(status: Status, result: Boolean) {
                TaskUtil.setResultOrApiException(status, result, completionSource)
            }
        }
        // The service call may throw RemoteException, which this method declares rather than
        // catching.
        val service = gmsClient.service as IRestoreCredentialService
        // The service proxy writes the interface token, request and callback, and transacts code 4.
        service.clearRestoreCredential(request, callback)
    }

    override fun onItemHoverExit(menu: MenuModel, item: MenuItem) {
        // Removes only the hover actions posted with this menu as their token, so actions queued
        // for other menus stay.
        popupField("mSubMenuHoverHandler", Handler::class.java).removeCallbacksAndMessages(menu)
    }

    override fun onError(error: CreateCredentialException) {
        // Fails the waiting continuation with the error. A continuation that is no longer active,
        // because it was cancelled or already resumed, is left untouched, so a late callback does
        // nothing.
        val continuation = value as CancellableContinuation<Any?>
        if (continuation.isActive) {
            continuation.resumeWith(Result.failure(error))
        }
    }

    override fun getType(): Type {
        // value must hold a java.lang.reflect.Type.
        return value as Type
    }

    /**
     * Reads one sample: the boxes in data from offset for length bytes. Each vttc box yields one
     * cue and other top-level boxes are skipped. All cues go to output in a single call, with an
     * empty list when none were found.
     */
    override fun parse(data: ByteArray, offset: Int, length: Int, options: SubtitleParser.OutputOptions, output: Consumer<CuesWithTiming>) {
        val reader = value as ParsableByteArray
        // Sets the limit to offset + length, so reading stops at the end of this sample even when
        // data is longer.
        reader.reset(data, offset + length)
        reader.setPosition(offset)
        val cueList = ArrayList<Cue>()
        while (reader.bytesLeft() > 0) {
            Assertions.checkArgument(reader.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.")
            // The box size counts its own 8-byte header.
            val boxSize = reader.readInt()
            // The type field is still unread, so boxSize - 4 must fit in what is left. For
            // example, with 20 bytes left after the size field, boxSize may be at most 24.
            Assertions.checkArgument(boxSize >= 8 && boxSize - 4 <= reader.bytesLeft(), "Invalid Mp4Webvtt Top Level box size found.")
            // 'vttc' box
            if (reader.readInt() == 1987343459) {
                // remaining counts only the child boxes inside this cue box, with its 8-byte
                // header already taken off.
                var remaining = boxSize - 8
                var text: CharSequence? = null
                var cueBuilder: Cue.Builder? = null
                // Children of any other type are skipped by the same byte counting, without effect
                // on the cue.
                while (remaining > 0) {
                    Assertions.checkArgument(remaining >= 8, "Incomplete vtt cue box header found.")
                    val childSize = reader.readInt()
                    val childType = reader.readInt()
                    Assertions.checkArgument(childSize >= 8 && childSize <= remaining, "Invalid vtt cue box size found.")
                    remaining -= 8
                    val payloadSize = childSize - 8
                    // Decodes the payload straight from the backing array at the current position
                    // before skipping it. A child box of size 8 gives an empty string.
                    val payload = String(reader.data, reader.position, payloadSize, StandardCharsets.UTF_8)
                    reader.skipBytes(payloadSize)
                    remaining -= payloadSize
                    // 'sttg' box: cue settings
                    if (childType == 1937011815) {
                        // A later settings box replaces the builder made from an earlier one.
                        // (Media3's WebvttCueParser.parseCueSettingsList is package-private: reached reflectively.)
                        cueBuilder = WebvttCueParser::class.java.getDeclaredMethod("parseCueSettingsList", String::class.java)
                            .apply { isAccessible = true }.invoke(null, payload) as Cue.Builder
                        continue
                    }
                    // 'payl' box: cue text
                    if (childType == 1885436268) {
                        // The text is trimmed of leading and trailing spaces and control
                        // characters, then parsed with no id and an empty style list. A later payl
                        // box replaces earlier text.
                        text = WebvttCueParser::class.java.getDeclaredMethod("parseCueText", String::class.java, String::class.java, List::class.java)
                            .apply { isAccessible = true }.invoke(null, null, payload.trim { it <= ' ' }, Collections.EMPTY_LIST) as CharSequence
                    }
                }
                // A cue box without a payl child still yields a cue, with empty text.
                if (text == null) {
                    text = ""
                }
                val cue: Cue
                if (cueBuilder != null) {
                    cueBuilder.setText(text)
                    cue = cueBuilder.build()
                } else {
                    // Without a settings box, a default cue is made from the text alone.
                    cue = WebvttCueParser.newCueForText(text)
                }
                cueList.add(cue)
                continue
            }
            // Skips a box of any other type whole: its 8 header bytes were already read, so
            // boxSize - 8 bytes remain.
            reader.skipBytes(boxSize - 8)
        }
        output.accept(CuesWithTiming(cueList, -9223372036854775807L, -9223372036854775807L))
    }

    /** Each sample's cues are merged with the cues still showing, as Media3's MP4 WebVTT parser does. */
    override fun getCueReplacementBehavior(): Int = Format.CUE_REPLACEMENT_BEHAVIOR_MERGE

    override fun onItemHoverEnter(menu: MenuModel, item: MenuItem) {
        // Cancels every pending hover action first, then looks for menu among the menus now
        // showing.
        val handler: Handler = popupField("mSubMenuHoverHandler", Handler::class.java)
        handler.removeCallbacksAndMessages(null)
        val shown = popupField("mShowingMenus", List::class.java)
        val size = shown.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            // Compares by identity with the menu held in each showing entry.
            if (menu === shownMenuOf(shown[index])) {
                break
            }
            index++
        }
        // -1 means menu is not showing; no action is posted then.
        if (index == -1) {
            return
        }
        // Moves to the entry after menu. With three menus showing and menu at index 0, the menu at
        // index 1 is closed when the action runs; with menu at index 2, nextMenu is null and
        // nothing is closed.
        index++
        val nextMenu: Any? = if (index < shown.size) shown[index] else null
        val action = Runnable { runSubMenuHover(nextMenu, item, menu) }
        // postAtTime uses the uptime clock, so the action runs 200 ms from now.
        val time = SystemClock.uptimeMillis() + 200L
        // Posting with menu as the token lets onItemHoverExit cancel just this menu's action.
        handler.postAtTime(action, menu, time)
    }

    // value is AppCompat's CascadingMenuPopup (package-private): its hover handler and showing-menu list are read reflectively.
    private fun <T> popupField(name: String, type: Class<T>): T =
        type.cast(Class.forName("androidx.appcompat.view.menu.CascadingMenuPopup").getDeclaredField(name)
            .apply { isAccessible = true }.get(value))

    /**
     * Reads the menu field of one entry in the showing list.
     */
    private fun shownMenuOf(info: Any?): MenuModel =
        Class.forName("androidx.appcompat.view.menu.CascadingMenuPopup\$CascadingMenuInfo").getDeclaredField("menu")
            .apply { isAccessible = true }.get(info) as MenuModel

    /** The posted hover action: closes the next shown menu at once, then opens the submenu of item and keeps it open. */
    private fun runSubMenuHover(nextInfo: Any?, item: MenuItem, menu: MenuModel) {
        if (nextInfo != null) {
            // The close-immediately flag is set only around this one close call and cleared after
            // it, so later closes behave as usual.
            val closeImmediately = Class.forName("androidx.appcompat.view.menu.CascadingMenuPopup").getDeclaredField("mShouldCloseImmediately")
                .apply { isAccessible = true }
            closeImmediately.setBoolean(value, true)
            shownMenuOf(nextInfo).close(false)
            closeImmediately.setBoolean(value, false)
        }
        // Only an enabled item with a submenu opens anything.
        if (item.isEnabled && item.hasSubMenu()) {
            menu.performItemAction(item, 4) // MenuBuilder.FLAG_KEEP_OPEN_ON_SUBMENU_OPENED (package-private)
        }
    }

    /**
     * Converts data to plain maps and values, then parses it with context. The top-level result
     * must be a map, or the exception names the data's class.
     */
    fun parseObjectData(data: HashMap<*, *>, context: ParseScope): ObjectData {
        if (data.javaClass.isArray) {
            throw IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was an array")
        }
        val parsed = parseValue(ObjectMapper.convertPlain(data, MapperSettings.defaults), context)
        // parseValue returns null for delete and server timestamp sentinels; the !! turns such a
        // result into a NullPointerException.
        if (!parsed!!.hasMapValue()) {
            throw IllegalArgumentException(
                "Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: "
                    + data.javaClass.name
            )
        }
        return ObjectData(parsed)
    }

    override fun getAdapterStatusMap(): Map<String, AdapterStatus> {
        // Returns a single entry, keyed by the MobileAds class name. value must be non-null, or
        // requireNonNull throws before the map is filled.
        val statuses = HashMap<String, AdapterStatus>()
        Objects.requireNonNull(value as zzex?)
        statuses["com.google.android.gms.ads.MobileAds"] = MobileAdsStatus()
        return statuses
    }

    override fun getSupportedFeatures(): Array<String> {
        // Names the two boundary features this listener handles. onPostMessage still checks
        // array-buffer support at run time before reading the payload type.
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    override fun create(job: ParentTask): Any {
        // Creates a scope that is a child of job and registers a TaggedHandler for that scope as
        // job's completion handler, then returns the scope.
        val scope = ChildScope(job)
        job.onCompletion(TaggedHandler(scope, 12))
        return scope
    }

    /**
     * Parses and validates the serialized format with the key manager's format factory, creates a
     * key, and wraps it in a record with the manager's type URL. A proto parse failure is rethrown
     * as a GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    fun createKeyData(serializedFormat: ByteString): KeyRecord {
        val keyManager = value as KeyManagerDescriptor
        try {
            val factory = keyManager.keyFormatFactory()
            val format = factory.parseKeyFormat(serializedFormat)
            factory.validateKeyFormat(format)
            val key = factory.createKey(format) as MessageLite
            val builder = KeyRecord.newBuilder()
            val typeUrl = keyManager.keyTypeUrl()
            builder.setTypeUrl(typeUrl)

            // Protobuf's own serialization: the serialized size and the bytes written must agree exactly.
            val keyBytes: ByteString = key.toByteString()

            builder.setValue(keyBytes)
            // Manager kinds 5 and 6 give REMOTE material; every other kind gives SYMMETRIC.
            val materialType = when (keyManager.kind) {
                5, 6 -> KeyMaterialKind.REMOTE
                else -> KeyMaterialKind.SYMMETRIC
            }
            builder.setKeyMaterialType(materialType)
            return builder.build() as KeyRecord
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Unexpected proto", e)
        }
    }

    /**
     * Packs the media id, options and item list into a Bundle and sends it through the Messenger
     * held in value. The notify-options entry is always put as null.
     */
    @Throws(RemoteException::class)
    fun notifyChildrenChanged(mediaId: String?, items: List<*>?, options: Bundle?) {
        val data = Bundle()
        data.putString("data_media_item_id", mediaId)
        data.putBundle("data_options", options)
        data.putBundle("data_notify_children_changed_options", null)
        // With null items the list key is left out entirely rather than stored as an empty list.
        if (items != null) {
            data.putParcelableArrayList(
                "data_media_item_list",
                LegacyParcelableUtil.convertList(items as List<Parcelable>, MediaBrowserCompat.MediaItem.CREATOR)
            )
        }
        // Message.obtain takes a Message from the shared pool instead of allocating one.
        val message = Message.obtain()
        message.what = 3
        message.arg1 = 2
        message.data = data
        (value as Messenger).send(message)
    }

    /**
     * Recursively turns a user value into a ValueProto, adding field paths to the accumulator's
     * fieldMask and server timestamps to its fieldTransforms. It returns null only for sentinels
     * that were turned into a mask entry or a transform.
     */
    fun parseValue(input: Any?, context: ParseScope): ValueProto? {
        val isMap = input is Map<*, *>
        // A null path marks a value inside an array, where no child paths are tracked.
        val path = context.path as DocumentFieldPath?
        val accumulator = context.accumulator as ParseAccumulator
        if (isMap) {
            val map = input as Map<*, *>
            // An empty map has no children to add paths, so its own path is added instead; a null
            // or empty root path is not added.
            if (map.isEmpty()) {
                if (path != null && !path.isEmpty()) {
                    accumulator.fieldMask.add(path)
                }
                val builder = ValueProto.newBuilder()
                builder.setMapValue(MapProto.defaultInstance())
                return builder.buildValue() as ValueProto
            }
            val mapBuilder = MapProto.newBuilder()
            for (entry in map.entries) {
                if (entry.key !is String) {
                    throw context.error(String.format("Non-String Map key (%s) is not allowed", entry.key))
                }
                val key = entry.key as String
                val fieldValue = entry.value
                // Extends the parent path by the key; for example, path a with key b becomes a.b.
                // Without a path, children get none either.
                val childPath = if (path == null) null else path.append(key) as DocumentFieldPath
                val childContext = ParseScope(accumulator, childPath, false)
                // The key is checked as a path segment before the value under it is parsed.
                childContext.checkPathSegment(key)
                val parsed = parseValue(fieldValue, childContext)
                // Children that returned null, which are delete or timestamp sentinels, are left
                // out of the map.
                if (parsed != null) {
                    mapBuilder.putField(key, parsed)
                }
            }
            val builder = ValueProto.newBuilder()
            builder.setMapFields(mapBuilder)
            return builder.buildValue() as ValueProto
        }
        // FieldValue sentinels are allowed only in writes and never inside arrays, where the path
        // is null.
        if (input is com.google.firebase.firestore.FieldValue) {
            val fieldValue = input
            if (!context.isWrite()) {
                throw context.error(fieldValue.methodName + "() can only be used with set() and update()")
            }
            if (path == null) {
                throw context.error(fieldValue.methodName + "() is not currently supported inside arrays")
            }
            if (fieldValue is com.google.firebase.firestore.DeleteFieldValue) {
                val source = accumulator.source
                // In a merge set, delete only adds its path to the mask and yields no value.
                if (source == SourceKind.MergeSet) {
                    accumulator.fieldMask.add(path)
                    return null
                }
                // In an update, a delete at the top level should have been handled before
                // parseValue is reached, so any delete that gets here is nested and rejected.
                if (source == SourceKind.Update) {
                    Assert.hardAssert(
                        path.segments.size > 0,
                        "FieldValue.delete() at the top level should have already been handled."
                    )
                    throw context.error("FieldValue.delete() can only appear at the top level of your update data")
                }
                throw context.error("FieldValue.delete() can only be used with update() and set() with SetOptions.merge()")
            }
            if (fieldValue !is com.google.firebase.firestore.ServerTimestampFieldValue) {
                // fail() always throws
                Assert.fail("Unknown FieldValue type: %s", fieldValue.javaClass.name)
                throw NullPointerException()
            }
            // A server timestamp yields no value; its path gets a transform instead.
            accumulator.fieldTransforms.add(FieldTransformEntry(path, ServerTimestampOp.instance))
            return null
        }
        // Non-empty maps never reach this point, so only lists and scalars add their own path
        // here.
        if (path != null) {
            accumulator.fieldMask.add(path)
        }
        if (input is List<*>) {
            // A list inside an array is rejected unless the accumulator's source is ArrayArgument.
            if (context.inArray && accumulator.source != SourceKind.ArrayArgument) {
                throw context.error("Nested arrays are not supported")
            }
            val arrayBuilder = ArrayProto.newBuilder()
            for (element in input) {
                // Elements parse with a null path and inArray set, so any sentinel inside them
                // throws.
                var parsed = parseValue(element, ParseScope(accumulator, null, true))
                // A null result is stored as a null value, so the array keeps one entry per
                // element.
                if (parsed == null) {
                    val builder = ValueProto.newBuilder()
                    builder.setNullValue(NullValue.NULL_VALUE)
                    parsed = builder.buildValue() as ValueProto
                }
                arrayBuilder.addValue(parsed)
            }
            val builder = ValueProto.newBuilder()
            builder.setArrayValue(arrayBuilder)
            return builder.buildValue() as ValueProto
        }
        // A null input becomes the converter's null value rather than a null result.
        if (input == null) {
            return ValueConverter.nullValue
        }
        // Java arrays are rejected; Lists were already handled above.
        if (input.javaClass.isArray) {
            throw context.error("Arrays are not supported; use a List instead")
        }
        if (input is com.google.firebase.firestore.DocumentReference) {
            val reference = input
            val referenceDatabase: DatabaseRef = reference.firestore.databaseId
            val database = value as DatabaseRef
            // A reference must belong to the database held in value; otherwise the error names
            // both project and database pairs.
            if (referenceDatabase != database) {
                throw context.error(
                    "Document reference is for database " + referenceDatabase.projectId + "/" + referenceDatabase.databaseId
                        + " but should be for database " + database.projectId + "/" + database.databaseId
                )
            }
            return ValueConverter.referenceValue(reference)
        }
        if (input is PipelineExpression) {
            throw context.error("Pipeline expressions are not supported user objects")
        }
        try {
            // Any remaining scalar goes to the converter. Its IllegalArgumentException is rethrown
            // as a context error that names the type.
            return ValueConverter.fromScalar(input)
        } catch (e: IllegalArgumentException) {
            throw context.error("Unsupported type: " + input.javaClass.name)
        }
    }

    /**
     * Rebuilds a WebMessageCompat from the boundary message, wrapping each of its ports. The
     * message and a reply proxy then go to the listener held in value. A payload of an unknown
     * type gives no message, and the listener is not called.
     */
    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        val boundaryMessage = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebMessageBoundaryInterface::class.java,
            message
        ) as WebMessageBoundaryInterface
        // A null ports array throws a NullPointerException here.
        val ports = boundaryMessage.ports!!
        val messagePorts = arrayOfNulls<WebMessagePortImpl>(ports.size)
        for (i in ports.indices) {
            // The port wraps its boundary interface (AndroidX's WebMessagePortImpl casts the handler itself).
            val port = WebMessagePortImpl(ports[i])
            messagePorts[i] = port
        }

        val data: WebMessageCompat?
        if (WebViewFeatureInternal.WEB_MESSAGE_ARRAY_BUFFER.isSupportedByWebView()) {
            val payload = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebMessagePayloadBoundaryInterface::class.java,
                boundaryMessage.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            // The payload type chooses the form: 0 is read as a string, 1 as an array buffer.
            // WebViews without array-buffer support only offer string data.
            data = when (payload.type) {
                0 -> WebMessageCompat(payload.asString, messagePorts)
                1 -> WebMessageCompat(payload.asArrayBuffer, messagePorts)
                else -> null
            }
        } else {
            data = WebMessageCompat(boundaryMessage.data, messagePorts)
        }

        if (data != null) {
            // AndroidX's reply proxy for the handler: its boundary interface's peer, made once.
            val peer = JavaScriptReplyProxyImpl.forInvocationHandler(replyProxy)
            (value as WebViewCompat.WebMessageListener).onPostMessage(view, data, sourceOrigin, isMainFrame, peer)
        }
    }

    override fun onResult(result: CreateCredentialResponse) {
        // Resumes the waiting continuation with the response, but only while it is still active.
        val continuation = value as CancellableContinuation<Any?>
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
    }

    // Crashlytics' origin event logger; its one caller logs the app-exception event "_ae".
    override fun logEvent(name: String, bundle: Bundle?) {
        (value as AnalyticsConnector).logEvent("clx", "_ae", bundle)
    }

    /**
     * Continues a token task. On success the call runs with the task's token. On failure the error
     * is logged and the call runs with "NO_RECAPTCHA" instead, so it still goes ahead.
     */
    override fun then(task: Task<String>): Any? {
        val successful = task.isSuccessful
        val call = value as RecaptchaCall
        if (!successful) {
            val exception = task.exception
            // checkNotNull throws if a failed task carries no exception.
            Preconditions.checkNotNull(exception)
            Log.e(
                "RecaptchaCallWrapper",
                "Failed to get Recaptcha token, error - " + exception!!.message
                    + "\n\n Failing open with a fake token."
            )
            return call.callWithToken("NO_RECAPTCHA")
        }
        return call.callWithToken(task.result as String)
    }

    companion object {
        const val DEFAULT_TYPE: Int = 0

        /**
         * Wraps a new CollectionItemInfo built from the six values, so value holds that info
         * object.
         */
        @JvmStatic
        fun obtainCollectionItemInfo(
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int,
            heading: Boolean,
            selected: Boolean
        ): CompositeAdapter {
            return CompositeAdapter(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(
                    rowIndex, rowSpan, columnIndex, columnSpan, heading, selected
                )
            )
        }
    }
}
