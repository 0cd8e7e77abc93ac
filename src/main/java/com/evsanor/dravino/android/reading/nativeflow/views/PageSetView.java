/*
 * Renders a set of bookmarked page thumbnails. build clears earlier children, puts a single page
 * into one CardView, and puts several pages into a horizontal RecyclerView whose PageItemAdapter
 * builds each card with addPageView. addPageView fetches a thumbnail base URL only when the
 * network is available and sizes the image from the page dimensions, capped at MAX_PAGE_HEIGHT. It
 * then loads the image with Glide and routes a tap to openPage, which parses the issue date and
 * passes a NewspaperInfo to the FlowListener. setOuterPaddingNeeded affects only later builds, and
 * clean releases the single-page image load.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.libraries.places.internal.a_2;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ThumbnailUrl;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropTransformation;
import com.evsanor.dravino.android.core.net.ClientConfigService;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPage;
import com.evsanor.dravino.android.view.RecyclerViewAdapter;
import com.evsanor.dravino.android.view.RecyclerViewEx;
import com.evsanor.dravino.android.view.ViewHolderCleanable;
import com.evsanor.dravino.android.view.decoration.HorizontalPageSetItemDecoration;
import com.evsanor.dravino.android.view.decoration.HorizontalPageSetItemDecorationNoOuterPaddings;

import java.util.List;
import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;
import com.bumptech.glide.request.RequestOptions;
import timber.log.Timber;

public class PageSetView extends FrameLayout {
    private static final String TAG = "PageSetView";

    private ImageView mImageView;
    /**
     * Upper bound on a page image's height, used both when sizing images and when sizing the
     * multi-page row.
     */
    public static final int MAX_PAGE_HEIGHT = GlobalConfiguration.getDimensionSize(400);

    /**
     * Chooses between the two item decorations of the multi-page row, and takes effect at the next
     * build.
     */
    private boolean isOuterPaddingNeeded = true;

    private FlowListener mListener;
    /**
     * One URL builder shared by every page this view loads.
     */
    private final ThumbnailUrl thumbnailUrl = new ThumbnailUrl();

    public void build(List<BookmarkedPage> bookmarkedPages, int maxImageHeight, boolean isRtl,
                      boolean isLabelNeeded, FlowListener flowListener, ArticlePreviewLayoutManager articlePreviewLayoutManager) {
        // Clears views from an earlier build, so repeated builds do not stack up.
        removeAllViews();
        mListener = flowListener;

        // An empty list leaves the view with no children.
        if (bookmarkedPages.isEmpty()) {
            return;
        }

        if (bookmarkedPages.size() == 1) {
            CardView cardView = new CardView(getContext());
            float radius = GlobalConfiguration.getDimensionSize(2);

            ViewCompat.setElevation(cardView, radius);
            // Compat padding reserves room inside the card for its shadow.
            cardView.setUseCompatPadding(true);

            addView(cardView);

            // On phones (true), the image fills the preview width and is top-cropped. On tablets,
            // it keeps the page's own width.
            boolean scaleType = !GlobalConfiguration.isTablet();

            // Kept so clean can cancel its Glide load. It is null when no base URL was available.
            mImageView = addPageView(bookmarkedPages.get(0), scaleType, isLabelNeeded,
                    articlePreviewLayoutManager, cardView);

        } else {
            RecyclerView recyclerView = new RecyclerViewEx(getContext(), null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                // WRAP_CONTENT in both directions lets each card size itself to the image that
                // addPageView adds.
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                }

            };
            // Reverse layout puts the first page on the right for right-to-left content.
            layoutManager.setReverseLayout(isRtl);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new PageItemAdapter(bookmarkedPages, articlePreviewLayoutManager));

            RecyclerView.ItemDecoration itemDecoration;
            // Both decorations get the same 20-unit gap and the page list. The only difference is
            // whether outer paddings are added.
            if (isOuterPaddingNeeded) {
                itemDecoration = new HorizontalPageSetItemDecoration(
                        isRtl,
                        GlobalConfiguration.getDimensionSize(20),
                        bookmarkedPages
                );
            } else {
                itemDecoration = new HorizontalPageSetItemDecorationNoOuterPaddings(
                        isRtl,
                        GlobalConfiguration.getDimensionSize(20),
                        bookmarkedPages
                );
            }
            recyclerView.addItemDecoration(itemDecoration);

            // The row height is the smaller of maxImageHeight and MAX_PAGE_HEIGHT, plus 20 units.
            // For example, a maxImageHeight above the cap yields MAX_PAGE_HEIGHT plus the 20-unit
            // extra.
            int maxHeight = maxImageHeight > MAX_PAGE_HEIGHT ? MAX_PAGE_HEIGHT : maxImageHeight;
            int height = GlobalConfiguration.getDimensionSize(20) + maxHeight;
            addView(
                    recyclerView,
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            height
                    )
            );
        }
    }

    public void build(List<BookmarkedPage> bookmarkedPages, int maxImageHeight, boolean isRtl,
                      FlowListener flowListener, ArticlePreviewLayoutManager articlePreviewLayoutManager) {
        // Same as the full build, with the bottom label shown.
        build(bookmarkedPages, maxImageHeight, isRtl, true, flowListener, articlePreviewLayoutManager);
    }

    public PageSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ImageView addPageView(
            BookmarkedPage bookmarkedPage,
            boolean scaleType,
            boolean label,
            ArticlePreviewLayoutManager articlePreviewLayoutManager,
            ViewGroup viewGroup
    ) {

        ImageView imageView;

        // The base URL is requested only when the network is up and a service is present.
        // blockingGet waits on the calling thread until it arrives.
        Service service = a_2.f();
        String thumbnailUrl = null;
        if (NetworkConnectionManager.isNetworkAvailable() && service != null) {
            thumbnailUrl = ClientConfigService.INSTANCE.getThumbnailUrl(service).blockingGet();
        }

        // With no base URL, nothing is added to viewGroup and null is returned, so callers must
        // allow a null image.
        if (TextUtils.isEmpty(thumbnailUrl)) {
            return null;
        }

        imageView = new ImageView(getContext());

        // The bitmap width sets the aspect ratio and is also sent as the width parameter of the
        // thumbnail URL.
        int sourceWidth = bookmarkedPage.getBitmapWidth();
        // In fill mode, the width is the preview's maximum width minus the container's horizontal
        // padding and another 30 units. Otherwise it is the page's own width.
        int originalWidth = scaleType ?
                articlePreviewLayoutManager.maxWidth - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight()
                        - GlobalConfiguration.getDimensionSize(30)
                : bookmarkedPage.getPageWidth();

        // Scales the adjusted page height by the width ratio. For example, originalWidth 300,
        // sourceWidth 600 and adjusted height 1000 give 500.
        int height = (int) (originalWidth * 1f / sourceWidth * bookmarkedPage.getAdjustedPageHeight());
        if (height > MAX_PAGE_HEIGHT) {
            // Above the cap, fixed-width mode shrinks the width in proportion. For example, height
            // 500 against a cap of 400 turns width 300 into 240. Fill mode keeps the width and
            // relies on the top crop.
            originalWidth = scaleType ? originalWidth : (int) (MAX_PAGE_HEIGHT * 1f / height * originalWidth);
            height = MAX_PAGE_HEIGHT;
        }

        String url = this.thumbnailUrl.create(thumbnailUrl, new ThumbnailUrl.Parameters(
                bookmarkedPage.getCid(),
                bookmarkedPage.getPageNumber(),
                null,
                bookmarkedPage.getIssueDate(),
                bookmarkedPage.getIssueVersion(),
                null,
                sourceWidth,
                null,
                bookmarkedPage.getTicket()
        ));
        RequestBuilder requestBuilder = Glide.with(imageView.getContext())
                .load(url);

        // Fill mode crops from the top to fit the view. Fixed mode asks Glide to decode at exactly
        // the computed size.
        if (scaleType) {
            requestBuilder.apply(
                    RequestOptions.bitmapTransform(
                            new TopCropTransformation()
                    )
            );
        } else {
            requestBuilder.apply(
                    RequestOptions.overrideOf(originalWidth, height)
            );
        }


        requestBuilder.into(imageView);

        // The image view gets exactly the computed width and height.
        viewGroup.addView(imageView, new LinearLayout.LayoutParams(originalWidth, height));

        if (label) {
            // Inflated without a parent. Its size and position come from the params added below.
            View view = LayoutInflater.from(imageView.getContext()).inflate(R.layout.page_set_bottom_label, null);

            TextView title = (TextView) view.findViewById(R.id.issue);
            title.setText(bookmarkedPage.getName());
            TextView description = (TextView) view.findViewById((R.id.issue_date));
            description.setText(bookmarkedPage.getDisplayDate());

            // These are FrameLayout params with bottom gravity, so inside the CardView the 40-unit
            // label overlays the bottom of the image at the image's width.
            LayoutParams params = new LayoutParams(originalWidth, GlobalConfiguration.getDimensionSize(40));
            params.gravity = Gravity.BOTTOM;

            viewGroup.addView(view, params);
        }

        // The tap carries the bookmarked page itself, not a position, so it stays correct however
        // the list is laid out.
        imageView.setOnClickListener(v -> openPage(bookmarkedPage, v));
        return imageView;
    }


    private void openPage(BookmarkedPage bookmarkedPage, View v) {

        try {
            NewspaperInfo newspaperInfo = new NewspaperInfo();
            newspaperInfo.cid = bookmarkedPage.getCid();
            // The issue date string is parsed back into a date with BookmarkedPage's request
            // format.
            newspaperInfo.date = BookmarkedPage.sRequestFormat.parse(bookmarkedPage.getIssueDate());
            newspaperInfo.pageNumber = bookmarkedPage.getPageNumber();
            mListener.openNewspaper(newspaperInfo, true);
        } catch (Exception e) {
            Timber.Forest.d(a_2.q(Timber.Forest, TAG, "can't open newspaper ").append(bookmarkedPage.getCid()).append(" from ")
                    .append(bookmarkedPage.getIssueDate()).append(" : ").append(e.getMessage()).toString());
        }
    }

    public void clean() {
        // Cancels only the single-page image. Images in the multi-page row are released by
        // MyViewHolder.clean.
        PRLibraryGlideModule.clear(getContext(), mImageView);
    }

    public void setOuterPaddingNeeded(boolean outerPaddingNeeded) {
        isOuterPaddingNeeded = outerPaddingNeeded;
    }

    /**
     * Holds one card of the multi-page row. itemView must be a CardView, which is given an
     * elevation of 4 units.
     */
    public class MyViewHolder extends ViewHolderCleanable {
        ImageView image;
        CardView frame;

        public MyViewHolder(View itemView) {
            super(itemView);
            frame = (CardView) itemView;
            float radius = GlobalConfiguration.getDimensionSize(4);
            ViewCompat.setElevation(frame, radius);
        }

        @Override
        public void clean() {
            // The image is null until bound, or when addPageView found no base URL.
            if (image != null) {
                PRLibraryGlideModule.clear(getContext(), image);
            }
        }
    }

    public class PageItemAdapter extends RecyclerViewAdapter<MyViewHolder> {
        private List<BookmarkedPage> mBookmarkedPages;
        private ArticlePreviewLayoutManager mArticlePreviewLayoutManager;

        public PageItemAdapter(List<BookmarkedPage> bookmarkedPages, ArticlePreviewLayoutManager articlePreviewLayoutManager) {
            mBookmarkedPages = bookmarkedPages;
            mArticlePreviewLayoutManager = articlePreviewLayoutManager;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CardView view = new CardView(getContext());
            return new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // A recycled card first drops its old Glide request and children, so it never shows
            // the previous page's image or label.
            holder.clean();
            holder.frame.removeAllViews();
            // Row pages always keep their own width (fixed mode). Only the first card gets the
            // label.
            holder.image = addPageView(
                    mBookmarkedPages.get(position),
                    false, position == 0,
                    mArticlePreviewLayoutManager,
                    holder.frame
            );

        }


        @Override
        public int getItemCount() {
            // A null page list counts as zero items.
            int size = 0;
            if (mBookmarkedPages != null)
                size = mBookmarkedPages.size();
            return size;
        }

    }

}
