/*
 * Builds an AdBid from a JSON bid and the ad view that will show it. createBid first calls
 * validateArgs, which returns true when input is bad, so a null bid or view yields null without
 * any parsing. The bid's height and width strings are parsed and passed to ScreenContent to look
 * up a format. When a format is found, the width and height come from that format rather than from
 * the JSON.
 */
package aps.ads;

import com.amazon.aps.ads.model.b_2;
import com.amazon.aps.ads.util.adview.ApsAdViewImpl;
import com.amazon.device.ads.g_2;

import app.ads5.ScreenContent;
import app.ui.common3.AppUtils;
import errors.ErrorType;
import errors.Severity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdBidParser {
  /**
   * Returns true, and logs the failure, when no arguments are given or any of them is null or a blank string.
   */
  public static boolean validateArgs(Object... args) {
    try {
      if (args.length == 0) {
        throw new IllegalArgumentException("Invalid parameters passed");
      }
      for (Object arg : args) {
        if (arg == null) {
          throw new IllegalArgumentException("Invalid parameters passed");
        }
        // A whitespace-only string such as "  " trims to length 0 and counts as missing.
        if ((arg instanceof String) && ((String) arg).trim().length() == 0) {
          throw new IllegalArgumentException("Invalid parameters passed");
        }
      }
      // Reached only when every argument is non-null and no string argument is blank, so false
      // here means the input passed.
      return false;
    } catch (IllegalArgumentException e) {
      AppUtils.logEvent(Severity.FATAL, ErrorType.EXCEPTION, "Invalid argument for calling the method", e);
      return true;
    }
  }

  public static AdBid createBid(JSONObject bid, ApsAdViewImpl adView) throws JSONException {
    if (validateArgs(bid, adView)) {
      return null;
    }

    // Height is passed before width, so {"height":"50","width":"320"} gives getAdFormat(DISPLAY,
    // 50, 320); a missing key throws JSONException and non-numeric text throws
    // NumberFormatException to the caller.
    b_2 adSize = ScreenContent.getAdFormat(g_2.DISPLAY,
        Integer.parseInt(bid.getString("height")),
        Integer.parseInt(bid.getString("width")));

    AdBid adBid = new AdBid();
    adBid.targeting = new HashMap();
    adBid.extras = new HashMap();
    // The -1 values remain, and adSize stays unset, when no format matches the parsed dimensions.
    adBid.width = -1;
    adBid.height = -1;

    if (adSize != null) {
      adBid.adSize = adSize;
      adBid.width = ScreenContent.getWidth(adSize);
      adBid.height = ScreenContent.getHeight(adSize);
    }

    adBid.amznBidder = bid.getString("amznbdr");
    adBid.sdkBid = bid.getJSONObject("sdkb");
    adBid.impressionUrl = bid.getString("impUrl");
    // A weak reference does not keep the view reachable, so holders of the bid must allow for it
    // being cleared.
    adBid.viewRef = new WeakReference(adView);
    return adBid;
  }
}
