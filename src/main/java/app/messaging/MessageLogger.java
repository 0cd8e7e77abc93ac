/*
 * Logging contract on top of MessageSink: a tagged message, a pair of counts, a level, and an
 * error with tag, message and throwable.
 */
package app.messaging;

import zipline.manifest.ManifestNode;

public interface MessageLogger extends MessageSink, ManifestNode {
    LoggerCompanion Companion = LoggerCompanion.INSTANCE;

    void logMessage(String tag);

    void logCount(int first, int second);

    void logLevel(int level);

    void logError(String tag, String message, Throwable throwable);
}
