/*
 * Pairs an InputMode with a Dispatcher2 in final fields that are set once at construction.
 */
package animation;

final public class InputPolicy {
    public final InputMode mode;
    public final app.dispatch6.Dispatcher2 policy;

    public InputPolicy(InputMode mode, app.dispatch6.Dispatcher2 dispatcher2) {
        this.mode = mode;
        this.policy = dispatcher2;
    }
}
