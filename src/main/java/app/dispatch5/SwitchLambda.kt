package app.dispatch5

import android.content.Context
import android.view.Choreographer
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.platform.AndroidUiFrameClock
import androidx.compose.ui.window.PopupPositionProvider
import androidx.lifecycle.LifecycleOwner
import animation.DisposableEffectResult
import animation2.EffectCallback
import app.account.AccountWrapper
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import app.callbacks4.CollectionUtils2
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.dispatch8.ResponseHandler
import app.dispatch5.NotificationConfig as IdArgsSupplier
import androidx.compose.ui.text.input.TextFieldValue
import app.ui.ActionLambda
import app.ui.compose.CallbackAdapter
import com.google.firebase.firestore.QuerySnapshot
import inputmethod.GestureState
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import swipe.MultiActionFunction
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.PossiblyExternalAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AbstractSignatureParts
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext
import kotlinx.coroutines.CoroutineScope
import dto.AuthorDto
import dto.TagDto
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.content.ComponentCallbacks as ConfigurationListener
import android.content.ComponentCallbacks as MemoryListener

/**
 * Each instance runs one fixed behaviour chosen by caseId, with target and payload as the values
 * that behaviour captured. Each case casts target, payload and the invoke argument to the types it
 * expects, so a mismatched id or value throws ClassCastException. Any id above 28 runs the
 * selection-drag branch.
 */
