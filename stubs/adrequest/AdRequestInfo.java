// Stand-in for the APS AdMob adapter's mediation request info (vendor SDK, not served); only its type is named.
package adrequest;

public class AdRequestInfo {
}
