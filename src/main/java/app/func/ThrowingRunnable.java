/*
 * No-argument action whose run may throw any checked Exception to its caller.
 */
package app.func;

public interface ThrowingRunnable {
    void run() throws Exception;
}
