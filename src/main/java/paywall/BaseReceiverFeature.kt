/*
 * An abstract base whose [first] and [second] slots take a different role for each constructor,
 * and whose methods cast those slots to the type that role needs. The roles are a context with a
 * data class for building a file or URI loader, a cache of menu wrappers, a reused range buffer, a
 * list of checkout states, a text, and a permission check. Callers must only use the methods that
 * match the constructor they chose, or the casts fail. Receiver handling is a pair: register()
 * first calls unregister(), then asks the subclass for an intent filter and registers through the
 * delegate in [second].
 */
package paywall

import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.app.d0_2
import androidx.appcompat.app.g0_2
import checkout.CheckoutState
import checkout.FeatureTarget
import collection.SimpleArrayMap
import app.screens.ComposeHelpers
import java.io.File
import java.io.Serializable
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import mediastore.FileUriLoader
import menu.MenuItemWrapper
import result.ErrorResult
import result.SuccessResult
import permissions.PermissionsRepository
import supportmenu.SupportMenuItem

/**
 * Shared base whose two untyped slots, [first] and [second], hold different state
 * depending on the constructor that was used.
 */
abstract class BaseReceiverFeature : LoaderFactory {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    /**
     * build() reads these slots as a context and a Class, while hasPermission() reads them as a
     * repository and a permission String.
     */
    constructor(first: Any?, second: Serializable?) {
        this.first = first
        this.second = second
    }

    /**
     * Only [first] is set; [second] stays null until wrapMenuItem() creates its cache.
     */
    constructor(context: Context?) {
        first = context
    }

    /**
     * With a count of 3, [second] becomes a list of three new CheckoutState objects; a count of
     * zero or less leaves the list empty.
     */
    constructor(count: Int) {
        val states = ArrayList<CheckoutState>()
        second = states
        for (index in 0 until count) {
            states.add(CheckoutState())
        }
    }

    /**
     * range() overwrites and returns this same array each time, so a result changes on the next
     * successful call.
     */
    constructor() {
        first = IntArray(2)
    }

    /**
     * register() and unregister() use this delegate, and [first] later holds the receiver they
     * manage.
     */
    constructor(delegate: g0_2?) {
        second = delegate
    }

    /**
     * Asks the registry for one loader per source type, File and Uri, for the same data class, and
     * combines both with the context in [first].
     */
    override fun build(registry: LoaderRegistry): Loader {
        val dataClass = second as Class<*>
        val fileLoader = registry.build(File::class.java, dataClass)
        val uriLoader = registry.build(Uri::class.java, dataClass)
        return FileUriLoader(first as Context?, fileLoader, uriLoader, dataClass)
    }

    abstract fun onChange()

    /**
     * Only an existing receiver is unregistered and cleared, so the next register() creates a
     * fresh one; the IllegalArgumentException for a receiver that was never registered is ignored.
     */
    fun unregister() {
        val receiver = first as d0_2?
        if (receiver != null) {
            try {
                (second as g0_2).l.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // The receiver was not registered.
            }
            first = null
        }
    }

    abstract fun createIntentFilter(): IntentFilter

    abstract fun nextRange(current: Int): IntArray?

    abstract fun computeValue(): Int

    /**
     * fraction(15, 10, 20) is 5 / 20 = 0.25, and a value before start gives a negative ratio that
     * is clamped to 0.
     */
    companion object {
        /** Position of [value] within a span of [length] starting at [start], clamped to 0..1. */
        @JvmStatic
        fun fraction(value: Int, start: Int, length: Int): Float =
            ComposeHelpers.clamp((value - start).toFloat() / length, 0.0f, 1.0f)
    }

    /** Returns a cached wrapper for support menu items; other items are returned as they are. */
    fun wrapMenuItem(item: MenuItem?): MenuItem? {
        if (item is SupportMenuItem) {
            // The cache map is created on the first support item, so this role needs [second] to
            // start as null.
            if (second == null) {
                second = SimpleArrayMap<SupportMenuItem, MenuItem>(0)
            }
            @Suppress("UNCHECKED_CAST")
            val wrappers = second as SimpleArrayMap<SupportMenuItem, MenuItem>
            // The same item maps to the same wrapper on every later call.
            var wrapped = wrappers.get(item)
            if (wrapped == null) {
                wrapped = MenuItemWrapper(first as Context?, item)
                wrappers.put(item, wrapped)
            }
            return wrapped
        }
        return item
    }

    /** Stores the range in the reused two-element array, or returns null for an empty or invalid range. */
    fun range(start: Int, end: Int): IntArray? {
        // range(3, 3) and range(-1, 5) give null, but range(5, 2) is stored as given because the
        // order is not checked.
        if (start >= 0 && end >= 0 && start != end) {
            val range = first as IntArray
            range[0] = start
            range[1] = end
            return range
        }
        return null
    }

    fun getText(): String {
        // A non-String value in [second] fails this cast instead of reaching the exception below.
        val text = second as String?
        if (text == null) {
            throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
        }
        return text
    }

    abstract fun begin()

    suspend fun hasPermission(): Boolean {
        // Any ErrorResult means no permission; otherwise the result is true only when the
        // entitlements list the String held in [second].
        return when (val result = (first as PermissionsRepository).getEntitlements()) {
            is ErrorResult -> false
            is SuccessResult -> result.value.permissions.contains(second as String)
        }
    }

    abstract fun finish()

    abstract fun previousRange(current: Int): IntArray?

    abstract fun bind(target: FeatureTarget)

    abstract fun reset()

    fun register() {
        // Clearing first keeps repeated register() calls from leaving the old receiver registered
        // alongside a new one.
        unregister()
        val filter = createIntentFilter()
        // An empty filter leaves nothing registered, because unregister() has already run.
        if (filter.countActions() == 0) {
            return
        }
        // unregister() has just cleared [first], so a new receiver is made for each registration.
        if (first == null) {
            first = d0_2(this, 0)
        }
        (second as g0_2).l.registerReceiver(first as d0_2, filter)
    }

    abstract fun refresh()

    abstract fun release()
}
