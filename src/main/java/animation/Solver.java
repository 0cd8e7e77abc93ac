/*
 * Declares an evaluator over three ValueVector inputs. computeTime yields a time, evaluate and
 * evaluateEnd produce a vector for a given time, and interpolate chains computeTime into
 * evaluateEnd.
 */
package animation;

public interface Solver {
    boolean isReady();

    long computeTime(ValueVector first, ValueVector second, ValueVector third);

    ValueVector evaluate(long time, ValueVector first, ValueVector second, ValueVector third);

    ValueVector evaluateEnd(long time, ValueVector first, ValueVector second, ValueVector third);

    // evaluateEnd at the time given by computeTime
    default ValueVector interpolate(ValueVector first, ValueVector second, ValueVector third) {
        return evaluateEnd(computeTime(first, second, third), first, second, third);
    }
}
