/*
 * Runs one of nineteen static calls, chosen by an integer id given at construction: eighteen
 * numbered cases and a default. This lets one class stand in for many small callbacks that need no
 * captured state. The id never changes after construction, so an instance takes the same branch
 * every time it is run.
 */
package com.evsanor.dravino.android;

import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.hotzone.domain.ApplyRadianAccessUseCase;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.net.PRHostResolver;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader;
import com.evsanor.dravino.android.newspaperview.BaseRenderView;
import com.evsanor.dravino.android.publications.vm.SearchViewModel;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsViewListenerImpl;
import com.evsanor.dravino.android.reading.nativeflow.SmartPopupWindow;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.SocialDataService;
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleVotePresenter;
import com.evsanor.dravino.android.utils.extensions.RxExtensionsKt;
import com.evsanor.dravino.common.account.Account;

public final class CleanupRunnable implements n20.a_2 {

    /**
     * Selects the branch in run. Values 0 to 17 each have their own case, and every other value,
     * negative ones included, falls to the default.
     */
    public final int id;

    public CleanupRunnable(int id) {
        this.id = id;
    }

    @Override
    public final void run() {
        // Each case ends in break, so exactly one call runs per invocation.
        switch (id) {
            case  0: NewspaperView.noOp(); break;
            case  1: NewspaperView.ignoreFavoriteResult(); break;
            case  2: NewspaperDbAdapter.close(); break;
            case  3: ApplyRadianAccessUseCase.execute(); break;
            case  4: MyLibraryCatalog.refresh(); break;
            case  5: PRHostResolver.clearCache(); break;
            case  6: PRHostResolver.reloadHosts(); break;
            case  7: ResourceUrlDownloader.cancelAll(); break;
            case  8: BaseRenderView.release(); break;
            case  9: SearchViewModel.clearSearch(); break;
            case 10: ArticleDetailsViewListenerImpl.noOp(); break;
            case 11: SmartPopupWindow.doNothing(); break;
            case 12: BaseCommentsThreadView.clearThreads(); break;
            case 13: SocialDataService.release(); break;
            case 14: OfflineActionsDataProvider.clearAll(); break;
            case 15: OfflineActionsDataProvider.sync(); break;
            case 16: ArticleVotePresenter.reset(); break;
            case 17: RxExtensionsKt.disposeAll(); break;
            // Reached for any id outside 0 to 17, for example 18 or -1, so an unexpected id calls
            // Account.clear() rather than failing.
            default: Account.clear(); break;
        }
    }
}
