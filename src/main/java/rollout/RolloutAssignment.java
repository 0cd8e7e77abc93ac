/*
 * Value object for one rollout assignment: rollout and variant ids, a parameter key and value, and
 * a template version. Equality, hashing and toString use all five fields, so two assignments with
 * the same data count as one in a set.
 */
package rollout;

public final class RolloutAssignment extends Rollout {

  /** The rollout id. */
  public final String rolloutId;

  /** The variant id. */
  public final String variantId;

  /** The name of the parameter. */
  public final String parameterKey;

  /** The value of the parameter. */
  public final String parameterValue;

  /** The template version. */
  public final long templateVersion;

  public RolloutAssignment(
      String rolloutId,
      String variantId,
      String parameterKey,
      String parameterValue,
      long templateVersion) {
    this.rolloutId = rolloutId;
    this.variantId = variantId;
    this.parameterKey = parameterKey;
    this.parameterValue = parameterValue;
    this.templateVersion = templateVersion;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Rollout) {
      RolloutAssignment that = (RolloutAssignment) o;
      // Strings are compared with equals on this object's fields, so a null field here would
      // throw; the version is compared as a primitive.
      return rolloutId.equals(that.rolloutId)
          && variantId.equals(that.variantId)
          && parameterKey.equals(that.parameterKey)
          && parameterValue.equals(that.parameterValue)
          && templateVersion == that.templateVersion;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Folds each field in turn: multiply the running value by 1000003, then XOR in the field's
    // hash. Field order therefore changes the result.
    int h = 1;
    h *= 1000003;
    h ^= rolloutId.hashCode();
    h *= 1000003;
    h ^= variantId.hashCode();
    h *= 1000003;
    h ^= parameterKey.hashCode();
    h *= 1000003;
    h ^= parameterValue.hashCode();
    h *= 1000003;
    // The 64-bit version is folded to 32 bits by XOR of its high and low halves; for example, 5
    // gives 0 ^ 5 = 5.
    h ^= (int) ((templateVersion >>> 32) ^ templateVersion);
    return h;
  }

  @Override
  public final String toString() {
    // Lists all five fields in declaration order inside braces.
    return "RolloutAssignment{rolloutId=" + rolloutId
        + ", variantId=" + variantId
        + ", parameterKey=" + parameterKey
        + ", parameterValue=" + parameterValue
        + ", templateVersion=" + templateVersion
        + "}";
  }

}
