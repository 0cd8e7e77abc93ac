/*
 * Wraps one of several blocking service calls in a Callable, whose result is whatever that call
 * returns, with the target cast to the type the selected call needs.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.Service;

import java.util.concurrent.Callable;

public final class ServiceCallable
    implements Callable
{

    public ServiceCallable(Object obj, int i)
    {
        kind = i;
        target = obj;
    }

    @Override
    public final Object call()
    {
        // Kinds 0 to 7 expect a Service target and cover authorization, bundles, bundle purchases,
        // client config and subscription status. Kinds 3, 4 and 5 are load, cached load and
        // refresh for config, and 6 and 7 are load and cached load for status. Any other kind
        // treats the target as a JsonRequestHelper.
        switch (kind)
        {
        default:
            return JsonRequestHelper.executeRequest((JsonRequestHelper)target);

        case 7: // '\007'
            return SubscriptionService.loadStatusCached((Service)target);

        case 6: // '\006'
            return SubscriptionService.loadStatus((Service)target);

        case 5: // '\005'
            return ClientConfigService.refreshConfig((Service)target);

        case 4: // '\004'
            return ClientConfigService.loadConfigCached((Service)target);

        case 3: // '\003'
            return ClientConfigService.loadConfig((Service)target);

        case 2: // '\002'
            return BundleService.loadBundlePurchases((Service)target);

        case 1: // '\001'
            return BundleService.loadBundles((Service)target);

        case 0: // '\0'
            return AuthService.authorizeService((Service)target);
        }
    }

    public final int kind;
    public final Object target;
}
