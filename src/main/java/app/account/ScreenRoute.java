/*
 * CacheSource built from a CacheKey whose equality and hash defer entirely to the parent class.
 */
package app.account;

public final class ScreenRoute extends CacheSource {
    public ScreenRoute(CacheKey cacheKey) {
        super(cacheKey);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof ScreenRoute) && super.equals(obj)) {
            ScreenRoute screenRoute = (ScreenRoute) obj;
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash depends only on super.hashCode, so objects that super.equals calls equal still
        // share a hash after the multiplication by 961.
        return super.hashCode() * 961;
    }
}
