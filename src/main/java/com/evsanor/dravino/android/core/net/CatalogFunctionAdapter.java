/*
 * Wraps a Kotlin Function1 so it can be passed to RxJava as a Function, Predicate or Consumer. The
 * kind chosen at construction decides which static service helper receives the wrapped function
 * and the stream value. Each of the three interface methods reads kind on its own, so the same
 * number picks a different helper depending on which method the operator calls.
 */
package com.evsanor.dravino.android.core.net;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public final class CatalogFunctionAdapter
    implements Function, Predicate, Consumer
{

    /**
     * Kind must match the role the instance is used in: a mapping kind such as 2, if the instance
     * is used as a Consumer, lands in the favorite-removed branch.
     */
    public CatalogFunctionAdapter(Function1 function1, int i)
    {
        kind = i;
        function = function1;
    }

    @Override
    public final void accept(Object obj)
    {
        // Only kinds 12 and 14 have their own branch here; every other kind, including all the
        // mapping kinds, reaches notifyFavoriteRemoved.
        switch (kind)
        {
        default:
            PublicationFavoriteService.notifyFavoriteRemoved(function, obj);
            return;

        case 12: // '\f'
            LogsUploadService.notifyUploadResult(function, obj);
            return;

        case 14: // '\016'
            PublicationFavoriteService.notifyFavoriteAdded(function, obj);
            break;
        }
    }

    @Override
    public final Object apply(Object obj)
    {
        // Kinds 0 to 8, 10, 11, 13, 15 and 17 are listed; 9, 12, 14, 16 or any value outside these
        // goes to TrialEligibilityService.mapEligibility.
        switch (kind)
        {
        default:
            return TrialEligibilityService.mapEligibility(function, obj);

        case 0: // '\0'
            return CatalogService$getPublicationCollections$1.applyFunction(function, obj);

        case 17: // '\021'
            return PublicationFavoriteService.mapFavoriteResult(function, obj);

        case 1: // '\001'
            return CatalogService$getPublicationsWithChannel$2.applyFunction(function, obj);

        case 2: // '\002'
            return CatalogService.mapPublications(function, obj);

        case 4: // '\004'
            return CatalogService.mapChannels(function, obj);

        case 6: // '\006'
            return CatalogService.mapLanguages(function, obj);

        case 5: // '\005'
            return CatalogService.mapCountries(function, obj);

        case 3: // '\003'
            return CatalogService.mapCategories(function, obj);

        case 8: // '\b'
            return CatalogService.mapTitles(function, obj);

        case 10: // '\n'
            return CatalogService.mapCollections(function, obj);

        case 15: // '\017'
            return PublicationFavoriteService.mapFavorites(function, obj);

        case 11: // '\013'
            return ClientConfigService.applyConfigCallback(function, obj);

        case 7: // '\007'
            return CatalogService.mapRegions(function, obj);

        case 13: // '\r'
            return LogsUploadService.mapUploadResult(function, obj);
        }
    }

    @Override
    public final boolean test(Object obj)
    {
        // Ignores kind, so every instance used as a Predicate filters through
        // CatalogService.filterPublication.
        return CatalogService.filterPublication(function, obj);
    }

    public final int kind;
    public final Function1 function;
}
