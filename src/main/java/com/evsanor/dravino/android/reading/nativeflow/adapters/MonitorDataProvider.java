/*
 * Pages through a monitor's article feed, 20 items per request. getData requests the page that
 * follows tailToken and parses it on the computation scheduler. parseResponse then does one of two
 * things: for a non-empty page it stores the next token and hands the items to the inherited
 * convertToFlowObjectList; for an empty page it sets atEnd and emits an end marker. Requests must
 * run one after another, because each request depends on the token written by the previous
 * response.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.HomeFeedService;
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.model.Monitor;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;

import io.reactivex.schedulers.Schedulers;

public class MonitorDataProvider extends AbstractDataProvider {

    private Monitor mMonitor;

    public MonitorDataProvider(Service service, Monitor monitor) {
        super(service);
        mMonitor = monitor;
    }

    @Override
    public String getTitle() {
        // String.valueOf turns a null title into the text "null" instead of returning null.
        return String.valueOf(mMonitor.getTitle());
    }

    @Override
    public String getViewType() {
        return "profile";
    }

    @Override
    public Observable getData() {
        return HomeFeedService
                .getMonitorArticles(mService, tailToken, mMonitor.getId(), 20).hide()
                .observeOn(Schedulers.computation()).flatMap(response -> parseResponse((JsonElement) response)).toObservable();
    }

    /**
     * An empty "Articles" array ends the stream: atEnd is set and a lone EndOfStreamView is
     * emitted. A missing or non-array "Articles" value yields an IOException.
     */
    // ProviderJsonMapper's form (kind 4) of getData's flatMap lambda.
    static SingleSource parseResponse(MonitorDataProvider provider, JsonElement response) {
        // Lets the mapper call the instance parser with the provider passed in as an argument.
        return provider.parseResponse(response);
    }

    private SingleSource parseResponse(JsonElement response) {
        JsonObject json = response.getAsJsonObject();
        if (json.has("Articles")) {
            JsonElement articlesElement = json.get("Articles");
            if (articlesElement.isJsonArray()) {
                JsonArray itemsArray = articlesElement.getAsJsonArray();
                if (itemsArray.size() == 0) {
                    atEnd = true;
                    ArrayList<FlowBlock> blocks = new ArrayList<>();
                    blocks.add(new EndOfStreamView());
                    return Single.just(blocks);
                }

                // The token is stored before the items are converted, so the next getData call
                // resumes after this page.
                tailToken = json.get("Token").getAsString();

                // The items go to the inherited conversion without extra request params.
                return super.convertToFlowObjectList(itemsArray);
            }
        }
        return Single.error(new IOException("Something went wrong"));
    }
}
