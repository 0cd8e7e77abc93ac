/*
 * Serves as an RxJava mapper whose kind chooses one parse step for a server response, and as a
 * consumer that reports host-resolution errors. Most kinds take a JsonElement and delegate to a
 * service-specific parser. Kinds 6, 8 and 11 take a Throwable instead, and kind 28 reads a
 * UserSubscriptionStatus.
 */
package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.UserSubscriptionStatus;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class ServiceResponseMapper
    implements Function, Consumer
{

    /**
     * Kind selects the behaviour of apply only; accept ignores it.
     */
    public ServiceResponseMapper(int i)
    {
        kind = i;
    }

    @Override
    public final void accept(Object obj)
    {
        // Every instance used as a Consumer forwards the Throwable to
        // PRHostResolver.onResolveError, whatever its kind.
        PRHostResolver.onResolveError((Throwable)obj);
    }

    @Override
    public final Object apply(Object obj)
    {
        // Kinds without a label, such as 19 or 29, use the default user-profile parse.
        switch(kind)
        {
        default:
            return UserService.parseUserProfile((JsonElement)obj);

        case 1: // '\001'
            return ArticleService.parseArticleFromArray((JsonElement)obj);

        case 2: // '\002'
            return ArticleService.parseArticle((JsonElement)obj);

        case 3: // '\003'
            return BehaviourProfilesService.findManageAction((JsonElement)obj);

        case 4: // '\004'
            return BookmarksService.readUrl((JsonElement)obj);

        case 5: // '\005'
            return CollectionsService.extractCollectionItems((JsonElement)obj);

        case 6: // '\006'
            // Kinds 6, 8 and 11 receive a Throwable; passing them a JsonElement throws
            // ClassCastException.
            return CollectionsService.emptyArray((Throwable)obj);

        case 7: // '\007'
            return CollectionsService.extractFeedItems((JsonElement)obj);

        case 8: // '\b'
            return CollectionsService.emptyFeedArray((Throwable)obj);

        case 9: // '\t'
            return ExternalSystemsService.getRequestKeyFromJson((JsonElement)obj);

        case 10: // '\n'
            return ExternalSystemsService.parseLinkedProfiles((JsonElement)obj);

        case 11: // '\013'
            return ExternalSystemsService.emptyMapOnError((Throwable)obj);

        case 12: // '\f'
            return FTSHistoryService.parseSearchHistory((JsonElement)obj);

        case 13: // '\r'
            return FTSHistoryService.parseRecommendations((JsonElement)obj);

        case 14: // '\016'
            return GiftService.extractDirectLink((JsonElement)obj);

        case 15: // '\017'
            return GiftService.parsePromoBlock((JsonElement)obj);

        case 16: // '\020'
            return HomeFeedService.parseToken((JsonElement)obj);

        case 17: // '\021'
            return ImageServerUploadService.extractCommittedFileId((JsonElement)obj);

        case 18: // '\022'
            return ImageServerUploadService.extractCreatedFileId((JsonElement)obj);

        case 20: // '\024'
            return PageSetService.parsePageSets((JsonElement)obj);

        case 21: // '\025'
            return PageSetService.parsePageSetJson((JsonElement)obj);

        case 22: // '\026'
            return SocialService.parseSocialResult((JsonElement)obj);

        case 23: // '\027'
            return SocialService.parseSocialList((JsonElement)obj);

        case 24: // '\030'
            return SocialService.parseSocialJson((JsonElement)obj);

        case 25: // '\031'
            return SourcesService.parseSources((JsonElement)obj);

        case 26: // '\032'
            return SponsorshipManagerService.parseHotZoneLocations((JsonElement)obj);

        case 27: // '\033'
            return SubscriptionService.parseLibraryProfile((JsonElement)obj);

        case 28: // '\034'
            // Boxes the primitive result so it can pass through a generic Function; this kind
            // needs a status object, not JSON.
            return Boolean.valueOf(((UserSubscriptionStatus)obj).isUnlimited());

        case 0: // '\0'
            // Makes no service call: Gson returns the element as a JsonArray and throws
            // IllegalStateException when the element is not an array.
            return ((JsonElement)obj).getAsJsonArray();
        }
    }

    public final int kind;
}
