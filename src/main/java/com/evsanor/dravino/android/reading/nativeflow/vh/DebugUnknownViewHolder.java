/*
 * Shows a DebugUnknown block's JSON text in one row of the flow list. create inflates the
 * unknown_block layout and the constructor caches its TextView with id text. bind copies the
 * block's JSON into that view each time the row is reused. Nothing else is held between binds, so
 * clean has nothing to release.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.DebugUnknown;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import app.download.pdf.PdfDocumentController;

public class DebugUnknownViewHolder extends FlowItemViewHolder<DebugUnknown> {

    private TextView mDebugText;

    @Override
    public void bind(Service service, DebugUnknown block, FlowListener listener, PdfDocumentController manager, ArticlePreviewLayoutManager layoutManager, FlowMode mode) {
        // Every argument except the block is ignored; the text is overwritten on each bind, so a
        // recycled row never keeps a previous block's JSON.
        mDebugText.setText(block.getJson());
    }

    @Override
    public void clean() {

    }

    private DebugUnknownViewHolder(View view) {
        super(view);

        mDebugText = (TextView) view.findViewById(R.id.text);
    }

    public static DebugUnknownViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.unknown_block, parent, false);
        return new DebugUnknownViewHolder(view);
    }
}
