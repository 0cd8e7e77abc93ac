/*
 * Defines an AdAction subtype that is built from an ad payload string.
 */
package com.dailymotion.player.android.sdk.ads.ima

internal class AdPayloadAction(payload: String) : AdAction()
