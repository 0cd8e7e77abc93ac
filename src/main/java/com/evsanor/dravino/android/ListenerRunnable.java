/*
 * Runs one of four static handlers on a stored target chosen by id. Each branch casts the target
 * to the type its handler takes, so the target must match the id or run throws ClassCastException.
 */
package com.evsanor.dravino.android;

public final class ListenerRunnable implements Runnable {

    public final Object target;

    public final int id;

    public ListenerRunnable(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (id) {
            case  0: PageChangeListener.runScriptReadyTask((PageChangeListener) target); break;
            case  1: ExternalStorageListener.runStorageUnavailableTask((ExternalStorageListener) target); break;
            case  2: NewspaperView.FlowRouterFragmentListener.runPageChangedUpdate((NewspaperView.FlowRouterFragmentListener) target); break;
            // Any id other than 0, 1 or 2 lands here.
            default: NewspaperView.NewspaperViewBaseRenderViewListener.runPageImpression((NewspaperView.NewspaperViewBaseRenderViewListener) target); break;
        }
    }
}
