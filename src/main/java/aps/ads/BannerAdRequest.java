/*
 * Forwards the kind and both objects unchanged to the p0_2 constructor.
 */
package aps.ads;

import com.amazon.device.ads.p0_2;

public final class BannerAdRequest extends p0_2
{
  public BannerAdRequest(int kind, Object first, Object second)
  {
    super(kind, first, second);
  }
}
