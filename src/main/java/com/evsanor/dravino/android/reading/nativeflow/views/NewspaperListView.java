/*
 * Shows newspapers as a horizontal carousel of thumbnails that snaps from item to item. build
 * stores the item size, the flow listener and the preview layout manager, creates the adapter on
 * first use and swaps in the list. The item decoration reads width and previewLayoutManager, so
 * build must run before any item is laid out. A fling goes through the snap helper, which picks
 * the target position and reports it to the Listener. Tapping a thumbnail builds a NewspaperInfo
 * and hands it to the FlowListener, and cleanup detaches the adapter.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.RequestBuilder;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver;
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.thumbnail.NewspaperThumbnailView;
import com.evsanor.dravino.android.thumbnail.NewspapersThumbnailViewHolder;
import com.evsanor.dravino.android.view.RecyclerViewAdapter;
import com.evsanor.dravino.android.view.RecyclerViewEx;

import java.util.ArrayList;
import java.util.List;

public class NewspaperListView extends RecyclerViewEx {
    /**
     * Moves at most one item per fling. When it returns NO_POSITION, the SnapHelper does not take
     * over the fling itself.
     */
    private final SnapHelper mSnapHelper = new LinearSnapHelper() {
        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            // Skips snapping while the host activity is missing or finishing, so no Listener
            // callback fires during teardown.
            Activity activity = NavigationController.getActivity(getContext());
            if (activity == null || activity.isFinishing()) {
                return RecyclerView.NO_POSITION;
            }

            if (!(layoutManager instanceof LinearLayoutManager)) {
                return RecyclerView.NO_POSITION;
            }

            // A fling with no horizontal speed, or a list of zero or one items, has nowhere to
            // step to.
            if (velocityX == 0 || layoutManager.getItemCount() <= 1) {
                return RecyclerView.NO_POSITION;
            }

            // The child nearest the center is the base for the one-item step.
            View vCenterView = findSnapView(layoutManager);
            if (vCenterView == null) {
                return RecyclerView.NO_POSITION;
            }
            int position = layoutManager.getPosition(vCenterView);
            if (position == RecyclerView.NO_POSITION) {
                return RecyclerView.NO_POSITION;
            }

            // Positive velocityX is a fling toward higher positions, since the layout is
            // horizontal and not reversed.
            boolean forwardDirection = velocityX > 0;

            if (forwardDirection) {
                // If the centered view still starts right of the left edge on a forward fling, it
                // is not yet passed, so the fling settles on it. For example, a center view at
                // position 3 with left 40 gives target 3.
                if (vCenterView.getLeft() > 0) {
                    return onScrollToItem(position);
                }
            } else {
                if (vCenterView.getLeft() < 0) {
                    return onScrollToItem(position);
                }
            }

            // Otherwise move one item in the fling direction, staying on the last item going
            // forward. Going back from position 0 gives -1, which equals NO_POSITION.
            if (forwardDirection) {
                // With 5 items, a forward fling from position 4 stays at 4, and one from position
                // 2 goes to 3.
                if (position < layoutManager.getItemCount() - 1) {
                    position++;
                }
            } else {
                position--;
            }

            // onScrollToItem notifies only for non-negative targets, so -1 passes through silently
            // as NO_POSITION.
            return onScrollToItem(position);
        }
    };

    /**
     * Item width and height from build, read by the decoration and by each bound thumbnail.
     */
    private int width;
    private int height;
    private FlowListener mFlowListener;
    private ArticlePreviewLayoutManager previewLayoutManager;
    private Listener mListener;

    public NewspaperListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The extra layout space of 200 dimension units lays out off-screen thumbnails early, so
        // their images start loading before they scroll in.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                return GlobalConfiguration.getDimensionSize(200);
            }
        };
        // Lets up to five items be prefetched when this list is nested in another RecyclerView.
        layoutManager.setInitialPrefetchItemCount(5);
        setLayoutManager(layoutManager);

        addItemDecoration(new RecyclerView.ItemDecoration() {
            // Gap added before each item. The single-item branch uses its own local padding, which
            // hides this field.
            private final int padding = GlobalConfiguration.getDimensionSize(19);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Uses the layout position so offsets match the layout now being computed, even
                // while adapter changes are pending.
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

                int itemCount = getAdapter().getItemCount();
                if (itemCount == 1) {
                    // a single item is centered within the available width
                    int padding = (int) Math.max(0, (previewLayoutManager.maxWidth - width) / 2.0);
                    outRect.set(
                            padding,
                            0,
                            0,
                            0
                    );
                    return;
                }

                // Every item gets the left gap, and the last of several items also gets a right
                // gap, so the row ends with the same spacing it starts with.
                outRect.set(
                        padding,
                        0,
                        (position != 0 && position == itemCount - 1) ? padding : 0,
                        0
                );

            }
        });


        // Installs the snap helper's fling and scroll handling on this view.
        mSnapHelper.attachToRecyclerView(this);
    }


    /**
     * Returns the position unchanged, so the snap helper uses it as its target. The Listener hears
     * only about valid, non-negative positions.
     */
    private int onScrollToItem(int position) {
        if (mListener != null && position >= 0) {
            mListener.onScrollToItem(position);
        }

        return position;
    }

    public void build(List<Newspaper> newspaperInfos, int width, int height, FlowListener flowListener,
                      ArticlePreviewLayoutManager articlePreviewLayoutManager) {
        this.width = width;
        this.height = height;
        mFlowListener = flowListener;
        previewLayoutManager = articlePreviewLayoutManager;

        // Reuses an existing adapter across builds, so the scroll position survives a rebuild. Any
        // adapter already set is assumed to be a MyAdapter.
        MyAdapter adapter = (MyAdapter) getAdapter();
        if (adapter == null) {
            adapter = new MyAdapter();
            setAdapter(adapter);
        }

        // The list is kept by reference, and notifyDataSetChanged rebinds every visible item with
        // the new width and height.
        adapter.setItems(newspaperInfos);

        adapter.notifyDataSetChanged();
    }

    public void cleanup() {
        // Detaching the adapter recycles the item views. A later build creates a fresh MyAdapter.
        setAdapter(null);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }


    public class MyAdapter extends RecyclerViewAdapter<NewspapersThumbnailViewHolder> {
        private List<Newspaper> items = new ArrayList<>();

        @Override
        public NewspapersThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NewspaperThumbnailView itemView = new NewspaperThumbnailView(getContext());

            final NewspapersThumbnailViewHolder holder = new NewspapersThumbnailViewHolder(itemView);
            // The holder is captured, so a click reads its adapter position at click time rather
            // than at bind time.
            holder.setOnClickListener(v -> openItem(holder, v));

            return holder;
        }

        @Override
        public void onBindViewHolder(NewspapersThumbnailViewHolder holder, int position) {
            final Newspaper newspaperInfo = items.get(position);

            // Requests the image size that ImageSizeResolver finds nearest to width 80.
            LoadIssueThumbnailParams loadIssueThumbnailParams = new LoadIssueThumbnailParams(newspaperInfo) {
                @Override
                public RequestBuilder createRequest(View view) {
                    return createRequest(view, ImageSizeResolver.findNearestByWidth(80));
                }
            };
            // The image is 70% of the item width. For example, width 300 gives 210.
            loadIssueThumbnailParams.width = (int) (width * .70f);
            ((NewspaperThumbnailView) holder.itemView).buildItem(width, height, loadIssueThumbnailParams);

            // A recycled view gets new dimensions, so it must be measured again.
            holder.itemView.requestLayout();


        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<Newspaper> items) {
            // Replaces the list without notifying the adapter. build calls notifyDataSetChanged
            // right after.
            this.items = items;
        }

        private void openItem(NewspapersThumbnailViewHolder holder, View v) {
            NewspaperInfo newspaperInfo = new NewspaperInfo();
            int adapterPosition = holder.getAdapterPosition();
            // NO_POSITION means the item was removed or its layout is pending, so the tap is
            // ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            Newspaper newspaper = items.get(adapterPosition);
            newspaperInfo.cid = newspaper.getCid();
            // Uses latestIssueDate, so the tap opens that newspaper's latest issue.
            newspaperInfo.date = newspaper.latestIssueDate;

            if (mFlowListener != null) {
                mFlowListener.openNewspaper(newspaperInfo, true);
            }
        }
    }

    /**
     * Receives the position a fling will settle on, before scrolling ends.
     */
    public interface Listener {
        void onScrollToItem(int position);
    }

}
