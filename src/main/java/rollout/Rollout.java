/*
 * Base type for rollout assignments. Its static setup registers RolloutAssignmentEncoder for both
 * this class and RolloutAssignment.
 */
package rollout;

import encoding.EncoderConfig;

public abstract class Rollout {
  public static final int version;

  static {
	version = 0;
	// Registers the encoder for rollout assignments.
	EncoderConfig config = new EncoderConfig();
	config.registerEncoder(Rollout.class, RolloutAssignmentEncoder.INSTANCE);
	config.registerEncoder(RolloutAssignment.class, RolloutAssignmentEncoder.INSTANCE);
  }
}
