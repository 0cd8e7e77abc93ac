// Stand-in for the APS ad SDK's ApsAdController: its log tag and the listener its callbacks go to.
package aps.ads;

public class ImageInfo {
    public Object tag;
    public Object listener;
}
