/*
 * Immutable holder for two constructor-supplied values, kept as constraints and style, with no
 * behaviour of its own.
 */
package app.state;

import app.ui2.m1_2;

import j0.e_2;
import j0.f0_2;

public final class LayoutState {

    public final e_2 constraints;
    public final m1_2 style;

    public LayoutState(e_2 scopeHolder, m1_2 emptyComposerValue, f0_2 deferredRenderer) {
        this.constraints = scopeHolder;
        this.style = emptyComposerValue;
    }
}
