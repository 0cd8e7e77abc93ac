package belromex

/**
 * The ads provider an InterstitialAdThrottle is built with; the throttle keeps it but calls none
 * of its members, so it has none here.
 */
class AdsProvider
