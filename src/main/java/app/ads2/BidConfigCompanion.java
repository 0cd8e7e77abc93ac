package app.ads2;

/** BidConfig's companion: stateless; BidConfig keeps its one instance. */
public final class BidConfigCompanion {
}
