/*
 * Abstract label holder whose key is always null, passed to the parent constructor.
 */
package app.live;

public abstract class EmptyLabel extends LabelHolder {
    protected EmptyLabel() {
        super(null);
    }
}
