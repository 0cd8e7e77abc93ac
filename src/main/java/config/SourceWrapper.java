/*
 * Wraps one Source as a SourceProvider, keeping it in a final field.
 */
package config;

public final class SourceWrapper implements SourceProvider {
    public final Source source;

    public SourceWrapper(Source source) {
        this.source = source;
    }
}
