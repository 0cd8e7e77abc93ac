/*
 * Fixed pace levels, each holding a percentage rate.
 */
package com.evsanor.dravino.android.radio.player.tts

enum class Pace(val value: Int) {
    SLOW(50),
    REGULAR(100),
    FAST(150),
    THE_FASTEST(200);
}