class SwitchLambda(val caseId: Int, val target: Any?, val payload: Any?) : Lambda<Any?>(1), Function1<Any?, Any?>,
    com.google.android.gms.tasks.OnSuccessListener<Any?> {

    /** As a task's success listener (cases 0 and 1 read Firestore query snapshots): runs [invoke]. */
    override fun onSuccess(result: Any?) {
        invoke(result)
    }

    /**
     * Maps onto the primary constructor as caseId = i, target = function, payload = s.
     */
    constructor(function: Function2<*, *, *>, idArgs: IdArgsSupplier, s: String, i: Int)
    : this(i, function, s)

    /**
     * Returns Unit unless the chosen case returns its own value.
     */
    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            0 -> {
                // A null snapshot gives an empty list, so the callback is still invoked exactly
                // once.
                val snapshot = arg as QuerySnapshot?
                val result = snapshot?.map { ds ->
                    @Suppress("UNCHECKED_CAST")
                    val map = ds.data as HashMap<String, Any?>
                    // Missing fields, or fields that are not Strings, become null instead of
                    // failing the whole snapshot.
                    val id = map["id"] as? String
                    val name = map["name"] as? String
                    val idNotification = map["idNotification"] as? String
                    val image = IdArgsSupplier.readImage(payload as String, map)
                    val slug = map["url"] as? String
                    val site = map["site"] as? String
                    AuthorDto(id, idNotification, name, site, slug, image)
                } ?: emptyList()
                (target as CallbackAdapter).invoke(result, "")
            }
            1 -> {
                val snapshot = arg as QuerySnapshot?
                val result = snapshot?.map { ds ->
                    @Suppress("UNCHECKED_CAST")
                    val map = ds.data as HashMap<String, Any?>
                    val id = map["id"] as? String
                    val name = map["name"] as? String
                    val idNotification = map["idNotification"] as? String
                    val image = IdArgsSupplier.readImage(payload as String, map)
                    val slug = map["url"] as? String
                    val site = map["site"] as? String
                    // Same field mapping as case 0, but builds TagDto instead of AuthorDto.
                    TagDto(id, idNotification, name, site, slug, image)
                } ?: emptyList()
                (target as CallbackAdapter).invoke(result, "")
            }
            2 -> {
                val idx = (arg as Number).toInt()
                // An index outside the list throws IndexOutOfBoundsException before the action
                // runs.
                val item = (payload as List<*>)[idx]
                return (target as ActionLambda).invoke(idx, item)
            }
            3 -> {
                val idx = (arg as Number).toInt()
                val item = (payload as List<*>)[idx]
                return (target as MultiActionFunction).invoke(idx, item)
            }
            4 -> {
                val scope = arg as DisposableEffectScope
                val ctx = target as Context
                val appCtx = ctx.applicationContext
                val callback = payload as ConfigurationListener
                // Registration goes on the application context, not the passed one, so it is not
                // tied to that context's lifetime. Disposing unregisters the callback there.
                appCtx.registerComponentCallbacks(callback)
                return scope.onDispose { ctx.applicationContext.unregisterComponentCallbacks(callback) }
            }
            5 -> {
                val scope = arg as DisposableEffectScope
                val ctx = target as Context
                val appCtx = ctx.applicationContext
                val callback = payload as MemoryListener
                // Same as case 4, for a memory listener.
                appCtx.registerComponentCallbacks(callback)
                return scope.onDispose { ctx.applicationContext.unregisterComponentCallbacks(callback) }
            }
            6 -> {
                // AndroidPlatformTextInputSession.startInputMethod's session initializer (compose-ui
                // internal: its InputMethodSession is built on the request, target, and closes through
                // the text input session, payload): the library's own lambda, run with the scope.
                return platformTextInputLambda("startInputMethod\$2", target, payload)(arg as CoroutineScope)
            }
            7 -> {
                // startInputMethod's cancellation handler (compose-ui internal): disposes the method
                // session (target) under its lock, closing every input connection, then the text
                // input session (payload) stops the input; the library's own lambda.
                return platformTextInputLambda("startInputMethod\$3\$1\$1", target, payload)(arg as Throwable?)
            }
            8 -> {
                @Suppress("UNUSED_VARIABLE") val cause = arg as Throwable
                // AndroidUiDispatcher.removeFrameCallback (internal to compose-ui): removal happens
                // under the same lock that guards its frame callbacks.
                target!!.javaClass.getMethod("removeFrameCallback\$ui", Choreographer.FrameCallback::class.java)
                    .invoke(target, payload as Choreographer.FrameCallback)
            }
            9 -> {
                @Suppress("UNUSED_VARIABLE") val cause = arg as Throwable
                (target as AndroidUiFrameClock).choreographer.removeFrameCallback(payload as Choreographer.FrameCallback)
            }
            10 -> {
                // WrappedComposition.setContent's lambda (compose-ui's private composition wrapper):
                // the library's own lambda class is built on the real wrapper and run with the owners.
                val lambda = Class.forName("androidx.compose.ui.platform.WrappedComposition\$setContent\$1")
                    .declaredConstructors[0].apply { isAccessible = true }
                    .newInstance(target, payload) as (Any?) -> Any?
                lambda(arg)
            }
            11 -> {
                val builder = arg as NavOptionsBuilder
                // The navigation runs without enter and exit animations.
                builder.anim {
                    enter = 0
                    exit = 0
                }
                val destination = target as NavDestination
                if (destination is NavGraph) {
                    val controller = payload as NavController
                    val current = controller.currentBackStackEntry?.destination
                    // When no destination of the graph's hierarchy is the current one, the
                    // navigation pops up to the start destination of the controller's graph,
                    // non-inclusive and saving state. Meeting the current destination leaves the
                    // pop-up settings untouched.
                    if (destination.hierarchy.none { it == current }) {
                        builder.popUpTo(controller.graph.findStartDestination().id) {
                            inclusive = false
                            saveState = true
                        }
                    }
                }
            }
            12 -> {
                val idx = (arg as Number).toInt()
                val item = (payload as List<*>)[idx]
                return (target as MultiActionFunction).invoke(idx, item)
            }
            13 -> {
                val state = arg as TextFieldValue
                val curr = target as TextFieldValue
                // Equal states skip the action, so repeating the same state does nothing.
                if (curr != state) {
                    @Suppress("UNCHECKED_CAST")
                    val action = payload as Function1<TextFieldValue, Any?>
                    action.invoke(state)
                }
            }
            14 -> {
                // CoreTextField's previewKeyEventToDeselectOnBack lambda (compose-foundation internal):
                // in Selection mode a back key-up deselects and is consumed. Built on the real state
                // and selection manager.
                @Suppress("UNCHECKED_CAST")
                val lambda = Class.forName("androidx.compose.foundation.text.CoreTextFieldKt\$previewKeyEventToDeselectOnBack\$1")
                    .declaredConstructors[0].apply { isAccessible = true }.newInstance(target, payload) as (Any?) -> Any?
                return lambda(arg)
            }
            15 -> {
                // LinksTextMeasurePolicy's placement block (compose-foundation internal): the link
                // texts (target), measured with their ranges' constraints when the policy (payload)
                // measures links, are placed at their offsets; the library's own lambda body.
                return Class.forName("androidx.compose.foundation.text.LinksTextMeasurePolicy").declaredMethods
                    .first { it.name == "measure_3p2s80s\$lambda\$0" }
                    .apply { isAccessible = true }.invoke(null, target, payload, arg as Placeable.PlacementScope)
            }
            16 -> {
                // interceptDPadAndMoveFocus's lambda (compose-foundation internal): D-pad keys of a
                // real D-pad device move focus, the centre key shows the keyboard.
                @Suppress("UNCHECKED_CAST")
                val lambda = Class.forName("androidx.compose.foundation.text.TextFieldFocusModifier_androidKt\$interceptDPadAndMoveFocus\$1")
                    .declaredConstructors[0].apply { isAccessible = true }.newInstance(target, payload) as (Any?) -> Any?
                return lambda(arg)
            }
            17 -> {
                @Suppress("UNUSED_VARIABLE") val composeScope = arg as DisposableEffectScope
                val state = target as MutableState<*>
                val state1 = payload as GestureState
                return DisposableEffectResult(8, state, state1)
            }
            18 -> {
                // TextLinkScope's link layer (compose-foundation internal): the link's shape is its
                // private shapeForRange (the visible range's path, shifted to the range's own
                // coordinates; null when links are not measured or nothing is visible), reached on the
                // real scope; with a shape the layer is clipped to it.
                val layer = arg as GraphicsLayerScope
                val shape = Class.forName("androidx.compose.foundation.text.TextLinkScope")
                    .getDeclaredMethod("shapeForRange", AnnotatedString.Range::class.java)
                    .apply { isAccessible = true }.invoke(target, payload) as Shape?
                if (shape != null) {
                    layer.shape = shape
                    layer.clip = true
                }
            }
            19 -> {
                val scope = arg as Placeable.PlacementScope
                val lmbd = target as ArrayList<*>?
                if (lmbd != null) {
                    val r = lmbd.size
                    for (i in 0 until r) {
                        val item = lmbd[i] as Pair<*, *>
                        with(scope) { (item.first as Placeable).place(item.second as IntOffset) }
                    }
                }
                val newValue = payload as ArrayList<*>?
                if (newValue != null) {
                    val r = newValue.size
                    for (i in 0 until r) {
                        val pair = newValue[i] as Pair<*, *>
                        val key = pair.first as Placeable
                        val getter = pair.second as Function0<*>?
                        val offset = if (getter != null) getter.invoke() as IntOffset else IntOffset(0, 0)
                        with(scope) { key.place(offset) }
                    }
                }
            }
            20 -> {
                // ZIndexNode's layout (its node class is reached on the real one): the placeable goes at
                // the origin with the node's z-index.
                val scope = arg as Placeable.PlacementScope
                val state = target as Placeable
                val backdropColor = payload!!.javaClass.getMethod("getZIndex").invoke(payload) as Float
                with(scope) { state.place(0, 0, backdropColor) }
            }
            21 -> {
                // NavHost's DisposableEffect(lifecycleOwner): moving to a new owner first detaches the
                // controller's observer from the old one (NavHostController.setLifecycleOwner), so it
                // is never registered on two lifecycles; the same owner is a no-op.
                val scope = arg as DisposableEffectScope
                (target as AccountWrapper).setLifecycleOwner(payload as LifecycleOwner)
                return scope.onDispose { }
            }
            22 -> {
                val scope = arg as DisposableEffectScope
                val flow = target as State<*>
                val callback = payload as EffectCallback
                return DisposableEffectResult(11, flow, callback)
            }
            23 -> {
                // AndroidViewHolder's modifier update: its layout node (internal to compose-ui, reached on
                // the real class) takes the new modifier followed by the holder's own.
                val n = arg as Modifier
                val self = n.then(payload as Modifier)
                target!!.javaClass.getMethod("setModifier", Modifier::class.java).invoke(target, self)
            }
            24 -> {
                val composeScope = arg as DisposableEffectScope
                // PopupLayout is internal to compose-ui: its public setter and updatePosition are
                // reached on the real class.
                val adapter = target!!
                adapter.javaClass.getMethod("setPositionProvider", PopupPositionProvider::class.java)
                    .invoke(adapter, payload as PopupPositionProvider)
                // The position provider is set before updatePosition() runs.
                adapter.javaClass.getMethod("updatePosition").invoke(adapter)
                return composeScope.onDispose { }
            }
            25 -> {
                val accessorName = arg as Name
                val self = target as SimpleFunctionDescriptor
                // A name match returns only this descriptor. Otherwise the class's own methods of
                // that name come first, then those of its supertypes (LazyJavaClassMemberScope's
                // private searches, reached on the real class).
                return if (self.name == accessorName) listOf(self) else {
                    val scope = payload as LazyJavaClassMemberScope
                    memberScopeSearch(scope, "searchMethodsByNameWithoutBuiltinMagic", accessorName) +
                        memberScopeSearch(scope, "searchMethodsInSupertypesWithoutBuiltinMagic", accessorName)
                }
            }
            26 -> {
                // AbstractSignatureParts.extractQualifiersFromAnnotations' forceWarning check of one
                // annotation (kotlin-reflect internal; its TypeAndDefaultQualifiers holder is
                // package-private): the library's own lambda, run on the real signature parts.
                return signaturePartsLambda("extractQualifiersFromAnnotations\$lambda\$3", target, payload, arg)
            }
            27 -> {
                // AbstractSignatureParts.toIndexed's children of one type: its type arguments paired
                // with the constructor's parameters (kotlin-reflect internal), run on the real class.
                return signaturePartsLambda("toIndexed\$lambda\$0\$0", target, payload, arg)
            }
            28 -> {
                val throwable = arg as Throwable?
                // Deferred.asListenableFuture's completion handler: the deferred's outcome goes to
                // the future's completer. On cancellation the completer cancels its future (and
                // drops its references only if that cancel took effect).
                @Suppress("UNCHECKED_CAST")
                val session = target as CallbackToFutureAdapter.Completer<Any?>
                if (throwable != null) {
                    if (throwable is CancellationException) {
                        session.setCancelled()
                    } else {
                        session.setException(throwable)
                    }
                } else {
                    // A null throwable means success, so the completed value is read from the
                    // payload.
                    session.set(completedValue(payload as Deferred<*>))
                }
            }
            else -> {
                // mouseSelection's drag step (compose-foundation): the selection observer (target;
                // MouseSelectionObserver is internal, so its onDrag is reached by its JVM name) drags to
                // the pointer's position with the adjustment (payload).
                val drawScope = arg as PointerInputChange
                val first = drawScope.position.packedValue
                val observer = Class.forName("androidx.compose.foundation.text.selection.MouseSelectionObserver")
                val adjustment = Class.forName("androidx.compose.foundation.text.selection.SelectionAdjustment")
                // The event is consumed only when the controller reports that the update took
                // effect.
                if (observer.getMethod("onDrag-3MmeM6k", Long::class.java, adjustment).invoke(target, first, payload) as Boolean) drawScope.consume()
            }
        }
        return Unit
    }
}

