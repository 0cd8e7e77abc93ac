/*
 * Immutable snapshot of the alerts screen, holding the followed and suggested lists, visibility
 * flags, the dialog action, the onboarding step and the user tier; updates replace it through
 * copy.
 */
package alerts

import model.PageModel
import app.content.model2.UserTier

data class UIState(
    val authors: List<PageModel>,
    val tags: List<PageModel>,
    val suggestedAuthors: List<PageModel>,
    val suggestedTags: List<PageModel>,
    val isLogged: Boolean,
    val showListAuthorButton: Boolean,
    val showListTagButton: Boolean,
    val showListDialog: FollowAction,
    val state: OnboardingStep,
    val isAuthor: Boolean,
    val userLevel: UserTier,
)
