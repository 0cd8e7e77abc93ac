/*
 * Implements eight callback interfaces at once, so a single class serves RxJava, billing and radio
 * call sites. Each method forwards its arguments to one static handler elsewhere in the app. Only
 * accept(Object), apply(Object) and test read kind; the other five methods ignore it and always
 * call the same handler. Kind is the only per-instance state.
 */
package com.evsanor.dravino.android.core.net;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.ResourceKt;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.repository.DefaultBookReaderRepository;
import com.evsanor.dravino.android.core.usermodel.Followers;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.iap.BillingServiceFacade;
import com.evsanor.dravino.android.mylibrary.MyLibraryController;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel;
import com.evsanor.dravino.android.radio.model.RadioArticle;
import com.evsanor.dravino.android.radio.net.RadioRepository;
import com.evsanor.dravino.android.radio.provider.RadioDataProvider;
import com.evsanor.dravino.android.radio.v2.service.BrowseTree;
import com.evsanor.dravino.android.radio.v2.ui.OnBeforeNextArticleListener;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.SmartPopupWindow;
import com.evsanor.dravino.android.reading.nativeflow.adapters.CacheDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.SearchDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;


import java.util.LinkedHashMap;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Function4;
import io.reactivex.functions.BiConsumer;
import io.reactivex.SingleTransformer;

/**
 * The kind numbers are spread across methods: 21 and 22 are consumer kinds, 9 and 10 are mapper
 * kinds, and 19 and 20 are predicate kinds, so one range of numbers covers every interface.
 */
public final class MultiCallbackAdapter
    implements Function, Consumer, ProductDetailsResponseListener, SingleTransformer, OnBeforeNextArticleListener, Function4, Predicate, BiConsumer
{

    /**
     * Kind is stored as given; a number without a case label falls to the default branch of each
     * method.
     */
    public MultiCallbackAdapter(int i)
    {
        kind = i;
    }

    // The map itself is not kept; this constructor always selects handler 6.
    public MultiCallbackAdapter(LinkedHashMap linkedhashmap)
    {
        // Kind 6 has no case label in any switch, so an instance built this way always takes the
        // default branches: collection JSON in accept, search-result parsing in apply, and the
        // collections check in test.
        kind = 6;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingresult, QueryProductDetailsResult queryproductdetailsresult)
    {
        // Ignores kind; every product-details reply from billing is passed whole to the facade,
        // whatever its result code.
        BillingServiceFacade.onProductDetailsResult(billingresult, queryproductdetailsresult);
    }

    @Override
    public final void accept(Object obj)
    {
        // Each branch does its own cast, so obj must be a Throwable for the error kinds (4, 7, 8,
        // 17, 18, 22, 26), an int array for 21, Followers for 16, and a JsonElement for any other
        // kind; a mismatch throws ClassCastException.
        switch (kind)
        {
        default:
            CollectionsDataService.onCollectionJson((JsonElement)obj);
            return;

        case 17: // '\021'
            ArticleDetailsView.onFollowError((Throwable)obj);
            return;

        case 8: // '\b'
            MyLibraryController.onUpdateError((Throwable)obj);
            return;

        case 7: // '\007'
            MyLibraryController.onLoadError((Throwable)obj);
            return;

        case 22: // '\026'
            SmartPopupWindow.onCountsError((Throwable)obj);
            return;

        case 26: // '\032'
            BaseCommentsThreadView.onCommentsError((Throwable)obj);
            return;

        case 4: // '\004'
            ServiceLocator.onInitError((Throwable)obj);
            return;

        case 21: // '\025'
            SmartPopupWindow.onCountsLoaded((int[])obj);
            return;

        case 16: // '\020'
            ArticleDetailsView.onFollowersLoaded((Followers)obj);
            return;

        case 18: // '\022'
            ArticleDetailsView.onLoadError((Throwable)obj);
            break;
        }
    }

    @Override
    public final void accept(Object obj, Object obj1)
    {
        // Takes arguments in (container, item) order, the first cast to a JsonArray and the second
        // to the element passed to addToArray; this overload ignores kind.
        CollectionsDataService.addToArray((JsonArray)obj, (JsonElement)obj1);
    }

    @Override
    public final SingleSource apply(Single a0_2_1)
    {
        // Used as a SingleTransformer; ignores kind and returns whatever RadioRepository builds
        // around the upstream Single.
        return RadioRepository.composeUpstream(a0_2_1);
    }

    @Override
    public final Object apply(Object obj)
    {
        // The error mappers (kinds 2, 3, 5, 9, 10, 11, 14, 23, 24) expect a Throwable, while 0, 1
        // and the default expect a JsonElement; kind 6, for example, parses a search result.
        switch (kind)
        {
        default:
            return SearchDataProvider.parseSearchResult((JsonElement)obj);

        case 9: // '\t'
            return OpenBookHelper.mapOpenError((Throwable)obj);

        case 1: // '\001'
            return UserService.parseUserList((JsonElement)obj);

        case 0: // '\0'
            return UserService.parseUser((JsonElement)obj);

        case 2: // '\002'
            return DefaultBookReaderRepository.mapBookError((Throwable)obj);

        case 11: // '\013'
            return PublicationDetailsViewModel.mapIssuesError((Throwable)obj);

        case 10: // '\n'
            return PublicationDetailsViewModel.mapDetailsError((Throwable)obj);

        case 24: // '\030'
            return HomeFeedDataProvider.mapFeedError((Throwable)obj);

        case 23: // '\027'
            return CacheDataProvider.mapCacheError((Throwable)obj);

        case 3: // '\003'
            return DefaultBookReaderRepository.mapBooksError((Throwable)obj);

        case 5: // '\005'
            return BillingServiceFacade.mapBillingError((Throwable)obj);

        case 14: // '\016'
            return BrowseTree.mapBrowseError((Throwable)obj);
        }
    }

    @Override
    public final Object apply(Object obj, Object obj1, Object obj2, Object obj3)
    {
        // Combines four Resource values by passing them to ResourceKt.merge in the same order; any
        // argument that is not a Resource throws ClassCastException.
        return ResourceKt.merge((Resource)obj, (Resource)obj1, (Resource)obj2, (Resource)obj3);
    }

    @Override
    public final boolean shouldPlayNextArticle(RadioArticle radioarticle1)
    {
        // Ignores kind; whether the next radio article should play is decided entirely by
        // RadioDataProvider.
        return RadioDataProvider.shouldPlayNext(radioarticle1);
    }

    @Override
    public final boolean test(Object obj)
    {
        int i = kind;
        // The cast comes before the switch, so every kind requires a ServiceAdded event.
        obj = (ServiceAdded)obj;
        // Kinds 19 and 20 run the two article-view checks; every other kind runs the collections
        // data service check.
        switch (i)
        {
        default:
            return CollectionsDataService.isServiceAddedForCollections(((ServiceAdded) (obj)));

        case 19: // '\023'
            return ArticleDetailsView.isServiceAdded(((ServiceAdded) (obj)));

        case 20: // '\024'
            return ArticleDetailsView.isServiceAddedForArticle(((ServiceAdded) (obj)));
        }
    }

    public final int kind;
}
