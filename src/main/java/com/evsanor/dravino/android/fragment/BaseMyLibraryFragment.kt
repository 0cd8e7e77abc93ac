/*
 * Base for library screens that reacts to redownload requests posted on RxBus. Once the view
 * exists, it subscribes to MyLibraryItemRedownload events and handles them on the computation
 * scheduler: it deletes the stored item, then reopens the newspaper from the item's cid and issue
 * date. The subscription is added to the inherited CompositeDisposable, so it is cleared together
 * with the view.
 */
package com.evsanor.dravino.android.fragment

import android.os.Bundle
import android.view.View
import com.evsanor.dravino.android.core.events.MyLibraryItemRedownload
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.schedulers.Schedulers

abstract class BaseMyLibraryFragment(): BaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscription.add(
            RxBus.getDefault()
                .observerFor(MyLibraryItemRedownload::class.java)
                .observeOn(Schedulers.computation())
                .subscribe { redownload ->
                    val item = redownload.item
                    // The cid and date are read before delete, so the reopen still has them.
                    val itemCid: String = item.cid
                    val itemDate = item.issueDate
                    item.delete()
                    OpenNewspaperHelper.openNewspaper(activityAsBase, NewspaperInfo.fromCidAndDate(itemCid, itemDate))
                }
        )
    }
}
