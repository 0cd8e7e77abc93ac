package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.reading.nativeflow.events.CollectionsEvent;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.rx.RxBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The collections (labels) an article or page set can be saved to, each with a check box. The
 * boxes start checked for the collections already holding the bookmark; every change posts a
 * collections-changed event so the dialog can update its save button. The user's own collections
 * (type 2) also offer edit and delete, posted as events for the dialog that shows the list, when
 * the user may change them.
 */
public class BookmarkCollectionsAdapter extends RecyclerView.Adapter<BookmarkCollectionsAdapter.LabelViewHolder> {

    /** One row of labels_list_label. */
    public static class LabelViewHolder extends RecyclerView.ViewHolder {
        final TextView labelName;
        final TextView amount;
        final CheckBox selection;
        final ImageView isSelected;
        final ImageView more;
        final ImageView delete;
        final View divider;

        LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            labelName = itemView.findViewById(R.id.label_name);
            amount = itemView.findViewById(R.id.amount);
            selection = itemView.findViewById(R.id.selection);
            isSelected = itemView.findViewById(R.id.is_selected);
            more = itemView.findViewById(R.id.more);
            delete = itemView.findViewById(R.id.delete);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    protected final List<Collection> mCollections = new ArrayList<>();
    private final Set<Collection> mSelected = new HashSet<>();
    private final boolean mEditable;

    public BookmarkCollectionsAdapter(List<Collection> collections, Issue issue, Set<Integer> pageNumbers,
                                      PageSet pageSet, boolean editable) {
        mEditable = editable;
        if (collections != null) {
            mCollections.addAll(collections);
        }
        selectAssigned();
    }

    private void selectAssigned() {
        mSelected.clear();
        for (Collection collection : mCollections) {
            if (collection.isBookmarkAssigned()) {
                mSelected.add(collection);
            }
        }
    }

    public Set<Collection> getSelectedCollections() {
        return new HashSet<>(mSelected);
    }

    /** Only the user's own collections can be renamed or deleted, and only when allowed. */
    public boolean isEditableCollection(Collection collection) {
        return mEditable && collection.getType() == 2;
    }

    /** Drops the list and the selection once the dialog is closed. */
    public void clear() {
        mSelected.clear();
        mCollections.clear();
        notifyDataSetChanged();
    }

    public List<Collection> getCollections() {
        return mCollections;
    }

    public void reloadCollections(List<Collection> collections) {
        mCollections.clear();
        if (collections != null) {
            mCollections.addAll(collections);
        }
        selectAssigned();
        notifyDataSetChanged();
    }

    public void onItemRemoved(Collection collection) {
        mSelected.remove(collection);
        int position = indexOf(collection);
        if (position >= 0) {
            mCollections.remove(position);
            notifyItemRemoved(position);
        }
    }

    /** Collections are matched by id; local ones not yet sent have none and match themselves. */
    protected int indexOf(Collection collection) {
        for (int i = 0; i < mCollections.size(); i++) {
            Collection item = mCollections.get(i);
            if (item == collection || item.getId() != null && item.getId().equals(collection.getId())) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.labels_list_label, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        Collection collection = mCollections.get(position);
        holder.labelName.setText(collection.getName());
        holder.amount.setVisibility(View.GONE);
        holder.isSelected.setVisibility(View.GONE);
        holder.selection.setVisibility(View.VISIBLE);
        holder.selection.setOnCheckedChangeListener(null);
        holder.selection.setChecked(mSelected.contains(collection));
        holder.selection.setOnCheckedChangeListener((box, checked) -> setSelected(collection, checked));
        boolean editable = isEditableCollection(collection);
        holder.more.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.more.setOnClickListener(v -> RxBus.getDefault().postEvent(CollectionsEvent.editCollectionEvent(collection)));
        holder.delete.setOnClickListener(v -> RxBus.getDefault().postEvent(CollectionsEvent.deleteCollectionEvent(collection)));
        holder.divider.setVisibility(position < mCollections.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> onCollectionClicked(holder, collection));
    }

    /** A tap on the row toggles its box. */
    protected void onCollectionClicked(LabelViewHolder holder, Collection collection) {
        holder.selection.setChecked(!holder.selection.isChecked());
    }

    private void setSelected(Collection collection, boolean selected) {
        if (selected) {
            mSelected.add(collection);
        } else {
            mSelected.remove(collection);
        }
        RxBus.getDefault().postEvent(CollectionsEvent.collectionsChangedEvent());
    }

    @Override
    public int getItemCount() {
        return mCollections.size();
    }
}
