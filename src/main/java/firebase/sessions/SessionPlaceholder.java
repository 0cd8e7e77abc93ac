/*
 * Empty final class with no fields or methods.
 */
package firebase.sessions;

public final class SessionPlaceholder {
}
