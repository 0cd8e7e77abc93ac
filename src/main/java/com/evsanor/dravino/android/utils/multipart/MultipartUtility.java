package com.evsanor.dravino.android.utils.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * Uploads files as a multipart/form-data request (POST, or PUT for a replaced resource) with the
 * given headers. Parts are streamed as they are added; {@link #getConnection()} ends the body and
 * hands back the connection for its answer.
 */
public class MultipartUtility {

    private static final String LINE_FEED = "\r\n";

    private final String boundary = "===" + System.currentTimeMillis() + "===";
    private final HttpURLConnection connection;
    private final OutputStream outputStream;
    private final PrintWriter writer;
    private boolean finished;

    /** Told how many bytes of a part were just written, of its total size (0 when unknown). */
    public interface UploadListener {
        void onProgress(int bytesWritten, int totalSize);
    }

    public MultipartUtility(URL url, boolean post) throws IOException {
        this(url, post, Collections.emptyMap());
    }

    public MultipartUtility(URL url, boolean post, Map<String, String> headers) throws IOException {
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod(post ? "POST" : "PUT");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        outputStream = connection.getOutputStream();
        writer = new PrintWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8), true);
    }

    /** A file part named after the file; flush sends what is written at once. */
    public void addFilePart(String fieldName, File file, boolean flush) throws IOException {
        try (InputStream stream = new FileInputStream(file)) {
            writePart(fieldName, file.getName(), stream, (int) file.length(), null);
        }
        if (flush) {
            outputStream.flush();
        }
    }

    public void addFilePart(String fieldName, String fileName, InputStream stream, UploadListener listener)
            throws IOException {
        writePart(fieldName, fileName, stream, stream.available(), listener);
    }

    private void writePart(String fieldName, String fileName, InputStream stream, int totalSize,
                           UploadListener listener) throws IOException {
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        writer.append("--").append(boundary).append(LINE_FEED)
                .append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append('"').append(LINE_FEED)
                .append("Content-Type: ").append(contentType).append(LINE_FEED)
                .append("Content-Transfer-Encoding: binary").append(LINE_FEED)
                .append(LINE_FEED);
        writer.flush();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
            if (listener != null) {
                listener.onProgress(read, totalSize);
            }
        }
        outputStream.flush();
        writer.append(LINE_FEED);
        writer.flush();
    }

    /** Ends the request body (once) and returns the connection, to read the server's answer. */
    public HttpURLConnection getConnection() {
        if (!finished) {
            finished = true;
            writer.append("--").append(boundary).append("--").append(LINE_FEED);
            writer.close();
        }
        return connection;
    }

    public void close() {
        writer.close();
        connection.disconnect();
    }
}
