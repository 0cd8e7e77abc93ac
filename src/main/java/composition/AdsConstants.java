/*
 * Creates two separate f1_2 instances with the same constructor argument, once, when the class
 * loads.
 */
package composition;

import com.amazon.device.ads.f1_2;

public abstract class AdsConstants {
    public static final f1_2 PRIMARY;
    public static final f1_2 SECONDARY;

    static {
        f1_2 primary = new f1_2(11);
        PRIMARY = primary;
        f1_2 secondary = new f1_2(11);
        SECONDARY = secondary;
    }
}
