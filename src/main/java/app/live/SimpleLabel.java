/*
 * Concrete label holder that keeps a key supplied by the caller and adds no behaviour.
 */
package app.live;

public final class SimpleLabel extends LabelHolder {
    public SimpleLabel(String key) {
        super(key);
    }
}
