/*
 * Searches the publication catalog and turns the JSON reply into Newspaper objects. getSources
 * sends a GET ordered by rank, filtered by the query text and capped at limit, then maps the reply
 * through parseSources, which delegates to parseSourceItems.
 */
package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.catalog.Newspaper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import timber.log.Timber;
import io.reactivex.Single;

public class SourcesService {

	public static Single getSources(String text, int limit) {
		return new JsonRequestHelper(com.google.android.libraries.places.internal.a_2.f(), "catalog/publications")
				.appendQueryParameter("orderBy", "rank desc")
				.appendQueryParameter("q", text)
				.appendQueryParameter("limit", String.valueOf(limit)).get().map(SourcesService::parseSources);

	}

	public static List<Newspaper> parseSources(JsonElement response) {
		return parseSourceItems(response);
	}

	private static List<Newspaper> parseSourceItems(JsonElement response) {
		List<Newspaper> suggestions = new ArrayList<>();
		// A null response, a missing items key or a JSON null items value gives an empty list; a
		// response that is not a JSON object throws instead.
		if (response != null && response.getAsJsonObject().has("items")) {
			JsonElement itemsElement = response.getAsJsonObject().get("items");
			if (!itemsElement.isJsonNull()) {
				JsonArray items = itemsElement.getAsJsonArray();
				// The pattern has no zone, so times are read in the device's default zone.
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
						Locale.US);
				for (int i = 0; i < items.size(); i++) {
					JsonObject item = items.get(i).getAsJsonObject();
					Newspaper source = new Newspaper();
					// name and cid are read outside the try, so an item missing either one stops
					// the whole parse.
					source.setTitle(item.getAsJsonPrimitive("name").getAsString());
					source.setCid(item.getAsJsonPrimitive("cid").getAsString());
					try {
						source.latestIssueDate = format
								.parse(item.getAsJsonObject("latestIssue")
										.getAsJsonPrimitive("issueDate")
										.getAsString());
					} catch (Throwable tr) {
						// A missing latestIssue or a date that does not match the pattern is only
						// logged, and the item is still added without a latest issue date.
						Timber.e(tr);
					}
					suggestions.add(source);
				}
			}
		}
		return suggestions;
	}
}
