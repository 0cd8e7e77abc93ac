/*
 * Wraps a set of rollout assignments and bases equality, hashing and text on that set alone.
 */
package rollout;

import java.util.HashSet;

/** 
 * Holds the current rollout assignments.
 */
public final class RolloutsState {

  /**
   * Stored as passed, not copied, so later changes made by the caller show through here.
   */
  public final HashSet<RolloutAssignment> rolloutAssignments;

  public RolloutsState(HashSet<RolloutAssignment> rolloutAssignments) {
    this.rolloutAssignments = rolloutAssignments;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RolloutsState) {
      // Set equality ignores order: two states match when they hold equal assignments.
      return rolloutAssignments.equals(((RolloutsState) o).rolloutAssignments);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Computed as 1 times 1000003, XOR the set's hash, the same scheme RolloutAssignment uses.
    int h = 1;
    h *= 1000003;
    h ^= rolloutAssignments.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "RolloutsState{rolloutAssignments=" + rolloutAssignments + "}";
  }

}
