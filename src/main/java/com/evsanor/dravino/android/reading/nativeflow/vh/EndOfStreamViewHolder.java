/*
 * Static end-of-stream row built from the flow_end_stream layout; it holds no fields, so bind and
 * clean have nothing to do. The constructor is private, so create is the only way to obtain one.
 * Like the other fixed rows, it takes any FlowBlock.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import app.download.pdf.PdfDocumentController;

public class EndOfStreamViewHolder extends FlowItemViewHolder {

    @Override
    public void bind(Service service, FlowBlock block, FlowListener listener, PdfDocumentController manager, ArticlePreviewLayoutManager layoutManager, FlowMode mode) {

    }

    @Override
    public void clean() {

    }

    private EndOfStreamViewHolder(View view) {
        super(view);
    }

    public static EndOfStreamViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Not attached to the parent here; the parent only supplies layout params for the inflated
        // view.
        View view = inflater.inflate(R.layout.flow_end_stream, parent, false);
        return new EndOfStreamViewHolder(view);
    }


}
