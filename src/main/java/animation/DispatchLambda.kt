/*
 * Packs many unrelated zero-argument actions into one Function0, where the integer kind picks
 * which branch of a single when runs against the stored target. A caller builds an instance with a
 * target and a kind, then calls invoke. Each branch casts the target to the type it expects, so a
 * mismatched pair fails with ClassCastException only when invoke runs, not at construction. The
 * branches include input-method lookups, a search through linked nodes, grouping of entries,
 * waking a recomposer, Kotlin reflection descriptor resolution, map hashing and removing a file
 * path from a shared map. Branches share no state beyond the two immutable fields, and the result
 * type varies by kind, from Unit to Boolean, Float, lists and descriptors.
 */
package animation

import android.content.Context
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import com.nordetor.sdkanalytics.manager.AnalyticsManager
import com.nordetor.sdkanalytics.provider.SDKAnalyticsProvider
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.TreeMap
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.KPropertyImpl
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KTypeParameterImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterUtilsKt
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.`GivenFunctionsMemberScope$createFakeOverrides$4`
import kotlin.reflect.jvm.internal.impl.resolve.scopes.ResolutionScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.utils.CollectionsKt
import kotlinx.coroutines.CoroutineScope

/**
 * Shared body of several no-argument lambdas; [kind] selects which one runs on [target].
 */
class DispatchLambda : Lambda<Any?>, Function0<Any?> {

    /**
     * Set once by a constructor and read only by invoke. Values 0 to 28 select an explicit branch.
     * Any other value, including the 29 set by the Function0 constructor, falls to the else
     * branch.
     */
    @JvmField
    val kind: Int

