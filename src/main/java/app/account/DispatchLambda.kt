/*
 * Holds one zero-argument function whose invoke runs one of many unrelated actions, chosen by the
 * kind fixed at construction, after casting target to the type that branch expects. Some branches
 * build and return a new object, some run a side effect and return Unit, and others return a
 * computed Boolean, Float or Int. The target and kind must be passed as a matching pair, since a
 * target of the wrong type fails its cast with ClassCastException when invoke runs. Any kind above
 * 28 falls through to the final branch.
 */
package app.account

import android.content.Context
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.window.PopupLayout
import androidx.credentials.exceptions.ClearCredentialUnsupportedException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import com.nordetor.les.presentation.LES
import app.factory.LazyHolder
import app.logging.Logger2
import app.network7.ConfigStore
import app.printing.PrintOptions
import kotlin.collections.MapsKt
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.properties.ObservableProperty
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.JvmPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptionsImpl
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedPackageMemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageKt
import kotlin.reflect.jvm.internal.impl.util.collectionUtils.ScopeUtilsKt
import x0.q6_2
import x0.q8_2

/**
 * Both fields are fixed, so repeated invokes rerun the same branch, and factory kinds build a new
 * object on every call.
 */
class DispatchLambda(val target: Any?, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> { target as NavigationController; NavGraphInflater() }
        1 -> { val m = target as String; NavigationManager(m) }
        2 -> target as u2.g_2
        3 -> (target as n0.g1_2).d()
        4 -> { val m = target as d0.m1_2; n0.q2_2(m, 0f) }
        5 -> { val m = target as l3.o_2; val packed = nr.c_2.h(m.a, m.b); l3.m_2(packed) }
        6 -> gw.d_2.s(target as Context)
        7 -> { LES.start(target as LES); Unit }
        8 -> {
            val m = target as LazyHolder
            // A null cache gives null, and a non-Boolean result or any thrown Exception gives
            // false, so a log setting that is missing or malformed turns debug printing off.
            val debug = try {
                val cache = ConfigStore.iconCache
                val value = if (cache != null) MapsKt.Q("PRINT_LOGS", cache) else null
                value as? Boolean ?: false
            } catch (e: Exception) { false }
            PrintOptions(debug, m.app.value as Logger2)
        }
        9 -> { val m = target as p0.u_2; val view = m.c as View; view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
        10 -> BaseInputConnection((target as p0.a0_2).a, false)
        11 -> {
            val m = target as PopupLayout
            // True only when PopupLayout.j returns a non-null value whose e() is true and the
            // popup content size is also non-null.
            val parentComposition = PopupLayout.j(m)?.takeIf { it.e() }
            parentComposition != null && m.getPopupContentSize_bOM6tXw() != null
        }
        12 -> {
            val scope = target as JvmPackageScope
            val b = scope.b
            val property = LazyJavaPackageFragment.p[0]
            // Each value in the map from b.k is turned into a member scope, and nulls are dropped,
            // so the array can be shorter than the map.
            val binaryClasses = (StorageKt.a(b.k, property) as Map<*, *>).values
            val list = ArrayList<DeserializedPackageMemberScope>()
            for (binaryClass in binaryClasses) {
                val memberScope = scope.a.a.d.a(scope.b, binaryClass as KotlinJvmBinaryClass)
                if (memberScope != null) {
                    list.add(memberScope)
                }
            }
            ScopeUtilsKt.b(list).toTypedArray()
        }
        // Kinds 13 to 15 each fail through the target's c with the unsupported exception for their
        // operation (clear, create, get), all with the same message.
        13 -> { val m = target as nr.e_2; m.c(ClearCredentialUnsupportedException("Your device doesn't support credential manager")); Unit }
        14 -> { val m = target as x9.j_2; m.c(CreateCredentialUnsupportedException("Your device doesn't support credential manager")); Unit }
        15 -> { val m = target as q4.z_2; m.c(GetCredentialUnsupportedException("Your device doesn't support credential manager")); Unit }
        16 -> (target as l2.j_2).invoke()
        // Kinds 17 and 18 clear one field and then call m, l and k in that order before returning
        // true.
        17 -> { val ld = target as r0.p_2; ld.E = null; l2.g_2.m(ld); l2.g_2.l(ld); l2.g_2.k(ld); true }
        18 -> { val n = target as r0.s_2; n.z = null; l2.g_2.m(n); l2.g_2.l(n); l2.g_2.k(n); true }
        19 -> {
            val lg = target as r1.e_2
            // The first call creates and stores lg.q, so later calls reuse that same instance.
            val drawCacheModifier = lg.q ?: r1.l_2().also { lg.q = it }
            // c() runs before b is set, and only while b is still null, so the graphics context is
            // attached once.
            if (drawCacheModifier.b == null) {
                val graphicsContext = l2.o_2.g(lg).getGraphicsContext()
                drawCacheModifier.c()
                drawCacheModifier.b = graphicsContext
            }
            drawCacheModifier
        }
        20 -> { s0.b1_2.a; val m = target as b1.s3_2<*>; t1.d_2((m.value as t1.d_2).a) }
        21 -> { val wrapper = target as um.b_2; r9.c_2(wrapper, 1) }
        // The stored value must be a Boolean, and each call flips it, so two calls restore the
        // original.
        22 -> { val toggle = target as w0.a_2; val current = toggle.k.value as Boolean; val updated = !current; toggle.k.value = updated; Unit }
        23 -> { val target_ = target as w0.b_2; l2.g_2.k(target_); Unit }
        24 -> {
            // The result renders with a copy of the options, so the original renderer's options
            // are left as they are.
            val m = target as DescriptorRendererImpl
            val options = m.d
            val copy = DescriptorRendererOptionsImpl()
            val declaredFields = DescriptorRendererOptionsImpl::class.java.declaredFields
            for (field in declaredFields) {
                // Only instance fields holding observable options are copied
                if ((field.modifiers and 8) == 0) {
                    field.isAccessible = true
                    // Fields that do not hold an ObservableProperty keep the defaults of the new
                    // options object.
                    val property = field.get(options) as? ObservableProperty<*>
                    if (property != null) {
                        val name = field.name
                        o50.i_2.F0(name, "is", false)
                        val kClass = Reflection.a.b(DescriptorRendererOptionsImpl::class.java)
                        var capitalized = field.name
                        if (capitalized.length > 0) {
                            capitalized = Character.toUpperCase(capitalized[0]) + capitalized.substring(1)
                        }
                        PropertyReference1Impl(kClass, field.name, "get" + capitalized)
                        // The value goes into the copy through copy.q, so the copy gets its own
                        // property built from the source's value.
                        field.set(copy, copy.q(property.a))
                    }
                }
            }
            copy.l(m30.m_2.H0(copy.h(), a.a_2.J(StandardNames.FqNames.q, StandardNames.FqNames.r)))
            copy.a = true
            DescriptorRendererImpl(copy)
        }
        // Opens the private-mode preferences file from m.a, and Android returns the same instance
        // for the same name.
        25 -> { val m = target as wy.b_2; m.a.getSharedPreferences("gfk_user_preferences", Context.MODE_PRIVATE) }
        26 -> {
            val m = target as q8_2?
            val state = m?.getState()
            // A null target, a null state or a zero a.h() gives 0f, which also avoids dividing by
            // zero.
            val progress = if (state != null && state.a.h() != 0f) {
                val current = state.a
                1f - kotlin.ranges.a_2.f(current.h() - state.b.h(), current.h(), 0f) / current.h()
            } else 0f
            // The result is snapped to exactly 1f or 0f, with 0.01 as the threshold.
            if (progress > 0.01f) 1f else 0f
        }
        27 -> ((target as h0.a0_2).d.c as ParcelableSnapshotMutableIntState).h()
        28 -> { val m = target as l3.c_2; m.h0(125) }
        else -> {
            val m = target as q6_2
            // m.a runs only while m.j holds false, and a null m.a is skipped.
            if (!(m.j.value as Boolean)) { m.a?.invoke() }
            Unit
        }
    }
}
