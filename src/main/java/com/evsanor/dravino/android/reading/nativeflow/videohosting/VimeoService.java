/*
 * Builds VideoInfo for Vimeo links. fastResolve derives the id and a thumbnail URL from the link
 * with no network use. requestInfo calls the public Vimeo JSON API and copies the title,
 * thumbnail, size and canonical URL from the first element of the array it returns.
 */
package com.evsanor.dravino.android.reading.nativeflow.videohosting;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.utils.file.FileUtil;

import timber.log.Timber;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Resolve data from
 *
 * https://vimeo.com/api/v2/video/{id}.json?format=json
 */
class VimeoService implements VideoService {

    /**
     * The %s is filled with the id extracted from the link.
     */
    private static final String VIMEO_PREVIEW_TEMPLATE = "https://i.vimeocdn.com/video/%s_640.jpg";

    public VimeoService() {}

    private String extractId(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    @Override
    public VideoInfo fastResolve(final String url) {
        return new VideoInfo() {
            {
                fullUrl = url;
                type = "Vimeo";
                id = extractId(url);
                previewUrl = String.format(
                    Locale.US,
                    VIMEO_PREVIEW_TEMPLATE,
                    extractId(url)
                );
            }
        };
    }

    @Override
    public VideoInfo requestInfo(String url) {
        VideoInfo info = new VideoInfo();
        info.id = extractId(url);
        info.type = "Vimeo";

        String VIMEO_URL = "https://vimeo.com/api/v2/video/" + info.id + ".json?format=json";

        try {
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(VIMEO_URL).openConnection());
            try {
                // On a non-200 status no exception is thrown, and the returned info carries only
                // id and type.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStreamReader reader = new InputStreamReader(urlConnection.getInputStream());
                    JsonElement element = new JsonParser().parse(reader);
                    FileUtil.closeStream(reader);

                    // A response that isn't an array is ignored in the same way. An empty array
                    // makes get(0) throw, and any missing field makes get(...) return null, which
                    // then fails; both end in the catch below.
                    if (element.isJsonArray()) {
                        JsonObject obj = element.getAsJsonArray().get(0).getAsJsonObject();
                        info.title = obj.get("title").getAsString();
                        info.previewUrl = obj.get("thumbnail_large").getAsString();
                        info.width = obj.get("width").getAsInt();
                        info.height = obj.get("height").getAsInt();
                        info.fullUrl = obj.get("url").getAsString();
                    }
                }
            } finally {
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            // Every failure, including network and parse errors, is logged and then rethrown
            // unchecked, so callers get an exception rather than partial info.
            Timber.e(e);
            throw new RuntimeException(e);
        }

        return info;
    }

    @Override
    public boolean test(String url) {
        // A plain substring check, so any URL containing this text anywhere matches.
        return url.contains("vimeo.com");
    }
}
