package animation;

/**
 * Companion of CurveSegments: no members of its own; CurveSegments.Companion is its single instance.
 */
public final class EventUiState {
}
