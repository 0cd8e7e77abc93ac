/*
 * Holds the database options passed at construction, a TypedFactory created with the argument 16
 * for pending requests, and a shared companion instance.
 */
package channel;

import app.net.TypedFactory;

import database.RoomDatabaseOptions;

public final class ChannelRegistry {

    public static final ArgsSupplier Companion = new ArgsSupplier();

    public final RoomDatabaseOptions client;
    public final TypedFactory pendingRequests = new TypedFactory(16);

    public ChannelRegistry(RoomDatabaseOptions client) {
        this.client = client;
    }
}
