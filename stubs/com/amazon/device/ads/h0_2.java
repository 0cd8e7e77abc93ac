// Stand-in for the APS (DTB) SDK's cached bid for a custom event: the ad data, when it arrived, and whether it was used up.
package com.amazon.device.ads;

public class h0_2 {
    public Object a;
    public long b;
    public boolean c;
}
