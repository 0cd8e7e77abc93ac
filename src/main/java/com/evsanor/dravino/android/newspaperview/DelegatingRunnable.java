/*
 * Adapts a target object to an RxJava Action, and run decides what to do by kind: kind 0 passes
 * the target to PageIndex.onLoadFinished, and every other kind asks the target, as a
 * BaseRenderView, to redraw.
 */
package com.evsanor.dravino.android.newspaperview;

public final class DelegatingRunnable implements io.reactivex.functions.Action {
    public final Object target;
    public final int kind;

    public DelegatingRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PageIndex.onLoadFinished((PageIndex) target);
                break;
            }
            // Every kind other than 0, negatives included, ends up here, so the target must then
            // be a BaseRenderView.
            default: {
                ((BaseRenderView) target).postInvalidate();
                break;
            }
        }
    }
}
