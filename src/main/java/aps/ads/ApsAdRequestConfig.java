/*
 * Passes the given c_2 straight to the x_2 constructor.
 */
package aps.ads;

import com.amazon.device.ads.x_2;

public final class ApsAdRequestConfig extends x_2 {
  public ApsAdRequestConfig(com.amazon.aps.ads.model.c_2 context) {
    super(context);
  }
}
