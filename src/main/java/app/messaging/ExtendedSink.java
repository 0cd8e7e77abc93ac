/*
 * Combines the MessageSink and ManifestNode contracts and exposes ExtendedSinkCompanion.INSTANCE
 * as Companion.
 */
package app.messaging;

import zipline.manifest.ManifestNode;

public interface ExtendedSink extends MessageSink, ManifestNode {
    ExtendedSinkCompanion Companion = ExtendedSinkCompanion.INSTANCE;
}
