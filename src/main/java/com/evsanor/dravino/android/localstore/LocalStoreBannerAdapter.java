/*
 * RecyclerView adapter for a row of filter buttons. Each button's width, title sizing and icon
 * depend on the item's type: type 2 items whose title wraps on word boundaries get a fitted width
 * and may show a country flag, type 1 items show a filter icon, and types 6 and 7 show a chevron.
 * Taps go to a Listener. reload rebuilds the items off the main thread from
 * LocalStoreMainRepository using the adapter's filter, and detaching drops that pending work.
 */
package com.evsanor.dravino.android.localstore;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.AutoSizeableTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.NewspaperFilterKt;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.CountryImageUriBuilder;
import com.evsanor.dravino.android.core.graphics.glide.rx.url.RxUrlLoadModel;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.RecyclerViewAdapter;
import com.evsanor.dravino.android.view.ViewHolderCleanable;

import java.util.List;
import java.util.concurrent.Callable;

import com.bumptech.glide.request.RequestOptions;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.functions.Function;

public class LocalStoreBannerAdapter extends RecyclerViewAdapter<LocalStoreBannerAdapter.LocalStoreBannerViewHolder> {
    /**
     * Insets shared by every instance and subtracted from the item width when sizing the title
     * text.
     */
    public static final Rect shadowPadding = new Rect();

    static {
        shadowPadding.set(GlobalConfiguration.getDimensionSize(2), GlobalConfiguration.getDimensionSize(2), GlobalConfiguration.getDimensionSize(2), GlobalConfiguration.getDimensionSize(2));
    }

    private final AppConfiguration mAppConfiguration;
    private final BooksRepository mBooksRepository;
    private final Context mContext;
    private final boolean mIsUnlimitedMode;
    /**
     * Holds reload subscriptions; cleared on detach so a pending result cannot replace the items
     * afterwards.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private List<LocalStoreFilterAdapter.Item> mItems;
    private final LocalStoreThumbnailSize mLocalStoreThumbnailSize;
    /**
     * Starts as an empty filter; setServices changes it in place, and reload reads it when
     * building the buttons.
     */
    private final NewspaperFilter mFilter;
    private Listener mListener;
    private boolean isShowingFilterIcons = true;
    private boolean isShowingCounts = false;

    public LocalStoreBannerAdapter(Context context, List<LocalStoreFilterAdapter.Item> items, LocalStoreThumbnailSize localstoreThumbnailSize, BooksRepository booksRepository, AppConfiguration appConfiguration) {
        mContext = context;
        mLocalStoreThumbnailSize = localstoreThumbnailSize;
        mIsUnlimitedMode = false;
        mFilter = NewspaperFilterKt.createEmptyFilter();
        mItems = items;
        mBooksRepository = booksRepository;
        mAppConfiguration = appConfiguration;
    }

    public static int getItemHeight() {
        return GlobalConfiguration.getDimensionSize(48);
    }

    /** ArgumentClickRouter's kind 18: a filter item's tap. */
    public static void onFilterItemClick(LocalStoreBannerAdapter adapter, LocalStoreFilterAdapter.Item item, View view) {
        // Goes through performItemClick, so the tap is ignored while no listener is set.
        adapter.performItemClick(item, view);
    }

    private void performItemClick(LocalStoreFilterAdapter.Item item, View view) {
        if (mListener != null) {
            mListener.onItemClick(item, view);
        }
    }

    private void replaceItems(List<LocalStoreFilterAdapter.Item> items) {
        mItems = items;
        // The whole list is redrawn because new items are not compared with the old ones.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public LocalStoreBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's params; the holder constructor sets
        // its own LinearLayout params with wrap-content width and getItemHeight height.
        View buttonView = LayoutInflater.from(mContext).inflate(R.layout.filter_button, null);
        return new LocalStoreBannerViewHolder(buttonView);
    }

