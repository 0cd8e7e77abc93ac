// Stand-in for the descriptor of Google Play services' sign-in fallback module (not served here); its picker is credentials.GoogleAccountPicker.
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.auth.api.fallback;

/**
 * Found by play-services-auth (DynamiteModule.getLocalVersion) in the app's own classes: on a device without
 * Google's Play services, Google Sign-In hands its sign-in to this module, in the app's own package.
 */
public class ModuleDescriptor {
    public static final String MODULE_ID = "com.google.android.gms.auth.api.fallback";
    public static final int MODULE_VERSION = 1;
}
