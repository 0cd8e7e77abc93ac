/*
 * Wraps one delegate object and a numeric kind, and implements many unrelated callback and loader
 * interfaces over them, so one instance can act as whichever of them its delegate suits. Each
 * method casts the delegate to the type it needs, so calling a method whose cast does not match
 * the delegate throws ClassCastException. The secondary constructors and fromCode pair each
 * delegate type with a fixed kind. Only the Glide factory method reads the kind; all other methods
 * rely on the delegate alone. No state is shared between methods beyond the delegate itself, and
 * none of them replaces it.
 */
package app.adapter

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Assertions
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.UriLoader
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.crashlytics.internal.persistence.FileStore
import kotlinx.coroutines.sync.Mutex
import app.billing2.UserData
import app.connection.ValueSource
import app.func.TernaryFunction
import app.func.ValueMapper
import app.measurement.ConsentStatus
import app.session2.SessionManager2
import com.amazon.aps.ads.ApsAdView
import com.amazon.device.ads.m_2
import com.google.android.gms.ads.internal.util.client.zzf
import com.google.android.gms.internal.ads.zzaue
import com.google.android.material.navigation.NavigationView
import com.urbanairship.Airship
import app.wrapper.ValueHolder
import org.json.JSONObject
import payload.JsonPayload
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.LinkedHashMap
import java.util.TreeMap
import app.remoteconfig2.RemoteConfigManager as AppManager
import app.search.data.SearchRepository as AppRepository
import app.measurement.ConsentStatus as ColorConverter
import androidx.media3.extractor.text.Subtitle
import androidx.room.migration.Migration
import com.bumptech.glide.load.model.ResourceLoader
import app.content.model2.UserTier as UserLevel
import androidx.compose.ui.geometry.Size
import com.google.android.gms.internal.ads.zzauj as zzaqd
import com.google.android.gms.internal.ads.zzcha as zzcca

/**
 * The delegate is fixed at construction and never reassigned, though methods such as newSize,
 * addMigration and saveSession change the state of the object it refers to.
 */
