package hashing;

/** Text joins the Glide url classes share (the url and the cache key of a thumbnail). */
public final class HashUtils {
    private HashUtils() {
    }

    /** The base url followed by the url params ("?cid=..."), as they come. */
    public static String buildUrl(String baseUrl, String params) {
        return baseUrl + params;
    }

    /** A cache key: the kind ("thumbnail") followed by the id. */
    public static String createKey(String kind, String id) {
        return kind + id;
    }
}
