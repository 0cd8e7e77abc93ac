/*
 * Holds a coach's name and lineup, tagged with the COACH role.
 */
package app.team

data class CoachItem(
    val name: String,
    val lineup: String
) : RoleEntry(MemberRole.COACH)
