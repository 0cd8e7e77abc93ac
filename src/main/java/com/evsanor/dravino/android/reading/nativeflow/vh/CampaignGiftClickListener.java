/*
 * Routes a click to one of three static handlers on CampaignGiftViewHolder, chosen by the action
 * code fixed at construction, passing the bound holder and the clicked view.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.View;

public final class CampaignGiftClickListener implements View.OnClickListener {
    public final int action;
    public final CampaignGiftViewHolder holder;

    public CampaignGiftClickListener(CampaignGiftViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                CampaignGiftViewHolder.onGiftClicked(holder, v);
                break;
            case 1:
                CampaignGiftViewHolder.onCloseClicked(holder, v);
                break;
            // Action 0 opens the gift and action 1 closes it; any other value, not just 2, falls
            // through to the more-info handler.
            default:
                CampaignGiftViewHolder.onMoreInfoClicked(holder, v);
                break;
        }
    }
}
