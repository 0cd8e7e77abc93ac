package com.evsanor.dravino.android.core

import com.evsanor.dravino.android.utils.misc.Quadruplet

/**
 * The state of data loaded from a server or a database: not asked for yet, loading, loaded or
 * failed. A state may carry the data of the state before it (a reload keeps what is shown) and
 * whether a further page can be loaded.
 */
sealed class Resource<T>(
    open val data: T?,
    val canLoadNextPage: Boolean,
    val isFromCache: Boolean,
) {
    /** For Java callers, which read the data as `data()`. */
    fun data(): T? = data

    class Uninitialized<T> : Resource<T>(null, false, false)

    class Loading<T>(
        data: T? = null,
        canLoadNextPage: Boolean = false,
        isFromCache: Boolean = false,
    ) : Resource<T>(data, canLoadNextPage, isFromCache)

    class Loaded<T> @JvmOverloads constructor(
        override val data: T,
        loadNextPage: Boolean = false,
        isFromCache: Boolean = false,
    ) : Resource<T>(data, loadNextPage, isFromCache)

    class Error<T>(
        val message: String,
        val canTryAgain: Boolean = true,
        data: T? = null,
        canLoadNextPage: Boolean = false,
        val needAuthorize: Boolean = false,
        isFromCache: Boolean = false,
    ) : Resource<T>(data, canLoadNextPage, isFromCache)

    /** Loading again, keeping the data shown so far. */
    @JvmOverloads
    fun toLoading(
        canLoadNextPage: Boolean = this.canLoadNextPage,
        isFromCache: Boolean = this.isFromCache,
    ): Loading<T> = Loading(data, canLoadNextPage, isFromCache)

    /** Failed, keeping the data shown so far unless other data is given. */
    fun toError(
        message: String,
        canTryAgain: Boolean = true,
        data: T? = this.data,
        canLoadNextPage: Boolean = false,
        needAuthorize: Boolean = false,
        isFromCache: Boolean = this.isFromCache,
    ): Error<T> = Error(message, canTryAgain, data, canLoadNextPage, needAuthorize, isFromCache)

    /** Loaded with the given data, and whether a further page can be loaded. */
    fun toLoaded(data: T, loadNextPage: Boolean = false): Loaded<T> = Loaded(data, loadNextPage)

    fun isUninitialized(): Boolean = this is Uninitialized

    /** The same state carrying other data. */
    fun <R> copyWith(data: R): Resource<R> = when (this) {
        is Uninitialized -> Uninitialized()
        is Loading -> Loading(data, canLoadNextPage, isFromCache)
        is Loaded -> Loaded(data, canLoadNextPage, isFromCache)
        is Error -> Error(message, canTryAgain, data, canLoadNextPage, needAuthorize, isFromCache)
    }
}

fun Resource<*>?.isUninitialized(): Boolean = this == null || this is Resource.Uninitialized

fun Resource<*>?.isLoading(): Boolean = this is Resource.Loading

fun Resource<*>?.isLoaded(): Boolean = this is Resource.Loaded

fun Resource<*>?.isError(): Boolean = this is Resource.Error

/** Loading again from any state; no state yet gives loading with no data. */
fun <T> Resource<T>?.toLoading(): Resource.Loading<T> = this?.toLoading() ?: Resource.Loading()

/** The data of the state; none without a state. */
val <T> Resource<T>?.data: T?
    get() = this?.data

fun <T> Resource<T>?.data(): T? = this?.data

fun Resource<*>?.hasData(): Boolean = this?.data != null

/** The states as properties; the functions above keep the JVM names Java calls. */
val Resource<*>?.isUninitialized: Boolean @JvmName("isUninitializedValue") get() = isUninitialized()
val Resource<*>?.isLoading: Boolean @JvmName("isLoadingValue") get() = isLoading()
val Resource<*>?.isLoaded: Boolean @JvmName("isLoadedValue") get() = isLoaded()
val Resource<*>?.isError: Boolean @JvmName("isErrorValue") get() = isError()
val Resource<*>?.isNotLoading: Boolean get() = !isLoading()

/** Neither loaded nor loading: a load has to be started. */
fun Resource<*>?.isNotLoadedAndNotLoading(): Boolean = !isLoaded() && !isLoading()
val Resource<*>?.isNotLoadedAndNotLoading: Boolean @JvmName("isNotLoadedAndNotLoadingValue") get() = isNotLoadedAndNotLoading()

val Resource<out Collection<*>>?.isLoadedAndNotEmpty: Boolean
    get() = this is Resource.Loaded && data.isNotEmpty()

/** The message of the first of the resources that failed. */
fun getErrorMessage(vararg resources: Resource<*>): String =
    resources.filterIsInstance<Resource.Error<*>>().firstOrNull()?.message.orEmpty()

/** A retry makes sense when every failed resource may be tried again. */
fun getErrorTryAgain(vararg resources: Resource<*>): Boolean =
    resources.filterIsInstance<Resource.Error<*>>().all { it.canTryAgain }

/**
 * The state of several resources together, by precedence Uninitialized, then Loading, then Error,
 * then Loaded: one side loading and the other failed gives Loading.
 */
private fun <R> combine(resources: List<Resource<*>>, data: () -> R): Resource<R> = when {
    resources.any { it.isUninitialized() } -> Resource.Uninitialized()
    resources.any { it.isLoading() } -> Resource.Loading()
    resources.any { it.isError() } ->
        Resource.Error(getErrorMessage(*resources.toTypedArray()), getErrorTryAgain(*resources.toTypedArray()))
    else -> Resource.Loaded(data())
}

@Suppress("UNCHECKED_CAST")
fun <A, B> Resource<A>.merge(other: Resource<B>): Resource<Pair<A, B>> =
    combine(listOf(this, other)) { Pair(this.data as A, other.data as B) }

@JvmName("mergePair")
fun <A, B> merge(first: Resource<A>, second: Resource<B>): Resource<Pair<A, B>> = first.merge(second)

@Suppress("UNCHECKED_CAST")
fun <A, B, C> merge(first: Resource<A>, second: Resource<B>, third: Resource<C>): Resource<Triple<A, B, C>> =
    combine(listOf(first, second, third)) { Triple(first.data as A, second.data as B, third.data as C) }

@Suppress("UNCHECKED_CAST")
fun <A, B, C, D> merge(
    first: Resource<A>,
    second: Resource<B>,
    third: Resource<C>,
    fourth: Resource<D>,
): Resource<Quadruplet<A, B, C, D>> =
    combine(listOf(first, second, third, fourth)) {
        Quadruplet(first.data as A, second.data as B, third.data as C, fourth.data as D)
    }
