/*
 * Defines the event built for "presentationmodechange". It takes a mode argument but keeps only
 * the payload.
 */
package com.dailymotion.player.android.sdk.webview.events

internal class PresentationModeChangeEvent(payload: String, mode: String) : PlayerEvent(payload, "presentationmodechange")
