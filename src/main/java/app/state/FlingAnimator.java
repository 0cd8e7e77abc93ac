/*
 * Contract for running a fling from an initial value and velocity, returning an untyped result.
 */
package app.state;

import app.lambdas2.p2_2;

public interface FlingAnimator {
    Object fling(p2_2 scope, Float initialValue, Float initialVelocity, BundleSupplier bundle, ArgsSupplierK argsSupplierK);
}