    @Override
    public void onBindViewHolder(final LocalStoreBannerViewHolder holder, int position) {
        // Disposes anything the holder kept from its previous binding before it is reused.
        holder.subscription.clear();

        final View convertView = holder.itemView;
        // The width is reset on every bind because a recycled view may still carry a fixed width
        // from the type 2 branch below.
        convertView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        final LocalStoreFilterAdapter.Item item = mItems.get(position);

        float itemWidth = getItemWidth();
        int pad = (GlobalConfiguration.isTablet()) ? 20 : 10;
        // Padding for both sides: 20 per side on tablets and 10 on phones, scaled by DPI.
        float filterButtonPaddings = pad * 2 * GlobalConfiguration.DPI;

        float filterImageWidth = 24 * GlobalConfiguration.DPI;
        float spaceBetweenImageAndText = 12 * GlobalConfiguration.DPI;
        float filterImageButtonWidth = filterImageWidth + spaceBetweenImageAndText;

        // Text width is the item width minus button padding, shadow insets, and the icon plus its
        // gap. With itemWidth 200, phone padding, DPI 2 and shadow insets of 4 each: 200 - 40 - 8
        // = 152, then 152 - (48 + 24) = 80.
        int filterTextViewWidth = (int) (itemWidth - filterButtonPaddings - shadowPadding.left - shadowPadding.right);
        filterTextViewWidth = (int) (filterTextViewWidth - filterImageButtonWidth);
        // Keeps the width non-negative when the item is narrower than its padding plus icon.
        filterTextViewWidth = Math.max(0, filterTextViewWidth);

        boolean isNeedImage = true;
        TextView title = holder.title;
        String[] words = item.title.split(" ");
        // The uppercase title is laid out only to count and measure lines; the view later shows
        // the title as given.
        StaticLayout staticLayout = new StaticLayout(item.title.toUpperCase(), title.getPaint(), filterTextViewWidth, Layout.Alignment.ALIGN_NORMAL, 1, 1, false);

        // A type 2 item takes this fitted, image-free branch only when its title wraps into no
        // more lines than it has words. For example, NEW YORK on one or two lines qualifies, while
        // a word broken across lines, giving three, does not.
        if (item.type == 2 && staticLayout.getLineCount() <= words.length) {
            isNeedImage = false;
            title.setGravity(Gravity.CENTER);
            float maxLineWidth = 0;

            for (int i = 0; i < staticLayout.getLineCount(); i++) {
                maxLineWidth = Math.max(maxLineWidth, staticLayout.getLineWidth(i));
            }
            // The extra pixel covers the fraction dropped by the int cast.
            title.getLayoutParams().width = (int) (maxLineWidth + 1);
            title.setMaxLines(2);

            // On phones with more than two items, the whole button is sized to the title plus two
            // fixed dimension sizes instead of wrapping its content.
            boolean isOneElement= !GlobalConfiguration.isTablet() && mItems.size() > 2;

            if (isOneElement) {
                ViewGroup.LayoutParams params = convertView.getLayoutParams();
                int titlePadding = title.getLayoutParams().width;
                int leftPadding = GlobalConfiguration.getDimensionSize(32);
                params.width = titlePadding + GlobalConfiguration.getDimensionSize(37) + leftPadding;
            }
        } else {
            title.setGravity(Gravity.CENTER);
            title.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            isNeedImage = true;
            title.setMaxLines(2);
        }
        title.setEllipsize(null);
        int minTextSize = (int) mContext.getResources().getDimensionPixelSize(R.dimen.publications_filter_button_text_size_min);
        int maxTextSize = (int) mContext.getResources().getDimensionPixelSize(R.dimen.publications_filter_button_text_size_max);

        // Auto-size steps 1 px between the two dimens. Below API 27 it applies only when the view
        // implements AutoSizeableTextView; otherwise the text keeps its fixed size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            title.setAutoSizeTextTypeUniformWithConfiguration(
                    minTextSize,
                    maxTextSize,
                    1,
                    TypedValue.COMPLEX_UNIT_PX);
        } else if (title instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) title).setAutoSizeTextTypeUniformWithConfiguration(
                    minTextSize,
                    maxTextSize,
                    1,
                    TypedValue.COMPLEX_UNIT_PX);
        }
        // Needed because the widths above were changed directly on the layout params.
        title.requestLayout();

        title.setText(item.title);

        // Counter, image request, tag and visibility are reset first because a recycled holder may
        // still show the previous item's icon or flag.
        holder.counter.setVisibility(View.GONE);
        Glide.with(holder.image).clear(holder.image);
        holder.image.setTag(null);
        holder.image.setVisibility(View.GONE);

        final ImageView image = holder.image;

        if (item.type == 6 || item.type == 7) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(R.drawable.ic_chevron_left);
        } else {
            if (item.type == 1) {
                if (isShowingFilterIcons) {
                    image.setVisibility(View.VISIBLE);
                    // Free mode is checked before the newspaper type, so a free magazine filter
                    // shows the free icon. Any unlisted type falls back to the newspaper icon.
                    if (item.filter.getMode() == NewspaperFilter.Mode.Free) {
                        image.setImageResource(R.drawable.ic_free);
                    } else if (item.filter.getType() == Newspaper.NewspaperType.Magazine) {
                        image.setImageResource(R.drawable.ic_magazine);
                    } else if (item.filter.getType() == Newspaper.NewspaperType.Book) {
                        image.setImageResource(R.drawable.ic_books);
                    } else if (item.filter.getType() == Newspaper.NewspaperType.Puzzle) {
                        image.setImageResource(R.drawable.ic_puzzles);
                    } else {
                        image.setImageResource(R.drawable.ic_newspaper);
                    }
                }
            } else if (item.type == 2 && !isNeedImage && !TextUtils.isEmpty(item.title)) {
                // Reached only for type 2 items that took the fitted branch. A flag appears only
                // when the filter has a country and the configuration enables catalog flags.
                NewspaperFilter f = item.filter;
                if (f.getCountry() != null
                    && mAppConfiguration.getFeatures().getShowCountryFlagsInCatalog()) {
                    image.setColorFilter(null);
                    image.setVisibility(View.VISIBLE);
                    int size = GlobalConfiguration.getDimensionSize(30);
                    // The flag URI and the country's ISO code go into the load model, and the
                    // image is forced to a square of getDimensionSize(30); setColorFilter(null)
                    // above removes any tint left on the recycled view.
                    Glide.with(image)
                            .load(new RxUrlLoadModel(
                                    new CountryImageUriBuilder().getCountryFlagUri(f.getCountry()),
                                    f.getCountry().getISOCode()
                            ))
                            .apply(RequestOptions.overrideOf(size, size))
                            .into(image);
                }
            }
        }

        // Set on every bind so the tap reports the item currently bound, not one from an earlier
        // use of the view.
        holder.itemView.setOnClickListener(view -> performItemClick(item, view));
    }

    /**
     * Tablets use the thumbnail width. On phones an item is width / 2.25 wide, and if all items
     * together are narrower than the row, the row minus trimmed side padding is shared among them.
     * Example: width 450 gives h = 200; with two items, 400 < 450, side padding 24 at DPI 1 trims
     * 2 × 16, so 418 / min(2, 2) = 209.
     */
    public int getItemWidth() {
        if (GlobalConfiguration.isTablet()) {
            return mLocalStoreThumbnailSize.getThumbnailWidth();
        } else {
            float w = mLocalStoreThumbnailSize.getWidth();
            float h = w / 2.25f;
            float result = h;

            if (getItemCount() * h < w) {
                w -= (2 * (mLocalStoreThumbnailSize.getDetailsPaddingHorizontal() - 8 * GlobalConfiguration.DPI));
                result = w / Math.min(getItemCount(), (int) (1 * w / h));
            }

            return (int) result;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mCompositeDisposable.clear();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public void setServices(List<Service> services) {
        mFilter.setServices(services);
    }

    @Deprecated
    public void reload() {
        // Redraws the current items at once; the rebuilt list arrives later through replaceItems.
        notifyDataSetChanged();

        // Once the books availability is known, the filter buttons are built on a background
        // scheduler and the result replaces the items on the main thread.
        Single filterButtons = mBooksRepository.isBooksAvailable().flatMap((Function) booksAvailable -> Single.fromCallable((Callable) () ->
                        LocalStoreMainRepository.getInstance().getFilterButtons(
                                mIsUnlimitedMode,
                                mFilter,
                                false,
                                false
                        )))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // The success callback swaps in the new list on the main thread. The observer joins the
        // composite so onDetachedFromRecyclerView can dispose it.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(items -> replaceItems((List) items), Functions.ON_ERROR_MISSING);
        filterButtons.subscribe(observer);

        mCompositeDisposable.add(observer);
    }

    public interface Listener {
        void onItemClick(LocalStoreFilterAdapter.Item item, View view);
    }

    /**
     * Holds one filter button's views, looked up once here and reused by every bind.
     */
    public class LocalStoreBannerViewHolder extends ViewHolderCleanable {
        private CompositeDisposable subscription = new CompositeDisposable();

        public TextView title;
        public TextView counter;
        public ImageView image;

        public LocalStoreBannerViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            counter = itemView.findViewById(R.id.counter);
            image = itemView.findViewById(R.id.image);

            counter.setTextSize(10);

            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getItemHeight()));

            counter.setPadding(0, 0, GlobalConfiguration.getDimensionSize(5), GlobalConfiguration.getDimensionSize(GlobalConfiguration.isTablet() ? 3 : 1));
        }

        /**
         * The same disposables are also cleared at the start of each bind.
         */
        @Override
        public void clean() {
            this.image.setTag(null);
            subscription.clear();
        }
    }
}
