/*
 * Base for entries tagged with a MemberRole that is fixed at construction.
 */
package app.team;

public abstract class RoleEntry {
    public final MemberRole role;

    public RoleEntry(MemberRole role) {
        this.role = role;
    }
}
