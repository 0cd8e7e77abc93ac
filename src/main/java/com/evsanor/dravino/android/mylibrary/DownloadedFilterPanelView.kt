/*
 * Shows a vertical list of filter entries built from a view model's item stream, and forwards a
 * tap on an entry to that model. The layout and adapter are created once at construction. bind
 * then subscribes to the model's items and lets the adapter turn the library items into filter
 * entries on the io scheduler. The result is pushed to the adapter on the main thread. The
 * subscription is dropped on detach and is recreated on reattach if a model was already bound.
 */
package com.evsanor.dravino.android.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel
import com.evsanor.dravino.android.publications.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
class DownloadedFilterPanelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var model: DownloadedViewViewModel
    private var myLibraryFilterAdapter: MyLibraryFilterAdapter? = null
    private val compositeDisposable = CompositeDisposable()

    init {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.my_library_filter_panel_view, this)
        val myLibraryFilterAdapter = MyLibraryFilterAdapter(context)
        // The listener reads model only when tapped, so it always uses the model stored by the
        // latest bind.
        myLibraryFilterAdapter.setListener { model.openItem(it.item) }
        this.myLibraryFilterAdapter = myLibraryFilterAdapter
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = myLibraryFilterAdapter
        }
    }

    private fun updateData(filters: List<Item>) {
        (findViewById<RecyclerView>(R.id.recycler_view).adapter as MyLibraryFilterAdapter).setData(filters)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detach clears the subscriptions, so an empty set here means the view was bound earlier
        // but is no longer listening; this check keeps a reattach from subscribing twice.
        if (this::model.isInitialized && compositeDisposable.size() == 0) {
            bind(model)
        }
    }

    override fun onDetachedFromWindow() {
        compositeDisposable.clear()
        super.onDetachedFromWindow()
    }

    fun bind(model: DownloadedViewViewModel) {
        // Clearing first disposes any subscription to a previously bound model.
        compositeDisposable.clear()
        this.model = model
        val filters = model.items
            .observeOn(Schedulers.io())
            .map<List<Item>> { resource ->
                myLibraryFilterAdapter?.let { adapter ->
                    adapter.filterItems(resource.data()?.filterIsInstance<MyLibraryItem>() ?: listOf())
                } ?: emptyList()
            }
            .observeOn(AndroidSchedulers.mainThread())
        val observer = LambdaObserver({ list: List<Item> -> updateData(list.toList()) }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        filters.subscribe(observer)
        compositeDisposable.add(observer)
    }

    fun setIsPopup(isPopup: Boolean) {
        (findViewById<RecyclerView>(R.id.recycler_view).adapter as MyLibraryFilterAdapter).setIsPopup(isPopup)
    }
}
