package com.alrelor.api.internal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's helpers: lenient reads of its JSON (a missing or mistyped key gives the default),
 * plain files under its base path, and zip assets.
 * The kit's own JSON files (last config, inventory, campaigns) are stored sealed by its Crypter.
 */
public final class miAPIUtils {

    private static final String LOG_TAG = "miAPIUtils";

    private miAPIUtils() {
    }

    /** The value of key as an int; 0 when missing or not a number. */
    public static int getInt(JSONObject jObj, String key) {
        return getInt(jObj, key, 0);
    }

    /** The value of key as an int; def when missing or not a number. */
    public static int getInt(JSONObject jObj, String key, int def) {
        return jObj == null ? def : jObj.optInt(key, def);
    }

    /** A decimal string as an int; 0 for null or text that is not a number. */
    public static int getInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Like getInt: 0 when missing. */
    public static int optInt(JSONObject jObj, String key) {
        return jObj == null ? 0 : jObj.optInt(key);
    }

    public static long getlong(JSONObject jObj, String key) {
        return jObj == null ? 0L : jObj.optLong(key, 0L);
    }

    public static double getDouble(JSONObject jObj, String key) {
        return jObj == null ? 0d : jObj.optDouble(key, 0d);
    }

    public static boolean getBoolean(JSONObject jObj, String key) {
        return jObj != null && jObj.optBoolean(key, false);
    }

    /** The string value of key, or null when the key is missing or JSON null. */
    public static String getString(JSONObject jObj, String key) {
        if (jObj == null || !jObj.has(key) || jObj.isNull(key)) {
            return null;
        }
        return jObj.optString(key, null);
    }

    /** As getString; with emptyAsNull an empty or blank value reads as null too. */
    public static String getString(JSONObject jObj, String key, boolean emptyAsNull) {
        String value = getString(jObj, key);
        if (emptyAsNull && value != null && value.trim().length() == 0) {
            return null;
        }
        return value;
    }

    /** The int array under key, or null when the key is missing or not an array. */
    public static int[] getIntArray(JSONObject jObj, String key) {
        JSONArray array = jObj == null ? null : jObj.optJSONArray(key);
        if (array == null) {
            return null;
        }
        int[] result = new int[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optInt(i);
        }
        return result;
    }

    public static boolean contains(int[] values, int value) {
        if (values == null) {
            return false;
        }
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /** Every occurrence of target in text replaced; null text stays null. */
    public static String replace(String text, String target, String replacement) {
        return text == null ? null : text.replace(target, replacement);
    }

    /** The path without its last extension ("a/b.zip" -> "a/b"); a dot in a folder name is kept. */
    public static String trimExtension(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(0, dot) : path;
    }

    /** An "#AARRGGBB" colour from "#RRGGBB" (or "RRGGBB") and an alpha from 0 to 1. */
    public static String getComputedColor(String color, double alpha) {
        String rgb = color.startsWith("#") ? color.substring(1) : color;
        if (rgb.length() == 8) {
            rgb = rgb.substring(2);
        }
        double clamped = Math.max(0d, Math.min(1d, alpha));
        int a = (int) Math.round(clamped * 255);
        String hex = Integer.toHexString(a).toUpperCase();
        return "#" + (hex.length() == 1 ? "0" + hex : hex) + rgb;
    }

    /** A server answer counts when it is there and its "response" code is 0. */
    public static boolean isValidResponse(JSONObject response) {
        return response != null && response.optInt("response", -1) == 0;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes the file, or the folder with all it holds; true when nothing stays at path. */
    public static boolean removeAsset(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFile(String path) {
        byte[] data = readBytes(path);
        try {
            return data == null ? null : new String(data, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** The file's bytes, or null when it cannot be read. */
    private static byte[] readBytes(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            GSLogger.error(LOG_TAG, "readFile " + path + ": " + e.getMessage());
            return null;
        } finally {
            close(in);
        }
    }

    /** Writes data over the file (its folder made if needed); false when that fails. */
    public static boolean writeFile(String path, String data) {
        if (path == null || data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            out.write(data.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            GSLogger.error(LOG_TAG, "writeFile " + path + ": " + e.getMessage());
            return false;
        } finally {
            close(out);
        }
    }

    /** The file's JSON object, or null when it is missing or not JSON. */
    public static JSONObject getJson(String path) {
        String data = readFile(path);
        if (data == null) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            GSLogger.error(LOG_TAG, "getJson " + path + ": " + e.getMessage());
            return null;
        }
    }

    /** The sealed file's JSON object, or null when it is missing, cannot be opened or is not JSON. */
    public static JSONObject getDecryptedJson(String path) {
        byte[] sealed = readBytes(path);
        if (sealed == null) {
            return null;
        }
        try {
            return new JSONObject(new String(Crypter.decrypt(sealed), "UTF-8"));
        } catch (IOException | JSONException e) {
            GSLogger.error(LOG_TAG, "getDecryptedJson " + path + ": " + e.getMessage());
            return null;
        }
    }

    /** Seals json with the kit's Crypter and writes it over the file; false when that fails. */
    public static boolean writeEncryptedJson(String path, JSONObject json) {
        if (path == null || json == null) {
            return false;
        }
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            byte[] sealed = Crypter.encrypt(json.toString().getBytes("UTF-8"));
            out = new FileOutputStream(path, false);
            out.write(sealed);
            return true;
        } catch (IOException e) {
            GSLogger.error(LOG_TAG, "writeEncryptedJson " + path + ": " + e.getMessage());
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean writeJson(String path, JSONObject json) {
        return json != null && writeFile(path, json.toString());
    }

    /**
     * Unpacks the zip at zipPath into the folder targetBase; returns how many files it wrote
     * (0 when the zip cannot be read). Entries that would land outside targetBase are skipped.
     */
    public static int extract(String zipPath, String targetBase) {
        int count = 0;
        ZipInputStream zin = null;
        try {
            File base = new File(targetBase);
            base.mkdirs();
            String basePath = base.getCanonicalPath() + File.separator;
            zin = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(base, entry.getName());
                if (!target.getCanonicalPath().startsWith(basePath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    close(out);
                }
                count++;
            }
        } catch (IOException e) {
            GSLogger.error(LOG_TAG, "extract " + zipPath + ": " + e.getMessage());
        } finally {
            close(zin);
        }
        return count;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
