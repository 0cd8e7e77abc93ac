/*
 * Parses an ad block from JSON into a FlowBlock holding a main Newspaper plus optional back-issue
 * newspapers. The constructor rejects unsupported or incomplete data by throwing RuntimeException.
 * Back issues are added on a best-effort basis: failures there are only logged. createNewspaper
 * returns null when any input it needs is missing, and callers treat that null as invalid or
 * skipped data.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks;

import android.text.TextUtils;

import com.google.android.libraries.places.internal.a_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.util.ArrayList;
import java.util.List;
import logging.ErrorLogger;

public class AdBlock implements FlowBlock {
    private long mId;
    /**
     * Main newspaper at index 0, followed by each valid back issue in array order.
     */
    private List<Newspaper> mItems;
    private Newspaper mNewspaper;
    private String mToken;

    public AdBlock(JsonObject json) {
        mItems = new ArrayList<>();
        mId = json.get("id").getAsLong();
        mToken = JsonHelper.getAsString(json, "token");
        JsonObject data = JsonHelper.getAsJsonObject(json, "data");
        // Only adBlockType 1 is accepted; any other value, including a missing one, throws.
        if (JsonHelper.getAsInt(data, "adBlockType") != 1) {
            throw new RuntimeException("Not supported adblock block");
        }
        String issueCid = JsonHelper.getAsString(data, "issue");
        // A null or empty issue ID rejects the whole block.
        if (TextUtils.isEmpty(issueCid)) {
            throw new RuntimeException("Invalid adblock data");
        }
        Issue issue = Issue.createFromIssueId(issueCid);
        mNewspaper = createNewspaper(issue);
        // Null here means the issue had no date or no service was available.
        if (mNewspaper == null) {
            throw new RuntimeException("Invalid adblock data");
        }
        mItems.add(mNewspaper);
        if (data.has("backIssues")) {
            // The whole loop sits in one try, so an exception from any entry stops the later
            // entries but keeps those already added.
            try {
                JsonArray backIssues = data.getAsJsonArray("backIssues");
                // A JSON null array is skipped, the same as a missing one.
                if (backIssues != null && !backIssues.isJsonNull()) {
                    for (int i = 0; i < backIssues.size(); i++) {
                        Newspaper newspaper = createNewspaper(Issue.createFromIssueId(backIssues.get(i).getAsString()));
                        if (newspaper != null) {
                            // Entries that yield no newspaper are dropped silently.
                            mItems.add(newspaper);
                        }
                    }
                }
            } catch (Throwable error) {
                ErrorLogger.log(error);
            }
        }
    }

    /**
     * Returns null when the issue is null, has no date, or a_2.f() gives no service; otherwise the
     * newspaper gets the issue's cid and date and that service's ID.
     */
    private static Newspaper createNewspaper(Issue issue) {
        if (issue == null || issue.getDate() == null) {
            return null;
        }
        Service pressService = a_2.f();
        if (pressService == null) {
            return null;
        }
        Newspaper newspaper = new Newspaper();
        newspaper.setCid(issue.getCid());
        newspaper.setServiceId(pressService.getId());
        newspaper.latestIssueDate = issue.getDate();
        return newspaper;
    }

    @Override
    public int getType() {
        return FlowBlock.TYPE_ADBLOCK;
    }

    @Override
    public long getItemId() {
        return mId;
    }

    @Override
    public String getToken() {
        return mToken;
    }

    /**
     * Returns the same list the constructor filled, not a copy.
     */
    public List<Newspaper> getItems() {
        return mItems;
    }

    public Newspaper getNewspaper() {
        return mNewspaper;
    }
}
