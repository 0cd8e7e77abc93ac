package com.amazon.device.ads;

/**
 * NO_ERROR is a member, so holding one of these values does not by itself mean a failure.
 */
public enum AdErrorCode {
  /** No errors occurred. */
  NO_ERROR,

  /** The ad failed to load due to a network error. */
  NETWORK_ERROR,

  /** The ad failed to load due to a network timeout. */
  NETWORK_TIMEOUT,

  /** No ad was available for the request. */
  NO_FILL,

  /** The ad failed to load due to an internal error. */
  INTERNAL_ERROR,

  /** The ad failed to load due to invalid information in the ad request. */
  REQUEST_ERROR
}
