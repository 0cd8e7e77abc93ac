/*
 * Adapts a three-argument follow callback to the view model. Kind 0 forwards an Int id to
 * onAlertToggled. Any other kind saves a notification subscription for a String id and passes a
 * result handler built from the same values.
 */
package alerts

import app.dispatch2.ResultHandler
import app.content.model2.ContentType

class FollowToggleHandler(
    private val viewModel: AlertsViewModel,
    private val kind: Int,
) : (ContentType, Any?, Any?) -> Unit {
    override fun invoke(type: ContentType, id: Any?, isFollowing: Any?) {
        when (kind) {
            // Each cast throws if the caller passes an id or flag of a different type.
            0 -> viewModel.onAlertToggled(type, id as Int, isFollowing as Boolean)
            else -> {
                val entityId = id as String
                val follow = isFollowing as Boolean
                // Only AUTHOR maps to "authors"; every other content type is sent as "tags".
                val kindStr = when (type) {
                    ContentType.AUTHOR -> "authors"
                    else -> "tags"
                }
                viewModel.userProfile.saveNotificationSubscription(
                    entityId,
                    kindStr,
                    follow,
                    listOf(entityId),
                    ResultHandler(viewModel, type, entityId, follow),
                )
            }
        }
    }
}
