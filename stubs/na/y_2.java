// Stand-in for an internal class of Zipline (obfuscated na.y_2, a name the served zipline-android 1.24.0 does not have): the script host's endpoint, c.d its bridge, whose b is the Zipline instance.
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
