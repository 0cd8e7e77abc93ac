/*
 * Holds keys for restricted-content and sign-wall dialogs, where names differ from values, e.g.
 * SUBS_DIALOG_CONFIG_T1 reads restricted_story.
 */
package com.jalrevex.remoteconfig.data.entities

object RemoteConfigPublicKeys {
        const val SUBS_DIALOG_CONFIG_T1 = "restricted_story"
        const val SUBS_DIALOG_CONFIG_T2 = "restricted_story_t2"
        const val EXPRESS_BLOCK_DIALOG = "restricted_story_express"
        const val SUBS_WALL_GAMES = "restricted_game"
        const val SIGN_WALL_GAMES = "wall_signwall_games"
        const val WALL_SIGN_WALL = "wall_signwall"
}
