/*
 * Routes a click on a section header to a static handler on SectionHeaderBlockViewHolder. The
 * listener, section type and holder are captured at construction. The action code picks the
 * handler: the label handler for 0, the image handler otherwise.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.View;

import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;

public final class SectionHeaderClickListener implements View.OnClickListener {
    public final int action;
    public final SectionHeaderBlock.SectionType sectionType;
    public final FlowListener listener;
    public final SectionHeaderBlockViewHolder holder;

    public SectionHeaderClickListener(FlowListener listener, SectionHeaderBlock.SectionType sectionType, SectionHeaderBlockViewHolder holder, int action) {
        this.action = action;
        this.listener = listener;
        this.sectionType = sectionType;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                SectionHeaderBlockViewHolder.onLabelClicked(listener, sectionType, holder, v);
                break;
            // Any action other than 0 is treated as an image click.
            default:
                SectionHeaderBlockViewHolder.onImageClicked(listener, sectionType, holder, v);
        }
    }
}
