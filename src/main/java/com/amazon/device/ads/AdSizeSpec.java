/*
 * A final DTBAdSize built directly from width, height, ad type and label.
 */
package com.amazon.device.ads;

public final class AdSizeSpec extends DTBAdSize {
  public AdSizeSpec(final int width, final int height, final AdType adType, final String label) {
    super(width, height, adType, label);
  }
}
