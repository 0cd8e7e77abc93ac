/*
 * Abstract s_2 subclass; its constructor always passes null to super, and Companion holds one
 * colorKey.
 */
package ads;

import com.amazon.device.ads.s_2;

public abstract class AdBase extends s_2 {
    public static final colorKey Companion = new colorKey();

    protected AdBase() {
        super(null);
    }
}
