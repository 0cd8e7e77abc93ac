// Stand-in for the Amazon Publisher Services SDK's metrics context (vendor SDK, not served): device and session fields sent with a metric; none is known while no SDK runs.
package sdk;

public class SdkContext {
    public static final DeviceInfo deviceInfo = new DeviceInfo();
    public static final SessionInfo sessionInfo = new SessionInfo();
    public static String av;

    /** The device part ("di"): os, density, carrier, screen and connection fields. */
    public static class DeviceInfo {
        public String os = "android";
        public String dp;
        public String pcv;
        public String pc;
        public String ds;
        public String dt;
        public String ct;
    }

    /** The session part ("s"): config version and app id. */
    public static class SessionInfo {
        public String cv;
        public String aid;
    }
}
