/*
 * Roles of team members, each carrying an int value from 0 to 2 that getValue returns.
 */
package app.team;

public enum MemberRole {
    HEADER(0),
    PLAYER(1),
    COACH(2);

    private final int value;

    private MemberRole(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
