/*
 * Loads a user's profile feed page by page and fills in missing top images before the blocks are
 * shown. getData fetches 20 items after tailToken, and parseFeed converts them or ends the stream
 * on an empty page. onDataReady runs the inherited post-processing and then fetchAdditional.
 * fetchAdditional picks a top image for each article card that lacks one and preloads that image
 * through Glide. mLayoutManager is injected by the service component in the constructor, and the
 * image step depends on it.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.net.UserService;
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfileFeedDataProvider extends AbstractDataProvider {
    
    private SimpleUserProfile mProfile;
    
    /**
     * Package-private so that the generated members injector can assign it. It is set during
     * construction by the inject call.
     */
    ArticlePreviewLayoutManager mLayoutManager;

    private final boolean mEnableProfileVerification;

    public ProfileFeedDataProvider(Service service,
                                   SimpleUserProfile profile,
                                   boolean enableProfileVerification) {
        super(service);
        mProfile = profile;
        mEnableProfileVerification = enableProfileVerification;

        // Injection runs while the object is being constructed, so mLayoutManager is set before
        // any onDataReady call can use it.
        ServiceLocator.getInstance().getServiceComponent().inject(this);
    }

    @Override
    public Observable getData() {
        // Requests 20 items after the inherited tailToken. The null argument and the verification
        // flag are passed through as given, and parsing moves to the computation scheduler.
        return UserService.getFeed(mProfile.profileId, null, mEnableProfileVerification, tailToken, 20)
                .hide()
                .observeOn(Schedulers.computation()).flatMap(response -> parseFeed((JsonElement) response)).toObservable();
    }

    @Override
    public Observable onDataReady(List<FlowBlock> data) {
        // fetchAdditional receives two lists: the original data, which it scans for cards, and the
        // blocks from the superclass step, which it returns.
        return super.onDataReady(data)
                .flatMap(blocks -> fetchAdditional(data, (List) blocks));
    }

    @Override
    public HashMap<String, String> getItemsRequestParams() {
        // Double-brace initialisation builds a new anonymous HashMap subclass on each call; it
        // holds only the profile id.
        return new HashMap<String, String>() {{
            put("socialProfileId", mProfile.profileId);
        }};
    }

    @Override
    public String getTitle() {
        return mProfile.nickname;
    }

    @Override
    public String getViewType() {
        return "profile";
    }

    private Observable fetchAdditional(List<FlowBlock> source, List<FlowBlock> result) {
        // Without a network, the image lookup and preloading are skipped and the blocks are
        // emitted as they are.
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            return Observable.just(result);
        }
        // The scan is subscribed on the Android main thread, which is where setTopImage and the
        // Glide preload calls run.
        return Observable.fromCallable(() -> preloadImages(source, result))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Changes the articles inside the source cards: each card without a top image gets the layout
     * manager's best image, so later rendering sees that image. Cards with no best image stay as
     * they are. The result list is returned untouched.
     */
    private List preloadImages(List<FlowBlock> blocks, List result) {

        for (FlowBlock b : blocks) {
            if (b instanceof ArticleCardView) {
                Article article = ((ArticleCardView) b).getArticle();
                if (article.getTopImage() == null) {
                    Image image = mLayoutManager.findBestImage(article);
                    if (image != null) {
                        article.setTopImage(image);
                        Glide.with(ServiceLocator.getInstance().getContext())
                                .load(ArticleImageLoaderFactory.createOnlineLoader(image))
                                .preload();
                    }
                }
            }
        }

        return result;
    }

    /**
     * The empty, token and error handling here matches the monitor feed. This method reads
     * "FeedItems" and forwards the profile request params.
     */
    // ProviderJsonMapper's form (kind 5) of the parseFeed flatMap lambda.
    static SingleSource parseResponse(ProfileFeedDataProvider provider, JsonElement response) {
        // Lets the mapper call the instance parser with the provider passed in as an argument.
        return provider.parseFeed(response);
    }

    private SingleSource parseFeed(JsonElement response) {
        JsonObject json = response.getAsJsonObject();
        if (json.has("FeedItems")) {
            JsonElement articlesElement = json.get("FeedItems");
            if (articlesElement.isJsonArray()) {
                JsonArray itemsArray = articlesElement.getAsJsonArray();
                if (itemsArray.size() == 0) {
                    atEnd = true;
                    ArrayList<FlowBlock> blocks = new ArrayList<>();
                    blocks.add(new EndOfStreamView());
                    return Single.just(blocks);
                }

                // The next page's token is stored only when the page has items. An empty page
                // keeps the old token and sets atEnd.
                tailToken = json.get("Token").getAsString();
                return super.convertToFlowObjectList(itemsArray, getItemsRequestParams());
            }
        }
        return Single.error(new IOException("Something went wrong"));
    }
}
