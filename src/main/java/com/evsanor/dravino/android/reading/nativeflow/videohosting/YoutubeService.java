/*
 * Builds VideoInfo for YouTube links. A regex pulls the 11-character video id out of the link.
 * fastResolve fills in the id and a thumbnail URL with no network use. requestInfo queries the
 * YouTube Data API videos endpoint and reads the title and the best thumbnail from the snippet of
 * the first item. Because test accepts any URL, this service also serves as the catch-all when
 * VideoResolver finds no other match.
 */
package com.evsanor.dravino.android.reading.nativeflow.videohosting;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import timber.log.Timber;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class YoutubeService implements VideoService {

    public static final String YOUTUBE_EXTRACT_PATTERN = "^.*(?:youtu.be/|v/|/u/\\w/|embed/|watch\\?|shared\\?)\\??(?:v)?(?:ci)?=?([^#&?]*)[^$]*";
    public static final String YOU_TUBE_PREVIEW_TEMPLATE = "http://img.youtube.com/vi/%s/0.jpg";

    private final String api_key;

    public YoutubeService(Context context) {
        // Read once at construction and appended to every API request.
        api_key = context.getString(R.string.google_play_service_api_key);
    }

    private String extractId(String url) {
        // Null, blank, or non-http input skips the regex and yields an empty id.
        if (url == null || url.trim().length() <= 0 || !url.startsWith("http"))
            return "";

        // The pattern is compiled again on every call, so it is case-insensitive each time.
        Pattern pattern = Pattern.compile(YOUTUBE_EXTRACT_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (matcher.matches()) {
            String groupIndex1 = matcher.group(1);
            // A capture of any length other than 11 is rejected and the empty id is returned.
            if (groupIndex1 != null && groupIndex1.length() == 11)
                return groupIndex1;
        }
        return "";
    }

    @Override
    public VideoInfo fastResolve(final String url) {

        // No validation: an unmatched link still produces info, with an empty id built into the
        // preview URL.
        return new VideoInfo() {
            {
                fullUrl = url;
                type = "YouTube";
                id = extractId(url);
                previewUrl = String.format(
                    Locale.US,
                    YOU_TUBE_PREVIEW_TEMPLATE,
                    extractId(url)
                );
            }
        };
    }

    @Override
    public VideoInfo requestInfo(String url) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.id = extractId(url);
        videoInfo.type = "YouTube";

        // The request is sent even when the id is empty; the result then depends on what the API
        // returns.
        String YOUTUBE_URL = "https://www.googleapis.com/youtube/v3/videos?part=snippet&id=" + videoInfo.id + "&key=" + api_key;
        HttpURLConnection urlConnection;
        try {
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(YOUTUBE_URL).openConnection());
            // These headers identify the app's package name and signing certificate SHA-1, which
            // Google APIs use to check an API key restricted to Android apps.
            urlConnection.setRequestProperty("X-Android-Package", ServiceLocator.getInstance().getGeneralInfo().getPackageName());
            urlConnection.setRequestProperty("X-Android-Cert", ServiceLocator.getInstance().getGeneralInfo().getSHA1());

            JsonElement root;
            try {
                // Unlike Vimeo, a non-200 status leads to a null return, not a partly filled
                // object.
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    root = null;
                } else {
                    InputStreamReader reader = new InputStreamReader(urlConnection.getInputStream());
                    try {
                        root = new JsonParser().parse(reader);
                    } finally {
                        // The reader is closed even when parsing throws, and the connection is
                        // released before the in-memory JSON tree is read.
                        FileUtil.closeStream(reader);
                    }
                }
            } finally {
                urlConnection.disconnect();
            }

            if (root != null) {
                JsonArray array = JsonHelper.getAsJsonArray(root.getAsJsonObject(), "items");
                // A missing or empty items array means no video was found, and the method returns
                // null.
                if (array != null && array.size() > 0) {
                    JsonObject snippet = array.get(0).getAsJsonObject().getAsJsonObject("snippet");

                    videoInfo.title = snippet.get("title").getAsString();
                    //should be fullUrl without transformations
                    videoInfo.fullUrl = url;

                    // A missing thumbnails or snippet object throws here and is handled by the
                    // catch.
                    JsonObject thumbnailsObject = snippet.getAsJsonObject("thumbnails");
                    JsonObject thumbnail = null;
                    // maxres is preferred over standard. If neither exists, previewUrl, width and
                    // height keep their defaults, and the info is still returned.
                    if (thumbnailsObject.has("maxres")) {
                        thumbnail = thumbnailsObject.getAsJsonObject("maxres");
                    } else if (thumbnailsObject.has("standard")) {
                        thumbnail = thumbnailsObject.getAsJsonObject("standard");
                    }
                    if (thumbnail != null) {
                        videoInfo.previewUrl = JsonHelper.getAsString(thumbnail, "url");
                        videoInfo.width = JsonHelper.getAsInt(thumbnail, "width");
                        videoInfo.height = JsonHelper.getAsInt(thumbnail, "height");
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }

            return videoInfo;
        } catch (Exception e) {
            // Parse and network errors are logged and rethrown unchecked, so callers see either
            // null (no data) or an exception.
            Timber.e(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Because this always matches, VideoResolver must try it after every more specific service.
     */
    @Override
    public boolean test(String url) {
        // fallback service: accepts any URL
        return true;
    }
}
