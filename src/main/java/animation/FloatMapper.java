/*
 * Declares a single-method mapping from one float to another float.
 */
package animation;

public interface FloatMapper {
    float map(float value);
}
