package app.lifecycle;

import androidx.lifecycle.a2_2;

/**
 * Mutable pair of store and value; both fields start null.
 */
public final class ViewModelHolder {
    public a2_2 store;
    public Object value;
}
