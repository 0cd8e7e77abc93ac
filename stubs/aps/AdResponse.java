// Stand-in for the APS ad SDK's ApsAd: the ad a controller's listener callbacks are about.
package aps;

public class AdResponse {
}
