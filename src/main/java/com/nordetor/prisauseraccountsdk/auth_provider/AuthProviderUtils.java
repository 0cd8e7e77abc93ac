/*
 * Exposes findIndex, which passes seed, multiplier and text straight to CommonUtils.hashMultiply.
 */
package com.nordetor.prisauseraccountsdk.auth_provider;

import app.di.CommonUtils;

public abstract class AuthProviderUtils {
    public static int findIndex(String text, int seed, int multiplier) {
        return CommonUtils.hashMultiply(seed, multiplier, text);
    }
}
