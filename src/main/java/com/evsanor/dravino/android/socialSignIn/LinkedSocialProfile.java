package com.evsanor.dravino.android.socialSignIn;

/**
 * An outside sign-in account linked to the reader's account (profile/ExternalSystems): read by
 * Gson from the service's answer, keyed by its provider.
 */
public class LinkedSocialProfile {
    /** The sign-in provider's id, e.g. "facebook" or "library". */
    public String provider;
}
