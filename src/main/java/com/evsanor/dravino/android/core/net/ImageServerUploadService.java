/*
 * Uploads an image to the image server in three steps chained by upload. A GET creates a file
 * entry for the content type and yields a temporary id. A multipart request then sends the stream
 * with that id in a header and yields a fileId, and a PUT commits that fileId and yields the final
 * id. The two JSON steps use JsonRequestHelper with its base URL replaced by the configured upload
 * URL, while the multipart step drives MultipartUtility over HttpURLConnection directly.
 */
package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.multipart.MultipartUtility;


import timber.log.Timber;

import io.reactivex.schedulers.Schedulers;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import io.reactivex.Single;

public class ImageServerUploadService {
    /**
     * Path values for upload, used as the request path in all three steps and as the upload
     * file-name prefix.
     */
    public static final String PROFILE_COVER = "channel-bg-images";
    public static final String ARTICLE_IMAGE = "article-images";

    private static Single<String> commitFileEntry(Service s, String path, String fileId) {
        // The form body has an empty key, e.g. fileId "abc" is sent as "=abc".
        return new JsonRequestHelper(s, path)
                .setBaseUrl(ClientConfigService.getImageServerUploadUrl())
                .setContentType("application/x-www-form-urlencoded; charset=UTF-8")
                .setRequestBody("=" + fileId)
                .put()
                .map(ImageServerUploadService::extractCommittedFileId);
    }

    private static Single<String> createFileEntry(Service s, String path, String contentType) {
        return new JsonRequestHelper(s, path)
                .setBaseUrl(ClientConfigService.getImageServerUploadUrl())
                .appendQueryParameter("contentType", contentType)
                .get()
                .map(ImageServerUploadService::extractCreatedFileId);
    }

    static String extractCommittedFileId(JsonElement jsonElement) {
        // Both extractors read the id member; a missing id makes getAsString throw inside map,
        // which becomes the Single's error.
        return jsonElement.getAsJsonObject().get("id").getAsString();
    }

    static String extractCreatedFileId(JsonElement jsonElement) {
        return jsonElement.getAsJsonObject().get("id").getAsString();
    }

    private static String extractUploadedFileId(Service s, String path, InputStream inputStream, String tempFileId, MultipartUtility.UploadListener listener) throws IOException {
        // The multipart response names its id fileId, unlike the id member read in the other two
        // steps.
        JsonObject json = doFileUpload(s, path, inputStream, tempFileId, listener);
        return json.get("fileId").getAsString();
    }

    private static JsonObject doFileUpload(Service s, final String path, InputStream inputStream, String tempFileId, MultipartUtility.UploadListener listener) throws IOException {
        MultipartUtility multipartUtility = null;
        try {
            // path is concatenated onto the configured upload URL with no separator added.
            URL url = new URL(ClientConfigService.getImageServerUploadUrl() + path);

            HashMap<String, String> headers = new HashMap<>(2);

            // X-File-Identifier carries the temporary id from createFileEntry, and ND-Access-Token
            // carries the service's online token.
            headers.put("X-File-Identifier", tempFileId);
            headers.put("ND-Access-Token", AuthService.getOnlineToken(s));

            multipartUtility = new MultipartUtility(url, true, headers);

            // The file name is path plus the current millisecond time plus .jpg whatever the
            // content type, e.g. article-images123.jpg.
            multipartUtility.addFilePart("fileToUpload", path + System.currentTimeMillis() + ".jpg", inputStream, listener);

            HttpURLConnection httpConn = multipartUtility.getConnection();
            // Reading the response code sends the request and waits for the reply.
            int responseCode = httpConn.getResponseCode();

            // Any status other than 200 logs the error stream's text and fails with an
            // IOException, which fromCallable turns into an error of upload's Single.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(httpConn.getErrorStream()));
                StringBuilder result = new StringBuilder();

                for (String line; (line = br.readLine()) != null; ) {
                    result.append(line);
                }

                Timber.Forest.tag("ImageServerUpload");
                Timber.Forest.e(result.toString());

                throw new IOException();
            }

            JsonElement cf = new JsonParser().parse(FileUtil.readStream(httpConn.getInputStream()).toString());

            return cf.getAsJsonObject();
        } finally {
            if (multipartUtility != null) {
                multipartUtility.close();
            }
        }
    }

    public static Single<String> upload(Service s, String path, String contentType, InputStream inputStream, MultipartUtility.UploadListener listener) {
        // Each flatMap starts the next step only after the previous one emits, and an error in any
        // step ends the chain; subscribeOn puts the subscription on the io scheduler.
        return createFileEntry(s, path, contentType)
                .flatMap(tempFileId -> uploadFile(s, path, inputStream, tempFileId, listener))
                .flatMap(fileId -> commitFileEntry(s, path, fileId))
                .subscribeOn(Schedulers.io());
    }

    private static Single<String> uploadFile(Service s, final String path, InputStream inputStream, String tempFileId, MultipartUtility.UploadListener listener) {
        // fromCallable defers the upload until subscription and turns its IOException into the
        // Single's error.
        Single<String> jsonResponseSingle = Single.fromCallable(
                () -> extractUploadedFileId(s, path, inputStream, tempFileId, listener));
        return jsonResponseSingle.subscribeOn(Schedulers.io());
    }
}
