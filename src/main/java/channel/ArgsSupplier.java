package channel;

/**
 * Companion of ChannelRegistry: no members of its own; ChannelRegistry.Companion is its single instance.
 */
public final class ArgsSupplier {
}