    /**
     * Object the selected branch acts on; its required runtime type depends on kind. Every branch
     * casts it to a non-null type, so a null target fails on invoke whatever the kind.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) : super(0) {
        this.kind = kind
        this.target = target
    }

    constructor(function: Function0<*>) : super(0) {
        this.kind = 29
        // The cast means a Function0 that is not also a Lambda is rejected here with
        // ClassCastException, not later in invoke.
        this.target = function as Lambda<*>
    }

    override fun invoke(): Any? {
        // Kinds without a branch of their own call the stored function and pass its result, which
        // must be an Iterable, to m30.f_2.k1.
        return when (kind) {
            0 -> j2_2.h((target as CoroutineScope).coroutineContext)
            1 -> {
                val state = target as v1_2
                val source = state.g
                // A null g still writes, storing 0L, so h is overwritten rather than left holding
                // its previous value.
                state.h = source?.g() ?: 0L
                Unit
            }
            // Looks up the input method service through the context of the view held in c. The
            // cast to View fails if c holds anything else.
            2 -> {
                ((target as com.amazon.device.ads.f1_2).c as View).context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
            }
            3 -> {
                val view = (target as a3.p0_2).a
                // Passing false creates the connection in its non-full-editor mode, in which
                // committed text reaches the view as key events rather than an editable buffer.
                BaseInputConnection(view, false)
            }
            4 -> androidx.lifecycle.h1_2.h(target as androidx.lifecycle.b2_2)
            5 -> {
                (target as b0.j_2).v.invoke()
                // Returns true no matter what v returns.
                true
            }
            6 -> {
                // Searches this node and its delegates, then its children, for the first
                // s1.e0_2 node of kind 0x400 and hands it on.
                val owner: n1.q_2 = target as b0.v0
                // Starts at the owner's node b. Each outer pass either expands the current node's
                // delegates or handles a match. Only when node becomes null does the search move
                // on to the children.
                var node: n1.q_2? = owner.b
                var branches: d1.d_2? = null
                var result = false
                while (true) {
                    val direction = s1.n_2.q
                    if (node == null) {
                        val root = owner.b
                        // The attachment check runs only on the way to the children, so a match on
                        // b itself or among its delegates is returned even when n is false.
                        if (!root.n) {
                            throw IllegalStateException("visitChildren called on an unattached node")
                        }
                        // Worklist with room for 16 entries. When root has no g child, l2.o_2.a
                        // fills it from root; otherwise that child is added directly.
                        val children = d1.d_2(arrayOfNulls<n1.q_2>(16))
                        val child = root.g
                        if (child == null) {
                            l2.o_2.a(children, root)
                        } else {
                            children.b(child)
                        }
                        search@ while (children.m()) {
                            // Each pass takes the entry at index d - 1, the most recently added
                            // one.
                            var current: n1.q_2? = children.o(children.d - 1) as n1.q_2
                            // When bit 0x400 of e is clear, current is not scanned itself. Instead
                            // l2.o_2.a(children, current) extends the worklist and the next pass
                            // begins.
                            if ((current.e and 0x400) == 0) {
                                l2.o_2.a(children, current)
                                continue
                            }
                            // Walks current and its g siblings until one has bit 0x400 in d. Only
                            // that first node is examined; the break below then ends the sibling
                            // walk, whether or not a match was found.
                            while (current != null) {
                                if ((current.d and 0x400) != 0) {
                                    var delegates: d1.d_2? = null
                                    while (current != null) {
                                        if (current is s1.e0_2) {
                                            result = if (current.K0().a) {
                                                com.bumptech.glide.f_2.K(current)
                                            } else {
                                                s1.m0_2.e(current, 7, direction)
                                            }
                                            // Leaves the child search; the break after it then
                                            // leaves the outer loop, so the first node found ends
                                            // the whole search.
                                            break@search
                                        }
                                        // Same delegate expansion as the outer loop, using its own
                                        // delegates worklist so the outer branches list is
                                        // untouched.
                                        if ((current.d and 0x400) != 0 && current is l2.p_2) {
                                            var delegate: n1.q_2? = current.p
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.d and 0x400) != 0) {
                                                    if (++count == 1) {
                                                        current = delegate
                                                    } else {
                                                        if (delegates == null) {
                                                            delegates = d1.d_2(arrayOfNulls<n1.q_2>(16))
                                                        }
                                                        if (current != null) {
                                                            delegates.b(current)
                                                            current = null
                                                        }
                                                        delegates.b(delegate)
                                                    }
                                                }
                                                delegate = delegate.g
                                            }
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        current = l2.o_2.b(delegates)
                                    }
                                    break
                                }
                                current = current.g
                            }
                        }
                        break
                    }
                    if (node !is s1.e0_2) {
                        // Only a node with bit 0x400 in d that is an l2.p_2 has its delegates in p
                        // scanned; those delegates are linked through g.
                        if ((node.d and 0x400) != 0 && node is l2.p_2) {
                            var delegate: n1.q_2? = node.p
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.d and 0x400) != 0) {
                                    // With exactly one matching delegate, the loop continues on it
                                    // without allocating. A second match pushes the held node and
                                    // every later match onto branches. Example: three matches
                                    // leave node null and put the first, second and third on
                                    // branches.
                                    if (++count == 1) {
                                        node = delegate
                                    } else {
                                        if (branches == null) {
                                            branches = d1.d_2(arrayOfNulls<n1.q_2>(16))
                                        }
                                        if (node != null) {
                                            branches.b(node)
                                            node = null
                                        }
                                        branches.b(delegate)
                                    }
                                }
                                delegate = delegate.g
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        // The next node comes from l2.o_2.b(branches). When that gives null, the
                        // following pass moves on to the children.
                        node = l2.o_2.b(branches)
                        continue
                    }
                    // K0().a picks between two handlers, and result takes whatever the chosen one
                    // returns.
                    result = if (node.K0().a) {
                        com.bumptech.glide.f_2.K(node)
                    } else {
                        s1.m0_2.e(node, 7, direction)
                    }
                    break
                }
                // Stays false when no matching node is found anywhere.
                result
            }
            7 -> {
                val state = target as b0.b2_2
                var offset: Any? = null
                // Yields a Float only when r is greater than s; the value is L0() plus r.h().
                // Otherwise the branch returns null.
                if (state.r.h() > state.s.h()) {
                    state.w.value as b0.v1_2
                    val h = state.r.h()
                    offset = (state.L0() + h).toFloat()
                }
                offset
            }
            8 -> {
                // Groups the entries by their key (with the optional object key) into lists.
                val source = target as b1.w1_2
                val size = source.a.size
                // grouped is sized to the entry count. e gives a non-negative slot for a key
                // already present and the bitwise inverse of the insertion slot otherwise. For
                // example, -4 means insert at slot 3.
                val grouped = x.n0_2<Any, Any>(size)
                val entries = source.a
                val count = entries.size
                for (index in 0 until count) {
                    val entry = entries[index] as b1.a1_2
                    var value: Any? = entry
                    // Entries with a non-null b are keyed by a b1.z0_2 built from b and a; the
                    // rest are keyed by a alone.
                    val key: Any = if (entry.b != null) b1.z0_2(entry.b, entry.a) else entry.a
                    val slot = grouped.e(key)
                    val inserting = slot < 0
                    val existing = if (inserting) null else grouped.c[slot]
                    // The first entry for a key is stored bare. The second is combined with it
                    // through a.a_2.M, and later entries are appended when the stored value is a
                    // MutableList.
                    if (existing != null) {
                        if (existing is MutableList<*>) {
                            val list = existing as MutableList<Any?>
                            // Appending changes the stored list in place, so writing it back below
                            // stores the same reference.
                            list.add(value)
                            value = list
                        } else {
                            value = a.a_2.M(existing, value)
                        }
                    }
                    if (inserting) {
                        val newSlot = slot.inv()
                        grouped.b[newSlot] = key
                        grouped.c[newSlot] = value
                    } else {
                        grouped.c[slot] = value
                    }
                }
                b1.k1_2(grouped)
            }
            9 -> {
                val recomposer = target as b1.n2_2
                // t() is read while holding b, and the shutdown check runs under the same lock.
                // The continuation is resumed only after the lock is released, so its code does
                // not run while b is held.
                val continuation = synchronized(recomposer.b) {
                    val pending = recomposer.t()
                    // Comparing with <= makes ShuttingDown, and every state ordered before it,
                    // throw instead of returning a continuation.
                    if ((recomposer.r.value as b1.g2_2) <= b1.g2_2.ShuttingDown) {
                        throw q50.j0_2.a("Recomposer shutdown; frame clock awaiter will never resume", recomposer.d)
                    }
                    pending
                }
                if (continuation != null) {
                    (continuation as q50.m_2<Unit>).resumeWith(Result.success(Unit))
                }
                Unit
            }
            10 -> {
                // Declared functions plus the fake overrides built from the supertypes' members.
                val scope = target as GivenFunctionsMemberScope
                // declared is used twice: to find declared functions that share a name with
                // inherited ones, and in the final combination with the fake overrides.
                val declared = scope.h()
                val fakeOverrides = ArrayList<Any?>(3)
                val supertypes = scope.a_7.h().a()
                val inherited = ArrayList<Any?>()
                for (type in supertypes as Iterable<KotlinType>) {
                    // Members of each supertype's scope n() are appended to inherited by
                    // m30.d_2.a0. Only CallableMemberDescriptor entries are kept below.
                    m30.d_2.a0(ResolutionScope.DefaultImpls.a(type.n(), null, 3), inherited)
                }
                val members = ArrayList<Any?>()
                for (member in inherited) {
                    if (member is CallableMemberDescriptor) {
                        members.add(member)
                    }
                }
                // Groups by name, then by whether the member is a function. LinkedHashMap keeps
                // first-seen order, so each OverridingUtil.h call sees one name and one kind, in a
                // stable order.
                val byName = LinkedHashMap<Name, MutableList<Any?>>()
                for (member in members) {
                    val memberName = (member as CallableMemberDescriptor).name
                    var group = byName[memberName]
                    if (group == null) {
                        group = ArrayList()
                        byName[memberName] = group
                    }
                    group.add(member)
                }
                for ((key, value) in byName) {
                    val byKind = LinkedHashMap<Boolean, MutableList<Any?>>()
                    for (member in value) {
                        val isFunction = (member as CallableMemberDescriptor) is FunctionDescriptor
                        var group = byKind[isFunction]
                        if (group == null) {
                            group = ArrayList()
                            byKind[isFunction] = group
                        }
                        group.add(member)
                    }
                    for ((isFunction, group) in byKind) {
                        val overridingUtil = OverridingUtil.e
                        val fromCurrent: List<Any?>
                        // Only function groups are compared against declared functions of the same
                        // name. Property groups get an empty list, so no declared function is
                        // treated as overriding an inherited property.
                        if (isFunction) {
                            val sameName = ArrayList<Any?>()
                            for (function in declared as Iterable<*>) {
                                if ((function as FunctionDescriptor).name == key) {
                                    sameName.add(function)
                                }
                            }
                            fromCurrent = sameName
                        } else {
                            fromCurrent = emptyList()
                        }
                        // Each call gets a fresh sink built over the shared fakeOverrides list and
                        // the scope.
                        val sink = `GivenFunctionsMemberScope$createFakeOverrides$4`(fakeOverrides, scope)
                        overridingUtil.h(key, group, fromCurrent, scope.a_7, sink)
                    }
                }
                // Combines the processed fakeOverrides with declared into the branch's result.
                m30.f_2.O0(CollectionsKt.b(fakeOverrides), declared as Collection<*>)
            }
            11 -> {
                val substitution = (target as TypeSubstitutor).g()
                TypeSubstitutor.e(substitution)
            }
            12 -> kotlin.reflect.jvm.internal.e0_2(target as KPackageImpl)
            13 -> {
                val property: KPropertyImpl<*> = target as KProperty0Impl<*>
                property.t(property.s(), null)
            }
            14 -> (target as KProperty1Impl<*, *>).s()
            15 -> (target as KProperty2Impl<*, *, *>).s()
            16 -> {
                // Resolves the property descriptor from its name and JVM signature.
                val property = target as KPropertyImpl<*>
                val container = property.h
                val name = property.i
                val signature = property.j
                // A signature matching the container's pattern carries an index, which is looked
                // up with container.n. Any other signature is resolved by name.
                val matcher = KDeclarationContainerImpl.c.b.matcher(signature)
                val match = if (matcher.matches()) kotlin.text.b_2(matcher, signature) else null
                val descriptor: PropertyDescriptor
                if (match != null) {
                    // Element 1 of the match values is parsed as a decimal index; for example "3"
                    // looks up container.n(3).
                    val index = match.a()[1] as String
                    descriptor = container.n(Integer.parseInt(index))
                        ?: throw KotlinReflectionInternalError("Local property #$index not found in ${container.d()}")
                } else {
                    // Otherwise the candidates are the properties named name whose
                    // RuntimeTypeMapper signature string equals signature exactly.
                    val candidates = ArrayList<PropertyDescriptor>()
                    for (candidate in container.q(Name.f(name)) as Iterable<*>) {
                        val found = candidate as PropertyDescriptor
                        if (RuntimeTypeMapper.b(found).a() == signature) {
                            candidates.add(found)
                        }
                    }
                    if (candidates.isEmpty()) {
                        throw KotlinReflectionInternalError(
                            "Property '$name' (JVM signature: $signature) not resolved in $container"
                        )
                    }
                    if (candidates.size != 1) {
                        // When several candidates match, they are grouped by visibility and sorted
                        // with the comparator from i_2(2). The group that C0 picks must hold
                        // exactly one property.
                        val byVisibility = LinkedHashMap<DescriptorVisibility, MutableList<PropertyDescriptor>>()
                        for (candidate in candidates) {
                            val visibility = candidate.visibility
                            var group = byVisibility[visibility]
                            if (group == null) {
                                group = ArrayList()
                                byVisibility[visibility] = group
                            }
                            group.add(candidate)
                        }
                        val sorted = TreeMap<DescriptorVisibility, MutableList<PropertyDescriptor>>(
                            androidx.coordinatorlayout.widget.i_2(2)
                        )
                        sorted.putAll(byVisibility)
                        val lastGroup = m30.f_2.C0(sorted.values) as List<*>
                        if (lastGroup.size != 1) {
                            // The error message lists every property of that name, one per line,
                            // or says none were found when the joined text is empty.
                            val members = m30.f_2.B0(container.q(Name.f(name)), "\n", null, null, c40.a_2.s, 30)
                            throw KotlinReflectionInternalError(
                                "Property '$name' (JVM signature: $signature) not resolved in $container:" +
                                    (if (members.length == 0) " no members found" else "\n" + members)
                            )
                        }
                        descriptor = m30.f_2.u0(lastGroup) as PropertyDescriptor
                    } else {
                        descriptor = m30.f_2.S0(candidates) as PropertyDescriptor
                    }
                }
                descriptor
            }
            17 -> {
                val upperBounds = (target as KTypeParameterImpl).b.upperBounds
                // Each upper bound of the type parameter becomes a KTypeImpl with a null second
                // argument, in the same order as upperBounds.
                val bounds = ArrayList<KTypeImpl>(m30.c_2.W(upperBounds, 10))
                for (type in upperBounds as Iterable<KotlinType>) {
                    bounds.add(KTypeImpl(type, null))
                }
                bounds
            }
            18 -> {
                val compositionLocal = m2.n1_2.f
                val node = target as d0.m2_2
                // Reads the composition local f at node and stores e0_2 of a p20.a_2 wrapper
                // around it into node.C.a.
                val current = l2.g_2.f(node, compositionLocal) as l3.c_2
                val wrapped = p20.a_2(current)
                node.C.a = e0_2(wrapped)
                Unit
            }
            19 -> {
                // Sum of key and value hashes, hashing arrays by content.
                var hash = 0
                // Follows the Map.hashCode scheme of summing one term per entry, except that array
                // values hash by content and each key hash is multiplied by 127 before the xor.
                // Keys must be Strings and values non-null, or the cast or !! throws.
                for (entry in (target as Map<*, *>).entries) {
                    val key = entry.key as String
                    val value = entry.value
                    val valueHash = when (value) {
                        is BooleanArray -> Arrays.hashCode(value)
                        is CharArray -> Arrays.hashCode(value)
                        is ByteArray -> Arrays.hashCode(value)
                        is ShortArray -> Arrays.hashCode(value)
                        is IntArray -> Arrays.hashCode(value)
                        is FloatArray -> Arrays.hashCode(value)
                        is LongArray -> Arrays.hashCode(value)
                        is DoubleArray -> Arrays.hashCode(value)
                        is Array<*> -> Arrays.hashCode(value)
                        else -> value!!.hashCode()
                    }
                    // Multiplication binds tighter than infix xor. Example: key hash 1 and
                    // IntArray [1] give 32 xor 127 = 95. Sums wrap on overflow and do not depend
                    // on entry order.
                    hash += valueHash xor key.hashCode() * 127
                }
                hash
            }
            20 -> {
                val lock = d5.w0_2.e
                val file = target as File
                // The removal from d5.w0_2.d runs while holding d5.w0_2.e, so it cannot overlap
                // other code that synchronizes on that lock.
                synchronized(lock) {
                    d5.w0_2.d.remove(file.absolutePath)
                }
                Unit
            }
            21 -> {
                (target as q50.w0_2).dispose()
                Unit
            }
            22 -> {
                val context: Context = (target as SDKAnalyticsProvider).a
                // Builds a new AnalyticsManager from the provider's context a on every invoke; no
                // instance is cached here.
                AnalyticsManager(context)
            }
            23 -> (target as e2.d_2).c
            24 -> (target as e2.g_2).K0()
            25 -> {
                val brush = target as e3.b_2
                var shader: Any? = null
                // Returns null unless d holds a value other than this constant and t1.j_2.e
                // reports false for it. Only then does b.b receive the packed value.
                if ((brush.d.value as t1.j_2).a != 9205357640488583168L) {
                    val size = brush.d
                    if (!t1.j_2.e((size.value as t1.j_2).a)) {
                        val packed = (size.value as t1.j_2).a
                        shader = brush.b.b(packed)
                    }
                }
                shader
            }
            26 -> {
                val scope = target as e50.c_2
                scope.f.e(scope.i)
            }
            27 -> TypeParameterUtilsKt.b(target as DeserializedClassDescriptor)
            28 -> {
                // Names of the supertypes' functions and properties plus the class's own.
                val scope = target as e50.g_2
                val names = HashSet<Name>()
                val classDescriptor = scope.d
                // Collects names of supertype members that are simple functions or properties.
                // Other descriptors such as classes are skipped.
                for (type in classDescriptor.o.a() as List<KotlinType>) {
                    val iterator = ResolutionScope.DefaultImpls.a(type.n(), null, 3).iterator()
                    while (iterator.hasNext()) {
                        val member = iterator.next() as DeclarationDescriptor
                        if (member !is SimpleFunctionDescriptor && member !is PropertyDescriptor) {
                            continue
                        }
                        names.add(member.name)
                    }
                }
                val classProto = classDescriptor.f
                // Adds the class's own function and property names, decoded from the proto entries
                // through the class's name resolver m.b.
                for (function in classProto.r as Iterable<ProtoBuf.Function>) {
                    names.add(NameResolverUtilKt.b(classDescriptor.m.b, function.g))
                }
                for (property in classProto.s as List<ProtoBuf.Property>) {
                    names.add(NameResolverUtilKt.b(classDescriptor.m.b, property.g))
                }
                // The HashSet drops duplicate names, and it is passed as both arguments to
                // m30.m_2.H0.
                m30.m_2.H0(names, names)
            }
            else -> m30.f_2.k1(((target as Lambda<*>) as Function0<*>).invoke() as Iterable<*>)
        }
    }
}
