/*
 * Holds a profile id string with its Followers value as plain fields.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.usermodel.Followers

class UserFollowedEvent constructor(
    val profileId: String,
    val followers: Followers
)
