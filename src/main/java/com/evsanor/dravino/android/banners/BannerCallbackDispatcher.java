/*
 * Routes many unrelated callback interfaces through one class. Each instance holds an integer
 * callbackType, a target object and a boolean flag. Each interface method forwards the call, plus
 * the flag, to a static handler on the target's class; some methods first switch on callbackType
 * to choose that handler. The fields are final, so one dispatcher can be handed to several
 * asynchronous sources. The caller must pair each type with a target of the matching class,
 * because every branch casts target without checking and a mismatch throws ClassCastException only
 * when the callback fires.
 */
package com.evsanor.dravino.android.banners;

import as.d1_2;
import as.k0_2;

import composition.f_2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.gms.common.internal.f0_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader;
import com.evsanor.dravino.android.iap.BillingServiceFacade;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.SimilarArticlesDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.CollectionsPresenter;
import com.evsanor.dravino.android.utils.misc.Quadruplet;

import e6.d0_2;

import j20.r;

import app.tasks2.c3_2;
import app.tasks2.j3_2;
import app.tasks2.m1_2;
import app.tasks2.v1_2;

import java.util.List;

import app.func.g_2;

/**
 * Implements seven interfaces, and which of them is meaningful depends on callbackType; a type
 * that a method does not list falls through to that method's default branch.
 */
public final class BannerCallbackDispatcher implements n20.d_2, g_2, j20.e_2, PurchasesResponseListener, c3_2, h6.g_2, Continuation {
    /**
     * Selects the branch in a, apply_2 and accept; onQueryPurchasesResponse, subscribe and then
     * ignore it.
     */
    public final int callbackType;
    public final Object target;
    /**
     * Passed through to every handler, and in a and then it also chooses the code path itself.
     */
    public final boolean flag;

    public BannerCallbackDispatcher(boolean flag, int callbackType, Object target) {
        this.callbackType = callbackType;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object a(v1_2 playerHolder, m1_2 playerKey, int i) {
        // Both branches call playerHolder.r with the same index and position; case 10 first maps
        // the d0_2 target through k0_2.C, while the default uses target directly as a d1_2.
        switch (this.callbackType) {
            case 10: {
                d1_2 mapped = k0_2.C((d0_2) this.target);
                boolean flag = this.flag;
                // When flag is set, index -1 and position -9223372036854775807 (Long.MIN_VALUE +
                // 1) are passed instead of values read from playerHolder.t.
                return playerHolder.r(playerKey, mapped, flag ? -1 : playerHolder.t.L(), flag ? -9223372036854775807L : playerHolder.t.getCurrentPosition());
            }
            default: {
                boolean flag = this.flag;
                int index = flag ? -1 : playerHolder.t.L();
                long currentPosition = flag ? -9223372036854775807L : playerHolder.t.getCurrentPosition();
                return playerHolder.r(playerKey, (d1_2) this.target, index, currentPosition);
            }
        }
    }

    @Override
    public final Object apply_2(Object obj) {
        // Type 2 loads the catalog for a Service, 6 maps a loaded List, and every other type
        // parses a JsonElement, so an unlisted type given other input fails with
        // ClassCastException.
        switch (this.callbackType) {
            case 2:
                return MyLibraryCatalog.loadForService((Service) obj, (MyLibraryCatalog) this.target, this.flag);
            case 6:
                return DataProvider.mapLoadedItems((DataProvider) this.target, this.flag, (List) obj);
            default:
                return CollectionsPresenter.parseCollectionsResponse((CollectionsPresenter) this.target, this.flag, (JsonElement) obj);
        }
    }

    @Override
    public void accept(Object obj) {
        // Types 0, 1, 5, 7 and 8 each go to one static handler; any other type treats obj as j3_2
        // and calls i1 on its field b with the e6.c_2 target and the flag.
        switch (this.callbackType) {
            case 0:
                TrialBannerController.dispatchBillingInfoResult((TrialBannerController) this.target, this.flag, (Quadruplet) obj);
                return;
            case 1:
                DeviceAuthorizationChecker.onServiceResolved((DeviceAuthorizationChecker) this.target, this.flag, (Service) obj);
                return;
            case 5:
                ArticleDetailsView.onArticleLoaded((ArticleDetailsView) this.target, this.flag, (Article) obj);
                return;
            case 7:
                SimilarArticlesDataProvider.onSimilarArticlesLoaded((SimilarArticlesDataProvider) this.target, this.flag, (List) obj);
                return;
            case 8:
                FlowAdapter.onDataLoaded((FlowAdapter) this.target, this.flag, (List) obj);
                return;
            default:
                j3_2 receiver = (j3_2) obj;
                e6.c_2 value = (e6.c_2) this.target;
                boolean flag = this.flag;
                receiver.b.i1(value, flag);
                return;
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // Target is cast to r whatever callbackType is, and the billing result and list are handed
        // on unchanged.
        BillingServiceFacade.onPurchasesResponse((r) this.target, this.flag, billingResult, list);
    }

    @Override
    public void subscribe(j20.c_2 emitter) {
        ResourceUrlDownloader.subscribeDownload((ResourceUrlDownloader) this.target, this.flag, (s20.d_2) emitter);
    }

    @Override
    public Object then(Task task) {
        // With flag false, the cached f_2 on the target is reused only if its remaining lifetime,
        // b + c - now, exceeds 300000 ms; e.g. b=1,000,000, c=3,600,000, now=4,200,000 leaves
        // 400,000 ms, so the cached value is returned.
        if (!this.flag) {
            ws.b_2 appCheck = (ws.b_2) this.target;
            f_2 token = appCheck.j;
            if (token != null) {
                long issuedAt = token.b;
                long validFor = token.c;
                // The getClass() result is unused; the call only throws NullPointerException if
                // field i is null.
                appCheck.i.getClass();
                if (issuedAt + validFor - System.currentTimeMillis() > 300000) {
                    // Reads j again rather than reusing token, and casts its d field to String as
                    // the text of the result.
                    f_2 cachedToken = ((ws.b_2) this.target).j;
                    f0_2.i(cachedToken);
                    return Tasks.forResult(new ws.a_2((String) cachedToken.d, null));
                }
            }
        } else {
            ((ws.b_2) this.target).getClass();
        }
        // Reached when flag is true, when nothing is cached, or when the cached value has 300000
        // ms or less left; the fixed string goes back with the exception inside a successful Task,
        // not a failed one.
        FirebaseException firebaseException = new FirebaseException("No AppCheckProvider installed.");
        return Tasks.forResult(new ws.a_2("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", firebaseException));
    }
}
