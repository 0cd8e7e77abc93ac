package com.amazon.device.ads;

/**
 * The user's consent status.
 */
public enum ConsentStatus {
  /**
   * CONSENT_NOT_DEFINED and UNKNOWN are separate values. A check for one does not match the other.
   */
  CONSENT_NOT_DEFINED,
  EXPLICIT_YES,
  EXPLICIT_NO,
  UNKNOWN
}
