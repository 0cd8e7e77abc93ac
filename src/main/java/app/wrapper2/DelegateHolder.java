/*
 * Holds one Dispatcher2 reference fixed at construction.
 */
package app.wrapper2;

import app.dispatch6.Dispatcher2;

public final class DelegateHolder {
    public final Dispatcher2 delegate;

    public DelegateHolder(Dispatcher2 delegate) {
        this.delegate = delegate;
    }
}
