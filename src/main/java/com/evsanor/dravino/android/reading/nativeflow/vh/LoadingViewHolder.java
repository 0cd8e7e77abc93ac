/*
 * Row shown while flow content loads, in three layout variants chosen by factory method: create
 * uses listview_loading, createFullScreen uses listview_loading_full, and createManualLoading uses
 * listview_loading_manual. All three go through the one public constructor, which looks up
 * show_more_button. bind and clean do nothing, because the row shows no per-block data.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import app.download.pdf.PdfDocumentController;

public class LoadingViewHolder extends FlowItemViewHolder {

    /**
     * Public so code outside the holder can attach behaviour to it; findViewById returns null when
     * the inflated variant has no view with this id.
     */
    public TextView showMoreButton;

    public LoadingViewHolder(View view) {
        super(view);
        showMoreButton = view.findViewById(R.id.show_more_button);
    }

    @Override
    public void bind(Service service, FlowBlock block, FlowListener listener, PdfDocumentController manager, ArticlePreviewLayoutManager layoutManager, FlowMode mode) {
    }

    @Override
    public void clean() {
    }

    public static LoadingViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.listview_loading, parent, false);
        return new LoadingViewHolder(view);
    }

    /**
     * Same holder class as create, built from a different layout; only the inflated view differs.
     */
    public static LoadingViewHolder createFullScreen(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.listview_loading_full, parent, false);
        return new LoadingViewHolder(view);
    }

    public static LoadingViewHolder createManualLoading(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.listview_loading_manual, parent, false);
        return new LoadingViewHolder(view);
    }
}
