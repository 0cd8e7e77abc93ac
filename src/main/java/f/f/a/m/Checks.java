package f.f.a.m;

import com.jalrevex.jalrevex.data.internal.editions.EditionException;

/**
 * The edition data's checks: a failed condition is an EditionException with the given message,
 * the one exception the edition lookups declare.
 */
public final class Checks {
    private Checks() {
    }

    public static void check(final boolean condition, final String message) throws EditionException {
        if (!condition) {
            throw new EditionException(message);
        }
    }
}
