package app.search;

import x0.n5_2;

public final class ExpiryCheck implements n5_2 {
    @Override
    public final boolean a(long j) {
        // True only when the time is strictly before now. A time equal to now does not count.
        return j < System.currentTimeMillis();
    }
}
