package app.time2;

/** TimeDefaults's companion: stateless; TimeDefaults keeps its one instance. */
public final class TimeDefaultsCompanion {
}
