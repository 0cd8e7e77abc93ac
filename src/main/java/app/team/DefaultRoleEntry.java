/*
 * Concrete RoleEntry that only passes its MemberRole up to the superclass.
 */
package app.team;

public final class DefaultRoleEntry extends RoleEntry {
    public DefaultRoleEntry(MemberRole role) {
        super(role);
    }
}
