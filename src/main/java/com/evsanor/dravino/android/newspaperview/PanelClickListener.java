/*
 * Routes a click to one of ten static NewspaperViewNavigationPanel handlers, picked by the
 * actionId fixed at construction, so one listener class can serve many buttons of one panel.
 */
package com.evsanor.dravino.android.newspaperview;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
    /**
     * Handler selector: values 0 to 8 call the handler with the same number, and any other value
     * calls handler 9.
     */
    public final int actionId;
    public final NewspaperViewNavigationPanel panel;

    public PanelClickListener(NewspaperViewNavigationPanel panel, int actionId) {
        this.actionId = actionId;
        this.panel = panel;
    }

    /**
     * Each case returns at once, so exactly one handler runs per click.
     */
    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                NewspaperViewNavigationPanel.onActionClick0(panel, view);
                return;
            case 1:
                NewspaperViewNavigationPanel.onActionClick1(panel, view);
                return;
            case 2:
                NewspaperViewNavigationPanel.onActionClick2(panel, view);
                return;
            case 3:
                NewspaperViewNavigationPanel.onActionClick3(panel, view);
                return;
            case 4:
                NewspaperViewNavigationPanel.onActionClick4(panel, view);
                return;
            case 5:
                NewspaperViewNavigationPanel.onActionClick5(panel, view);
                return;
            case 6:
                NewspaperViewNavigationPanel.onActionClick6(panel, view);
                return;
            case 7:
                NewspaperViewNavigationPanel.onActionClick7(panel, view);
                return;
            case 8:
                NewspaperViewNavigationPanel.onActionClick8(panel, view);
                return;
            // Catches 9 and every out-of-range id, negatives included; for example, actionId 12
            // calls onActionClick9.
            default:
                NewspaperViewNavigationPanel.onActionClick9(panel, view);
                return;
        }
    }
}
