/*
 * Marker type implemented by the failed, new-data and skipped sync outcomes.
 */
package app.push;

public interface SyncResult {
}
