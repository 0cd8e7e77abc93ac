/*
 * Sends a click on the recommended block to the flow listener through RecommendedViewHolder,
 * picking the interests handler by the action code given at construction.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;

public final class RecommendedClickListener implements View.OnClickListener {
    public final int action;
    public final FlowListener listener;

    public RecommendedClickListener(FlowListener listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                RecommendedViewHolder.onChooseInterestsClicked(listener, v);
                break;
            // Action 0 goes to choose-interests; every other value goes to edit-interests.
            default:
                RecommendedViewHolder.onEditInterestsClicked(listener, v);
                break;
        }
    }
}
