/*
 * A request for one ad slot. The constructor stores the slot id and builds a Dispatcher2 bound to
 * this request. loadAd copies each entry of MediaItemHolder.settings into the request through g,
 * stores the listener, then hands the Dispatcher2 to e, so the settings are always applied before
 * e runs. createAdSize turns the adSize field into an e0_2 or d0_2 and passes it to h. Exceptions
 * in loadAd and loadPrivacySettings are logged rather than thrown.
 */
package aps.ads;

import app.dispatch2.AdFetchListener;
import app.dispatch6.Dispatcher2;
import app.ads5.ScreenContent;
import app.ui.common3.AppUtils;
import app.logging.ErrorType;
import app.logging.Severity;

import com.amazon.aps.ads.model.b_2;
import com.amazon.device.ads.a0_2;
import com.amazon.device.ads.d0_2;
import com.amazon.device.ads.e0_2;
import com.amazon.device.ads.g_2;

import java.util.HashMap;
import java.util.Map;

public final class ApsAdRequest extends a0_2 {

  public final String slotId;
  public final Dispatcher2 timeoutTask;
  public b_2 adSize;
  public AdFetchListener adFetchListener;

  public ApsAdRequest(String slotId, ApsAdRequestConfig config) {
    super(config);
    this.timeoutTask = new Dispatcher2(this, 18);
    // The result is ignored, so a null or blank id is only logged and is stored anyway.
    AdBidParser.validateArgs(slotId);
    this.slotId = slotId;
  }

  public final void loadAd(AdFetchListener apsAdFetchListener) {
    // As in the constructor, a null listener is only logged and loading continues.
    AdBidParser.validateArgs(apsAdFetchListener);
    try {
      loadPrivacySettings();
      this.adFetchListener = apsAdFetchListener;
      e(this.timeoutTask);
    } catch (RuntimeException e) {
      AppUtils.logEvent(Severity.FATAL, ErrorType.EXCEPTION, "API failure:ApsAdRequest - loadAd", e);
    }
  }

  public final void loadPrivacySettings() {
    try {
      HashMap<String, String> privacySettings = MediaItemHolder.settings;
      // An empty map skips the loop, and nothing is passed to g.
      if (privacySettings.size() > 0) {
        for (Map.Entry<String, String> next : privacySettings.entrySet()) {
          g(next.getKey(), next.getValue());
        }
      }
    } catch (RuntimeException e) {
      AppUtils.logEvent(Severity.FATAL, ErrorType.EXCEPTION, "Error in ApsAdRequest - loadPrivacySettings", e);
    }
  }

  public final void createAdSize() {
    // Both values are computed before the switch, but only the banner-style cases use them, with
    // height passed first.
    int height = ScreenContent.getHeight(this.adSize);
    int width = ScreenContent.getWidth(this.adSize);
    e0_2 adSize = null;
    switch (this.adSize) {
      case BANNER:
      case LEADERBOARD:
      case MREC:
      case BANNER_SMART:
        adSize = new e0_2(height, width, this.slotId);
        break;
      case INTERSTITIAL:
      case REWARDED_VIDEO:
        // Interstitial and rewarded video build the same request object, typed as
        // g_2.INTERSTITIAL.
        adSize = new d0_2(9999, 9999, g_2.INTERSTITIAL, this.slotId);
        break;
      case INSTREAM_VIDEO:
        // Fixed 320 and 480 are used here, not the ScreenContent values.
        adSize = new d0_2(320, 480, g_2.VIDEO, this.slotId);
        break;
      default:
        break;
    }
    // adSize stays null only through the default branch, and then h is not called.
    if (adSize != null) {
      h(adSize);
    }
  }
}
