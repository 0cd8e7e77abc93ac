/*
 * Binds one String to a callback so that RxJava consumers and mappers pass it, together with each
 * emitted value, to a service handler.
 */
package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.UserSubscriptionStatus;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.usermodel.Followers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class ServiceStringCallback
    implements Consumer, Function
{

    public ServiceStringCallback(String s, int i)
    {
        kind = i;
        value = s;
    }

    @Override
    public final void accept(Object obj)
    {
        // Consumer kinds are 0 for a loaded Article, 3 and 4 for int-array counts, and any other
        // value for Followers; each call passes the stored string first.
        switch (kind)
        {
        default:
            UserService.onFollowersLoaded(value, (Followers)obj);
            return;

        case 0: // '\0'
            ArticleService.onArticleLoaded(value, (Article)obj);
            return;

        case 3: // '\003'
            SocialService.onCountsForId(value, (int[])obj);
            return;

        case 4: // '\004'
            SocialService.onCountsUpdated(value, (int[])obj);
            break;
        }
    }

    @Override
    public final Object apply(Object obj)
    {
        // Kinds 1 and 2 parse JsonElement responses, while 5, 6 and the default take a
        // UserSubscriptionStatus. Kinds 0, 3 and 4 also land in the default here, so an instance
        // built for a consumer kind maps subscription status if used as a Function.
        switch (kind)
        {
        default:
            return SubscriptionService.mapStatusResult(value, (UserSubscriptionStatus)obj);

        case 1: // '\001'
            return CommentsService.parseComments(value, (JsonElement)obj);

        case 2: // '\002'
            return ExternalSystemsService.parseExternalSystemFor(value, (JsonElement)obj);

        case 5: // '\005'
            return SubscriptionService.mapStatus(value, (UserSubscriptionStatus)obj);

        case 6: // '\006'
            return SubscriptionService.mapStatusDetails(value, (UserSubscriptionStatus)obj);
        }
    }

    public final int kind;
    public final String value;
}
