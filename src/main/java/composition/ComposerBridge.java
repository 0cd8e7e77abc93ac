/*
 * Contract to reset, update a scope record with a value, and apply a value.
 */
package composition;

public interface ComposerBridge {
    void reset();

    ScopeUpdateResult update(ScopeUpdateRecord record, Object value);

    void apply(Object value);
}
