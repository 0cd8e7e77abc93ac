/*
 * Static row that displays the search_nothing layout; everything it shows comes from the inflated
 * view, so it has no fields and bind and clean do nothing. It extends FlowItemViewHolder without a
 * type argument, so bind takes a plain FlowBlock and accepts any block.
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

public class EmptyResultViewHolder extends FlowItemViewHolder {

    public EmptyResultViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(Service service, FlowBlock block, FlowListener listener, PdfDocumentController manager, ArticlePreviewLayoutManager layoutManager, FlowMode mode) {
    }

    @Override
    public void clean() {
    }

    public static EmptyResultViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With attachToRoot false the parent supplies layout params, but the view is not added to
        // it here.
        View view = inflater.inflate(R.layout.search_nothing, parent, false);
        return new EmptyResultViewHolder(view);
    }

}
