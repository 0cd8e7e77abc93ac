package f.f.a;

/**
 * Where the second generation's edition data recover reads the edition list (EditionsNet: each
 * edition's id, name and url); the same list RestApiImpl.getEditions asks for.
 */
public final class EditionUrls {
    private EditionUrls() {
    }

    public static final String EDITIONS = "https://widgets.news.example/android/config/v2.x/v2.8/editions.js2";
}
