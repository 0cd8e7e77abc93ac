// Stand-in for the APS AdMob adapter's custom-event load state (vendor SDK, not served): kind 5 is a banner load, any other an interstitial one.
package adload;

public class AdLoadState {
    public int kind;
    public Object adHolder;
    public Object responseRecorder;
    public Object requestInfo;
    public Object renderer;
    public Object context;
    public Object listener;
    public Object serverParameter;
    public Object adLabel;
}
