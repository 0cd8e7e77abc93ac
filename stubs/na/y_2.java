// Stand-in for an internal class of Zipline (app.cash.zipline, not served; obfuscated na.y_2): the script host's endpoint, c.d its bridge, whose b is the Zipline instance.
package na;

public class y_2 {
    public Channel c;

    /** The endpoint's call channel. */
    public static class Channel {
        public Bridge d;
    }

    /** The channel's bridge to the host. */
    public static class Bridge {
        public Object b;
    }
}
