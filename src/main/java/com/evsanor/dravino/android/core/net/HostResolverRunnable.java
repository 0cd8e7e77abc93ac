/*
 * Packages a PRHostResolver callback as an RxJava Action so that a stream operator can invoke it
 * later with the stored resolver.
 */
package com.evsanor.dravino.android.core.net;
import io.reactivex.functions.Action;

public final class HostResolverRunnable
    implements Action
{

    public HostResolverRunnable(PRHostResolver prhostresolver, int i)
    {
        kind = i;
        resolver = prhostresolver;
    }

    @Override
    public final void run()
    {
        // Kind 0 calls onResolveCompleted; every other kind calls onResolveFinished.
        switch (kind)
        {
        default:
            PRHostResolver.onResolveFinished(resolver);
            return;

        case 0: // '\0'
            PRHostResolver.onResolveCompleted(resolver);
            break;
        }
    }

    public final int kind;
    public final PRHostResolver resolver;
}
