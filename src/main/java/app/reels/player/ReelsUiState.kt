package app.reels.player

import app.ads4.AdsState
import app.content.model2.UserTier

/**
 * The reels screen: its items (videos with ads between them), the account and context the ads are
 * requested with, and which item is on screen ([previousIndex] -1 once the index has settled).
 */
data class ReelsUiState(
    val items: List<ReelsItem>,
    val isLoading: Boolean,
    val contextUrl: String,
    val idEpAuth: String,
    val userLevel: UserTier,
    val ads: AdsState,
    val showSkeleton: Boolean,
    val isVideoLoading: Boolean,
    val isMuted: Boolean,
    val previousIndex: Int,
    val currentIndex: Int
)
