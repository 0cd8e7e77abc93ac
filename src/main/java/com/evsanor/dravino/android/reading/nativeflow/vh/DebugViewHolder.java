/*
 * Shows a DebugString block's text in one row of the flow list. create inflates debug_string_block
 * and the private constructor caches the TextView with id text. bind writes the block's string
 * into that view. That text is the holder's only per-item state, so clean is empty.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.DebugString;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import app.download.pdf.PdfDocumentController;

public class DebugViewHolder extends FlowItemViewHolder<DebugString> {

    private TextView mDebugText;

    @Override
    public void bind(Service service, DebugString block, FlowListener listener, PdfDocumentController manager, ArticlePreviewLayoutManager layoutManager, FlowMode mode) {
        // Replaced on every bind, so a reused row shows only the current block's string.
        mDebugText.setText(block.getString());
    }

    @Override
    public void clean() {

    }

    private DebugViewHolder(View view) {
        super(view);

        mDebugText = (TextView) view.findViewById(R.id.text);
    }

    public static DebugViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.debug_string_block, parent, false);
        return new DebugViewHolder(view);
    }
}
