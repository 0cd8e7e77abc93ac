/*
 * Singleton marker value whose only behaviour is printing itself as Start.
 */
package app.state;

public final class StartState {
    public static final StartState START = new StartState();

    @Override
    public final String toString() {
        return "Start";
    }
}
