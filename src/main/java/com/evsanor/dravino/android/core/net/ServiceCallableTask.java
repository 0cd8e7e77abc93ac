/*
 * Holds the arguments for one of two deferred operations, editing a cached collection or updating
 * a favorite, and runs it when call is invoked. The constructor used fixes kind. The fields are
 * typed Object so both sets of arguments fit the same three slots.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

public final class ServiceCallableTask
    implements Callable
{

    /**
     * Sets kind 1, which reaches the default branch in call; here targetObject holds the String
     * argument.
     */
    public ServiceCallableTask(CollectionsDataService collectionsdataservice, Collection collection, String s, boolean flag)
    {
        kind = 1;
        sourceObject = collectionsdataservice;
        target = collection;
        targetObject = s;
        this.flag = flag;
    }

    /**
     * Sets kind 0; in this form targetObject holds the Service, and the flag comes first to match
     * the parameter order of updateFavorite.
     */
    public ServiceCallableTask(boolean flag, PublicationFavoriteService publicationfavoriteservice, Newspaper newspaper, Service service)
    {
        kind = 0;
        this.flag = flag;
        sourceObject = publicationfavoriteservice;
        target = newspaper;
        targetObject = service;
    }

    /**
     * Declares FileNotFoundException so that this checked failure from a delegated operation
     * passes straight to the caller.
     */
    @Override
    public final Object call() throws FileNotFoundException
    {
        switch (kind)
        {
        default:
            return CollectionsDataService.editCachedCollection((CollectionsDataService)sourceObject, (Collection)target, (String)targetObject, flag);

        case 0: // '\0'
            return PublicationFavoriteService.updateFavorite(flag, (PublicationFavoriteService)sourceObject, (Newspaper)target, (Service)targetObject);
        }
    }

    public final boolean flag;
    public final int kind;
    public final Object sourceObject;
    public final Object target;
    public final Object targetObject;
}
