/*
 * Holds shared ad bidding state in static fields, all set up once in the static initializer: fixed
 * value sets and lists, a lookup map, a cache and four lazily built values. Several fields stay
 * mutable, so other code can overwrite them at any time.
 */
package app.ads2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.newsfeed.LazyFactory;
import bp.DetailScreens;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import lazy.Lazy2;
import util.CollectionUtils;

public abstract class BidConstants {
    /**
     * Not final and not synchronized, so a reader sees whatever value was written last, with no
     * guard across threads.
     */
    public static String bidKey;
    public static long bidTime;
    public static long bidExpiry;
    public static int bidCount;
    public static final List DEFAULT_SIZES;
    public static String EMPTY_TEXT;
    public static final AdTargeting Companion;
    public static final Set FALSE_VALUES;
    public static final Lazy2 lazy1;
    public static final Lazy2 lazy4;
    /**
     * A LinkedHashMap, so iteration follows insertion order, and it has no locking of its own.
     */
    public static final LinkedHashMap cache;
    public static final Set TRUE_VALUES;
    public static List EMPTY;
    public static final Lazy2 lazy6;
    public static final Object pairMap;
    public static final List HEX_DIGITS;
    public static final Lazy2 lazy5;

    static {
        AdTargeting adTargeting = new AdTargeting();
        Companion = adTargeting;
        Set set = DetailScreens.setOf("false");
        FALSE_VALUES = set;
        TRUE_VALUES = DetailScreens.setOf("true");
        // A 900 followed by ten 10s; the next list is a 900 followed by five 20s.
        List list = CollectionUtils.listOfOrEmpty(new Integer[]{900, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10});
        List list3 = CollectionUtils.listOfOrEmpty(new Integer[]{900, 20, 20, 20, 20, 20});
        DEFAULT_SIZES = CollectionUtils.listOfOrEmpty(new List[]{list, list3});
        // Each lazy value is built from a LazyFactory told apart only by its int argument.
        lazy4 = LazyKt.b(new LazyFactory(3));
        // Digits 0 to 9 then letters a to z, thirty-six entries in order.
        HEX_DIGITS = CollectionUtils.listOfOrEmpty(new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"});
        Object mapOf = MapsKt.S(new Pair[]{new Pair("1_3211", "0u"), new Pair("1_3221", "0w"), new Pair("1_3311", "0y"), new Pair("1_3321", "10"), new Pair("1_3611", "12"), new Pair("1_3621", "14"), new Pair("1_3811", "16"), new Pair("1_3821", "18"), new Pair("1_3z11", "3u"), new Pair("1_3z21", "3w"), new Pair("1_3711", "4u"), new Pair("1_3721", "4w"), new Pair("1_3231", "4y"), new Pair("1_3331", "50"), new Pair("1_3631", "52"), new Pair("1_3731", "54"), new Pair("1_3831", "56"), new Pair("1_3z31", "58")});
        pairMap = mapOf;
        lazy1 = LazyKt.b(new LazyFactory(4));
        EMPTY = EmptyList.INSTANCE;
        lazy5 = LazyKt.b(new LazyFactory(5));
        cache = new LinkedHashMap<>();
        lazy6 = LazyKt.b(new LazyFactory(6));
        EMPTY_TEXT = "";
    }
}
