/*
 * Exposes one shared CoroutineJob instance as the static Companion field.
 */
package animation;

public abstract class Defaults {
    public static final CoroutineJob Companion = new CoroutineJob();
}
