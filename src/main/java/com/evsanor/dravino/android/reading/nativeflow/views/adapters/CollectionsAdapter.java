package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import android.view.View;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.reading.nativeflow.events.CollectionsEvent;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.rx.RxBus;

import java.util.List;

/**
 * The user's collections as a plain list to pick one from: no check boxes; a tap posts a
 * collection-clicked event and the chosen collection is marked. Edit and delete are offered for
 * the user's own collections.
 */
public class CollectionsAdapter extends BookmarkCollectionsAdapter {

    public CollectionsAdapter(List<Collection> collections) {
        super(collections, null, null, null, true);
    }

    /** Whether the row is marked as the chosen collection; none is by default. */
    public boolean isSelected(Collection collection) {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Collection collection = mCollections.get(position);
        holder.selection.setOnCheckedChangeListener(null);
        holder.selection.setVisibility(View.GONE);
        holder.isSelected.setVisibility(isSelected(collection) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onCollectionClicked(LabelViewHolder holder, Collection collection) {
        RxBus.getDefault().postEvent(CollectionsEvent.collectionClickedEvent(collection));
    }
}
