/*
 * One Function1 that acts on an ArticleViewModel in one of two ways, chosen by kind. Kind 0 takes
 * a FrontPageBusiness, stores it in the page state and rebuilds the items. Any other kind takes a
 * ValueHolder, starts a CollectFlowCoroutine on the view model's dispatcher, and reports a page
 * view that carries an error event built from that holder.
 */
package app.article;

import analytics.tracking.AnalyticsTracker2;

import app.analytics2.PageViewTracker;
import app.business.FrontPageBusiness;
import app.wrapper.ValueHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import o50.j_2;

import t50.q1_2;

public final class ViewModelActionLambda implements Function1 {
    public final int kind;
    public final ArticleViewModel viewModel;

    public ViewModelActionLambda(ArticleViewModel articleViewModel, int kind) {
        this.kind = kind;
        this.viewModel = articleViewModel;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                FrontPageBusiness frontPageBusiness = (FrontPageBusiness) arg;
                ArticleViewModel articleViewModel = this.viewModel;
                articleViewModel.pageState.frontPageBusiness = frontPageBusiness;
                ArticleViewModel.buildItems(articleViewModel);
                return Unit.INSTANCE;
            default:
                ValueHolder valueHolder = (ValueHolder) arg;
                ArticleViewModel articleViewModel2 = this.viewModel;
                articleViewModel2.getClass();
                articleViewModel2.launch(articleViewModel2.dispatcher, new CollectFlowCoroutine(articleViewModel2, null));
                // The context URL comes from the current NewsCoverUiState in uiStateFlow; a null
                // URL becomes "", so sendPageView never receives null there.
                String contextUrl = ((NewsCoverUiState) ((q1_2) articleViewModel2.uiStateFlow.b).getValue()).contextUrl;
                String str = "";
                if (contextUrl == null) {
                    contextUrl = "";
                }
                ArticlePageState pageState = articleViewModel2.pageState;
                String mSectionName = pageState.mSectionName;
                // mSectionName fills both the second and the third page-view arguments, and each
                // falls back to "" when the name is null.
                String str2 = mSectionName == null ? "" : mSectionName;
                String str3 = mSectionName == null ? "" : mSectionName;
                String mParentSection = pageState.mParentSection;
                String str4 = mParentSection == null ? "" : mParentSection;
                String valueOf = String.valueOf(pageState.mSection);
                String mSectionName2 = pageState.mSectionName;
                if (mSectionName2 != null) {
                    str = mSectionName2;
                }
                // A null section name first becomes "" and then reaches j_2.Q0; whenever Q0
                // returns true for the name, "home" is handed to the error event instead.
                if (j_2.Q0(str)) {
                    str = "home";
                }
                String buildErrorEvent = AnalyticsTracker2.buildErrorEvent(articleViewModel2.analyticsManager, str, valueHolder);
                boolean stickyRequested = pageState.stickyRequested;
                // stickyRequested and the error event built just above travel in the same
                // page-view call as the section fields and the context URL.
                PageViewTracker.sendPageView(articleViewModel2.contentTracker, str2, str3, str4, valueOf, stickyRequested, contextUrl, buildErrorEvent, null, 128);
                return Unit.INSTANCE;
        }
    }
}
