/*
 * Empty final class; ThreadState exposes one instance of it as its Companion.
 */
package app.account;

public final class DefaultCompanion {
}
