package app.viewmodel

import app.dispatch2.AppUtils
import app.holder.LocalDataHolder
import app.session.SessionCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class StatefulViewModel(
    private val repository: LocalDataHolder
) : AppUtils() {

    private val loading: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Each call launches a fresh collector and returns at once, so repeated calls stack
     * collectors.
     */
    fun loadData(): MutableStateFlow<Boolean>{
        CoroutineScope(Dispatchers.IO).launch {
            repository.localDataSource.networkStatusHandler.flow.collect(SessionCollector(this@StatefulViewModel, 8))
        }
        // Hands back the same flow every time; it starts out true.
        return loading
    }

}
