/*
 * Game progress states, which Gson maps from JSON strings by exact constant name.
 */
package com.evsanor.dravino.android.core.puzzles.model

enum class UserGameStatus {
    Playing,
    Finished,
    Abandoned
}
