package app.network4;

/**
 * The companion of ApiKeys; it has no members.
 */
public final class ApiKeysCompanion {
}
