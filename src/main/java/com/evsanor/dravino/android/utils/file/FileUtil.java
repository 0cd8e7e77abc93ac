package com.evsanor.dravino.android.utils.file;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import io.reactivex.CompletableEmitter;
import timber.log.Timber;

/**
 * File and stream helpers of the kit: reading, copying, zipping and deleting.
 */
public final class FileUtil {

    private static final int BUFFER_SIZE = 8192;

    private FileUtil() {
    }

    /** The whole stream as text (UTF-8), or null when it cannot be read. The stream is closed. */
    public static StringBuilder readStream(InputStream stream) {
        if (stream == null) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[BUFFER_SIZE];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                text.append(buffer, 0, read);
            }
            return text;
        } catch (IOException e) {
            Timber.e(e);
            return null;
        }
    }

    public static void closeStream(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /** Writes the stream to the file at path, replacing it. The stream is not closed. */
    public static void streamToFile(InputStream in, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
    }

    /** Writes the text as UTF-8, replacing the file; a failed write is logged (the file is a cache). */
    public static void writeToFile(String text, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    /** Copies src to dst; an existing dst is kept unless overwrite is set. */
    public static boolean copyFile(File src, File dst, boolean overwrite) throws IOException {
        if (dst.exists() && !overwrite) {
            return false;
        }
        try (InputStream in = new FileInputStream(src)) {
            streamToFile(in, dst.getAbsolutePath());
        }
        return true;
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /** Deletes the directory with everything in it. */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * Extracts the named entries of the archive (all when names is empty) into destDir, keeping
     * their paths. Stops early once the emitter is disposed. Entries that would land outside
     * destDir are skipped.
     */
    public static void unzip(File archive, File destDir, List<String> names, boolean deleteArchive,
                             CompletableEmitter emitter) throws IOException {
        String root = destDir.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(archive)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                if (emitter != null && emitter.isDisposed()) {
                    return;
                }
                ZipEntry entry = entries.nextElement();
                if (!names.isEmpty() && !names.contains(entry.getName())) {
                    continue;
                }
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    try (InputStream in = zip.getInputStream(entry)) {
                        streamToFile(in, target.getAbsolutePath());
                    }
                }
            }
        }
        if (deleteArchive) {
            archive.delete();
        }
    }

    /** Adds the stream to the archive as one entry with the given name. */
    public static void addStream(ZipOutputStream zos, String name, InputStream in) throws IOException {
        zos.putNextEntry(new ZipEntry(name));
        copy(in, zos);
        zos.closeEntry();
    }

    /** The CRC32 of the text's UTF-8 bytes, in hex. */
    public static String computeCRC32(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return Long.toHexString(crc.getValue());
    }

    /** A size for people: "512 B", "1.5 KB", "2.3 MB", "1.1 GB". */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