class Adapter2(
    @JvmField val delegate: Any?,
    @JvmField val kind: Int,
) :
    ValueSource,
    ValueMapper,
    zzaue,
    JsonPayload,
    MenuBuilder.Callback,
    Subtitle,
    ModelLoaderFactory<Any, InputStream>,
    UriLoader.LocalUriFetcherFactory<InputStream>,
    m_2 {

    /**
     * Pairs a remote-config manager with kind 2; no method in this class casts the delegate to
     * that type.
     */
    constructor(manager: AppManager) : this(manager, 2)

    /**
     * Pairs a search repository with kind 15; as with kind 2, no method here reads it back.
     */
    constructor(repository: AppRepository) : this(repository, 15)

    /**
     * Pairs a session manager with kind 11, which is the delegate that loadSession and saveSession
     * expect.
     */
    constructor(sessionData: SessionManager2) : this(sessionData, 11)

    // Kinds 16 and 19 need their own backing object; every other kind gets a new lock.
    constructor(kind: Int) : this(
        when (kind) {
            // Maps a migration's start version to its migrations keyed by end version, as
            // addMigration fills it.
            16 -> LinkedHashMap<Int, TreeMap<Int, Migration>>()
            // Kind 19 holds Compose's platform typefaces, which choose their variant by API level
            // (28 and above get the API 28 one); the factory is internal to Compose, so it is reached
            // reflectively.
            19 -> Class.forName("androidx.compose.ui.text.font.PlatformTypefaces_androidKt")
                .getMethod("PlatformTypefaces").invoke(null)
            else -> Mutex()
        },
        kind,
    )

    /**
     * Resolves the cached settings file through the store, so readCachedSettings later reads that
     * File as its delegate (kind 4).
     */
    constructor(store: FileStore) : this(store.getCommonFile("com.crashlytics.settings.json"), 4)

    /**
     * Returns the holder's current value each time it is called, not a copy taken at construction.
     */
    override fun zza(): Any? = (delegate as ValueHolder).value

    override fun onMenuModeChange(model: MenuBuilder) {
    }

    /**
     * Only checks that the delegate is a NavigationView; returning false leaves the item
     * unhandled, so the menu's default handling goes on.
     */
    override fun onMenuItemSelected(model: MenuBuilder, item: MenuItem): Boolean {
        delegate as NavigationView
        return false
    }

    /**
     * Only kind 17 gets a ResourceLoader; every other kind gets a UriLoader that calls back into
     * this object's build(uri), so those instances need a ContentResolver delegate.
     */
    @Suppress("UNCHECKED_CAST")
    override fun build(registry: MultiModelLoaderFactory): ModelLoader<Any, InputStream> =
        when (kind) {
            17 -> {
                // Reuses whichever Uri-to-InputStream loader the registry already has, so the
                // resource loader can open the resource Uris it produces.
                val loader = registry.build(
                    Uri::class.java,
                    InputStream::class.java,
                )
                ResourceLoader(
                    delegate as Resources,
                    loader,
                )
            }
            else -> UriLoader(this)
        } as ModelLoader<Any, InputStream>

    override fun teardown() {
    }

    /**
     * Adapts a three-argument function to a one-argument mapper by packing the arguments into an
     * array.
     */
    override fun apply(input: Any?): Any? {
        input as Array<*>
        // A non-array input fails the cast above, and an array of any other size fails here with
        // IllegalArgumentException, for example size 2 gives "Array of size 3 expected but got 2".
        require(input.size == 3) {
            "Array of size 3 expected but got ${input.size}"
        }
        @Suppress("UNCHECKED_CAST")
        (input as Array<Any>).let {
            return (delegate as TernaryFunction).apply(it[0], it[1], it[2])
        }
    }

    /**
     * A subtitle with a single event at time 0, whose cues are the delegate list; this count must
     * agree with getEventTime, which accepts only index 0.
     */
    override fun getEventTimeCount(): Int {
        return 1
    }

    /**
     * Returns index 0 for any negative time, since the only event at 0 is still ahead, and -1 from
     * time 0 on, when no later event exists; for example, -5 gives 0 and 0 gives -1.
     */
    override fun getNextEventTimeIndex(timeUs: Long) = if (timeUs < 0) 0 else -1

    override fun getEventTime(index: Int): Long {
        // Any index other than 0 throws IllegalArgumentException, matching the single event count.
        Assertions.checkArgument(index == 0)
        return 0L
    }

    /**
     * Before time 0 no cues show; from 0 onward the whole delegate list is shown, so timeUs -1
     * gives an empty list and 0 gives every cue.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getCues(timeUs: Long): List<Cue> =
        if (timeUs >= 0) {
            delegate as List<Cue>
        } else {
            Collections.emptyList<Cue>()
        }

    /**
     * Called by the UriLoader built above; opens the Uri as a stream through the delegate
     * resolver.
     */
    override fun build(
        uri: Uri,
    ): DataFetcher<InputStream> =
        StreamLocalUriFetcher(delegate as ContentResolver, uri)

    /**
     * Forwards the event unchanged to the delegate's zzd.
     */
    override fun zza(event: zzaqd) {
        (delegate as zzcca).zzd(event)
    }

    fun onDragEnd() {
    }

    override fun B(view: View) {
    }

    /**
     * This and the six callbacks after it each cast the delegate to ApsAdView and call the
     * matching method on its y only when y is not null, passing ApsAdView.l of that view rather
     * than the view argument.
     */
    override fun onAdLoaded(view: View) {
        with(delegate as ApsAdView) {
            y?.onAdLoaded(ApsAdView.l(this))
        }
    }

    override fun q(view: View) {
        with(delegate as ApsAdView) {
            y?.onAdError(ApsAdView.l(this))
        }
    }

    override fun j(view: View) {
        with(delegate as ApsAdView) {
            y?.onAdFailedToLoad(ApsAdView.l(this))
        }
    }

    override fun e(view: View) {
        with(delegate as ApsAdView) {
            y?.onAdOpen(ApsAdView.l(this))
        }
    }

    override fun l(view: View) {
        with(delegate as ApsAdView) {
            y?.onAdClosed(ApsAdView.l(this))
        }
    }

    override fun p(view: View) {
        with(delegate as ApsAdView) {
            y?.onVideoCompleted(ApsAdView.l(this))
        }
    }

    override fun v(view: View) {
        with(delegate as ApsAdView) {
            y?.onAdClicked(ApsAdView.l(this))
        }
    }

    /**
     * Moves the origin of the delegate's canvas by dx, dy; the shift stays in effect for all later
     * drawing on that canvas.
     */
    fun pan(dx: Float, dy: Float) = (delegate as DrawContext)
        .canvas
        .translate(dx, dy)

    /**
     * Passes the four floats straight through as the clip rectangle's left, top, right and bottom;
     * rotation 0 clips out that rectangle, any other value clips drawing to it.
     */
    fun scalePan(
        oldScale: Float,
        newScale: Float,
        dx: Float,
        dy: Float,
        rotation: Int,
    ) = (delegate as DrawContext)
        .canvas
        .clipRect(oldScale, newScale, dx, dy, if (rotation == 0) ClipOp.Difference else ClipOp.Intersect)

    /**
     * Rotates the canvas about the packed point in dx instead of the origin: translating to the
     * point, rotating, then translating back leaves that point fixed.
     */
    fun rotationChange(dx: Long, rotationChange: Float) {
        with((delegate as DrawContext).canvas) {
            translate(Offset(dx).x, Offset(dx).y)
            rotate(rotationChange)
            translate(-Offset(dx).x, -Offset(dx).y)
        }
    }

    /**
     * Scales the canvas about the packed point in pivot, by rotationChange horizontally and
     * scaleChange vertically, using the same translate, transform and translate-back order.
     */
    fun rotationChange(rotationChange: Float, pivot: Long, scaleChange: Float) {
        with((delegate as DrawContext).canvas) {
            translate(Offset(pivot).x, Offset(pivot).y)
            scale(rotationChange, scaleChange)
            translate(-Offset(pivot).x, -Offset(pivot).y)
        }
    }

    /**
     * Insets the drawing area: the first two values are the left and top insets, the last two the
     * right and bottom ones.
     */
    fun newSize(oldWidth: Float, oldHeight: Float, newWidth: Float, newHeight: Float) {
        with(delegate as DrawContext) {
            val state = canvas
            // For example a 100 by 50 area with insets 10, 5, 20, 5 leaves 70 by 40.
            val remaining = Size(
                size.width - (newWidth + oldWidth),
                size.height - (newHeight + oldHeight),
            )
            // Negative room throws IllegalArgumentException here, before the size or the canvas
            // has been changed.
            require(remaining.width >= 0.0f && remaining.height >= 0.0f) {
                "Width and height must be greater than or equal to zero"
            }
            size = remaining
            // Shifts the origin by the left and top insets, so drawing at 0, 0 lands inside the
            // inset area.
            state.translate(oldWidth, oldHeight)
        }
    }

    companion object {
        /**
         * Loaded reflectively when the companion is first initialised, and used only as the
         * parameter type in the method lookups below.
         */
        private val SELECTION_ADJUSTMENT =
            Class.forName("androidx.compose.foundation.text.selection.SelectionAdjustment")

        @JvmStatic
        fun fromCode(code: String?): Adapter2 {
            return Adapter2(
                kind = 6,
                delegate = if (!code.isNullOrEmpty() && code.length <= 1) {
                    ColorConverter.fromChar(code[0])
                } else {
                    ConsentStatus.UNINITIALIZED
                },
            )
        }
    }

    /**
     * A mouse press in a text field, whose selection manager is the delegate: the selection starts
     * at [position], if the field is enabled and has text and a layout. Compose's selection manager
     * and its mouse observer are internal, so the press is handed to the manager's own observer
     * reflectively, as a single click.
     */
    fun showCursor(position: Long, adjustment: Any): Boolean {
        val observer = mouseSelectionObserver()
        // The name lookup fails with NoSuchMethodException if the observer has no such method, and
        // an exception thrown by that method reaches the caller wrapped by reflection.
        return observer.javaClass.getMethod(
            "onStart-9KIMszo", Long::class.javaPrimitiveType, SELECTION_ADJUSTMENT, Int::class.javaPrimitiveType,
        ).invoke(observer, position, adjustment, 1) as Boolean
    }

    /**
     * A mouse drag in the text field: the selection is extended to [position] (the observer's drag),
     * without asking for focus again.
     */
    fun selectCard(position: Long, adjustment: Any): Boolean {
        val observer = mouseSelectionObserver()
        // Unlike showCursor, passes no click count, only the position and the adjustment.
        return observer.javaClass.getMethod("onDrag-3MmeM6k", Long::class.javaPrimitiveType, SELECTION_ADJUSTMENT)
            .invoke(observer, position, adjustment) as Boolean
    }

    /**
     * Throws NullPointerException if the delegate is null or its getter returns null.
     */
    private fun mouseSelectionObserver(): Any =
        delegate!!.javaClass.getMethod("getMouseSelectionObserver\$foundation").invoke(delegate)!!

    /**
     * Keeps Room-style migrations indexed first by start version, then in end-version order, since
     * the inner maps are TreeMaps.
     */
    fun addMigration(migration: Migration) {
        @Suppress("UNCHECKED_CAST")
        with(delegate as LinkedHashMap<Int, TreeMap<Int, Migration>>) {
            // Creates the inner map only the first time a start version is seen, so migrations
            // sharing a start version share one map.
            val targetVersionMigrations = computeIfAbsent(migration.startVersion) {
                TreeMap<Int, Migration>()
            }
            // A second migration with the same start and end versions is logged, then replaces the
            // first one below; it is not rejected.
            if (targetVersionMigrations.containsKey(migration.endVersion)) {
                Log.w(
                    "ROOM", "Overriding migration " +
                            targetVersionMigrations[migration.endVersion] +
                            " with " +
                            migration,
                )
            }
            targetVersionMigrations[migration.endVersion] = migration
        }
    }

    /**
     * Rebuilds the stored user from preferences, or returns null when no complete session is
     * stored.
     */
    fun loadSession(): UserData? {
        return with (delegate as SessionManager2) {
        // Sits outside the try, so missing preferences throw instead of returning null.
        val p = preferences!!
        val empty = ""
        try {
            // A missing arcId throws here and is caught below, so a session without an arcId loads
            // as null.
            val arcId = p.getString("arcId", null)!!
            val arcAccessToken = getArcAccess()
            val arcRefreshToken = p.getString("arcRefresh", empty) ?: empty
            val nameComplete = p.getString("nameComplete", null) ?: empty
            val photo = p.getString("photo", null) ?: empty
            val name = p.getString("name", null) ?: empty
            val lastname1 = p.getString("lastName1", null) ?: empty
            val idEPAuth = p.getString("idEPAuth", null) ?: empty
            val email = p.getString("email", null) ?: empty
            val snId = p.getString("snId", null)
            val snToken = p.getString("snToken", null)

            // Unknown or missing level strings fall back to UNLOGGED, as does a stored level with
            // any other spelling.
            val userLevelStr = p.getString("userlevel", "UNLOGGED")
            val userLevel = when (userLevelStr) {
                "REGISTERED" -> UserLevel.REGISTERED
                "SUBSCRIBED_BASIC" -> UserLevel.SUBSCRIBED_BASIC
                "SUBSCRIBED_PREMIUM" -> UserLevel.SUBSCRIBED_PREMIUM
                else -> UserLevel.UNLOGGED
            }
            val accessRights = p.getString("accessRights", null) ?: empty
            val usertype = p.getString("userType", null) ?: empty

            return@with UserData(
                arcId = arcId, arcAccessToken = arcAccessToken, arcRefreshToken = arcRefreshToken,
                email = email, nameComplete = nameComplete, photo = photo, name = name,
                lastName1 = lastname1, idEPAuth = idEPAuth, snId = snId, snToken = snToken, userLevel = userLevel,
                usertype = usertype, accessRights = accessRights
            )
        } catch (e: Throwable) {
            // Any failure while reading, including one from getArcAccess, gives null rather than a
            // partial user.
            return@with null
        }
    } }

    /**
     * Writes the user to preferences, keeping stored values for fields the user leaves empty only
     * when it is the same user.
     */
    fun saveSession(user: UserData) {
        with (delegate as SessionManager2) {
            val p = preferences!!
            // True only when a non-empty stored idEPAuth equals the new user's; an empty stored id
            // never counts as a match.
            val requiredId =
                p.getString("idEPAuth", "")
                    .orEmpty()
                    .let { it.isNotEmpty() && it == user.idEPAuth }

            // The contact is identified before the preferences are written, so this call is made
            // even if the write is later lost.
            Airship.contact.identify(user.idEPAuth)
            val editor = p.edit()
            with(editor) {
                // For the same user an empty arcId keeps the stored one; for a different user it
                // is saved as an empty string, and the refresh token, access token and email below
                // follow the same rule.
                putString("arcId", user.arcId.ifEmpty { getArcId().takeIf { requiredId }.orEmpty() })
                putString(
                    "arcRefresh",
                    user.arcRefreshToken
                        .ifEmpty {
                            p.getString("arcRefresh", "").orEmpty()
                                .takeIf { requiredId }.orEmpty()
                        },
                )
                putString(
                    "arcAccess",
                    user.arcAccessToken
                        .ifEmpty { getArcAccess().takeIf { requiredId }.orEmpty() },
                )
                putString(
                    "email",
                    user.email
                        .ifEmpty {
                            p.getString("email", null).orEmpty()
                                .takeIf { requiredId }.orEmpty()
                        },
                )

                putString("name", user.name)
                putString("nameComplete", user.nameComplete)
                putString("lastName1", user.lastName1)
                putString("photo", user.photo)
                putString("idEPAuth", user.idEPAuth)
                putString("userlevel", user.userLevel.name)
                putString("accessRights", user.accessRights)
                putString("userType", user.usertype)
                val snId = user.snId
                val snToken = user.snToken
                // Social ids are saved only as a pair; if either is null, a different user clears
                // both, while the same user keeps the stored ones.
                if (snId != null && snToken != null) {
                    putString("snId", snId)
                    putString("snToken", snToken)
                } else {
                    if (!requiredId) {
                        remove("snId")
                        remove("snToken")
                    }
                }
            }
            // Commits all the edits together and asynchronously, so a read right after this call
            // may still see the old values on disk.
            editor.apply()
        }
    }

    /**
     * Runs the block while holding the delegate Mutex, so blocks passed to the same instance never
     * overlap.
     */
    suspend fun runSuspending(block: suspend () -> Any?): Any? {
        val lock = delegate as Mutex
        // The Mutex is not reentrant, so calling runSuspending on the same instance from inside
        // the block suspends forever.
        lock.lock()
        try {
            return block()
        } finally {
            // Releasing in finally frees the lock even when the block throws or is cancelled.
            lock.unlock(null)
        }
    }

    /**
     * Reads the settings file given as the delegate and parses it as JSON.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }

        var fis: FileInputStream? = null
        try {
            val settingsFile = delegate as File
            // The return inside the try still runs the finally below, so the stream is handed to
            // closeOrLog on every path.
            return if (settingsFile.exists()) {
                fis = FileInputStream(settingsFile)
                val settingsJsonString = CommonUtils.streamToString(fis)
                JSONObject(settingsJsonString)
            } else {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                null
            }
        } catch (e: Exception) {
            // Any read or parse error is logged and the method then returns null, the same result
            // as a missing file.
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            CommonUtils.closeOrLog(fis, "Error while closing settings cache file.")
        }
        return null
    }

    /**
     * Writes a params object holding the delegate bytes either in full or by digest, plus their
     * length.
     */
    @Throws(IOException::class)
    override fun writeTo(writer: JsonWriter) {
        writer.name("params").beginObject()
        val bodyBytes = delegate as ByteArray
        val bodyLen = bodyBytes.size
        // Flag 0 is Base64.DEFAULT, which adds line breaks to long output.
        val body = Base64.encodeToString(bodyBytes, 0)
        // The limit is checked against the raw byte count, not the encoded length, so 9999 bytes
        // are written in full and 10000 are not.
        if (bodyLen < 10000) {
            writer.name("body").value(body)
        } else {
            // For large bodies only the value that zzf.zzf returns for the encoded text is
            // written, and the field is left out entirely when that value is null.
            val bodyDigest = zzf.zzf(body)
            if (bodyDigest != null) {
                writer.name("bodydigest").value(bodyDigest)
            }
        }
        // The raw byte count is written in both cases, so readers always get the length even when
        // the body itself is left out.
        writer.name("bodylength").value(bodyLen.toLong())
        writer.endObject()
    }

}
