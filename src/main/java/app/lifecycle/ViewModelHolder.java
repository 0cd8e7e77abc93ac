/*
 * Mutable holder for a ViewModelStore and an untyped value, both public and null until assigned.
 */
package app.lifecycle;

import androidx.lifecycle.ViewModelStore;

public final class ViewModelHolder {
    public ViewModelStore store;
    public Object value;
}
