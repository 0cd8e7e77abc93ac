/*
 * Gives every implementing type the same CompanionHolder singleton as Companion.
 */
package constants;

public interface HasCompanion {
    CompanionHolder Companion = CompanionHolder.INSTANCE;
}
