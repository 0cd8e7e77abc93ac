/*
 * Resolves named RPC calls and reports the current set of subscriptions; Companion points to
 * SinkCompanion.INSTANCE.
 */
package app.messaging;

import java.util.Set;

import rpc.RpcCall;

import zipline.manifest.ManifestNode;

public interface MessageSink extends ManifestNode {
    SinkCompanion Companion = SinkCompanion.INSTANCE;

    RpcCall resolve(String name);

    Set getSubscriptions();
}
