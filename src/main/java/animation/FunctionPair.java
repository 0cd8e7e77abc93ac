/*
 * Holds an immutable pair of Kotlin single-argument functions, first and second, set at
 * construction.
 */
package animation;

import kotlin.jvm.functions.Function1;

final public class FunctionPair {
    public final Function1 first;
    public final Function1 second;

    public FunctionPair(Function1 first, Function1 second) {
        this.first = first;
        this.second = second;
    }
}
