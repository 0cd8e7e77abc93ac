package com.amazon.device.ads;

/** The kind of Consent Management Platform in use. */
public enum CmpType {
  CMP_NOT_DEFINED,
  GOOGLE_CMP,
  MOPUB_CMP,
  /**
   * Still a member, so existing uses compile but give a warning.
   */
  @Deprecated
  ADMOB_CMP
}
