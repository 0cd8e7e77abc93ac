// Stand-in for the APS ad SDK's ApsAdController: the listener its callbacks go to, its log tag and the ad it was last given to render (there is no ad view to show it in).
package aps.ads;

import android.content.Context;

import aps.AdResponse;
import callbacks.AdListener;

public class ImageInfo {
    public Object tag = "ApsAdController";
    public Object listener;
    public final Context context;
    public AdResponse ad;

    public ImageInfo(Context context, AdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void render(AdResponse ad) {
        this.ad = ad;
    }
}
