/*
 * ValueHolder whose int constructor stores null when the 2 bit is set, so 2 or 3 gives null and 0
 * or 1 gives "empty path".
 */
package app.wrapper;

public final class DefaultPathHolder extends ValueHolder {
    public DefaultPathHolder(int i) {
        super((i & 2) != 0 ? null : "empty path");
    }

    public DefaultPathHolder(Object obj) {
        super(obj);
    }
}