/** One of AndroidPlatformTextInputSession's lambda classes (compose-ui internal), built with its two captured values. */
@Suppress("UNCHECKED_CAST")
private fun platformTextInputLambda(name: String, first: Any?, second: Any?): (Any?) -> Any? =
    Class.forName("androidx.compose.ui.platform.AndroidPlatformTextInputSession\$$name")
        .declaredConstructors[0].apply { isAccessible = true }.newInstance(first, second) as (Any?) -> Any?

/** LazyJavaClassMemberScope's private method search of [name]; kotlin-reflect keeps it private. */
private fun memberScopeSearch(scope: LazyJavaClassMemberScope, method: String, name: Name): Collection<*> =
    LazyJavaClassMemberScope::class.java.getDeclaredMethod(method, Name::class.java)
        .apply { isAccessible = true }.invoke(scope, name) as Collection<*>

/** One of AbstractSignatureParts' private static lambda bodies, called with its three captured values. */
private fun signaturePartsLambda(method: String, first: Any?, second: Any?, third: Any?): Any? =
    AbstractSignatureParts::class.java.declaredMethods.first { it.name == method }
        .apply { isAccessible = true }.invoke(null, first, second, third)

/** The value of a completed deferred. */
@OptIn(ExperimentalCoroutinesApi::class)
private fun completedValue(deferred: Deferred<*>): Any? = deferred.getCompleted()
