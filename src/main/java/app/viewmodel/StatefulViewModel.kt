package app.viewmodel

import app.dispatch2.AppUtils
import app.holder.LocalDataHolder
import app.session.SessionCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class StatefulViewModel(
    private val repository: LocalDataHolder
) : AppUtils() {

    internal val loading: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Each call launches a fresh collector as a child of the caller's job and returns at once; the
     * collector stops when the caller's scope is cancelled.
     */
    suspend fun loadData(): MutableStateFlow<Boolean>{
        CoroutineScope(currentCoroutineContext() + Dispatchers.IO).launch {
            repository.localDataSource.networkStatusHandler.networkState.collect(SessionCollector(this@StatefulViewModel, 8))
        }
        // Hands back the same flow every time; it starts out true.
        return loading
    }

    // AppUtils is a base that R8 merged with unrelated abstract classes (a Firebase callback, the
    // protobuf UTF-8 processor); this class is none of them, so their members are not its own
    // (the JVM would throw AbstractMethodError).
    override fun onError(error: Throwable) = throw UnsupportedOperationException("onError")

    override fun onResult(result: com.google.firebase.messaging.x_2) = throw UnsupportedOperationException("onResult")

    override fun decodeString(index: Int, bytes: ByteArray, size: Int): String = throw UnsupportedOperationException("decodeString")

    override fun encodeString(value: String, bytes: ByteArray, offset: Int, length: Int): Int = throw UnsupportedOperationException("encodeString")
}
