package com.evsanor.dravino.android.pageslider;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.newspaperview.R;

import java.util.List;

/**
 * The page slider of the issue reader: a strip of page thumbnails (a page and the page beside it
 * per item) and, above it, the sections with the current section's name and arrows to the
 * previous and next section. Tapping a thumbnail or a section makes its page current and tells the
 * listener. The slider starts hidden; show() opens and closes it. Subclasses change the layout,
 * adapter and sizes (PageSliderCompact).
 */
public class PageSliderView extends LinearLayout {

    /** Told when the user picks a page and when the slider opens or closes. */
    public interface Listener {
        void onPageChanged(int currentPageNumber);

        void onChangeVisibility(boolean open);
    }

    public Listener listener;

    protected final PageSliderController mPageSliderController = new PageSliderController();
    protected final RecyclerView mPagesView;
    /** The list the user last moved; scrolling it drives the other one. */
    protected RecyclerView mTouchedList;

    private final RecyclerView mSectionView;
    private final TextView mTxtSection;
    private PageSliderPageAdapter mPageAdapter;
    private SectionAdapter mSectionAdapter;

    public PageSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(getLayout(), this, true);

        mPagesView = findViewById(R.id.pageView);
        mPagesView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mPagesView.addItemDecoration(createItemDecoration());
        mPagesView.setMinimumHeight(getPagesHeight());
        mPagesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mTouchedList = recyclerView;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mTouchedList == recyclerView) {
                    scrollChangedOnSync();
                }
            }
        });

        // Tablets show the wide section row, phones the compact one.
        RecyclerView tabletSections = findViewById(R.id.sectionView);
        RecyclerView phoneSections = findViewById(R.id.sectionViewPhone);
        mSectionView = isTabletMode() ? tabletSections : phoneSections;
        (isTabletMode() ? phoneSections : tabletSections).setVisibility(GONE);
        mSectionView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        mTxtSection = findViewById(R.id.txtSection);
        ImageView prev = findViewById(R.id.btnSectionPrev);
        ImageView next = findViewById(R.id.btnSectionNext);
        prev.setOnClickListener(v -> moveSection(-1));
        next.setOnClickListener(v -> moveSection(1));

        setVisibility(GONE);
    }

    public boolean isTabletMode() {
        return GlobalConfiguration.isTablet();
    }

    public int getLayout() {
        return R.layout.page_slider;
    }

    /** The strip's height: the thumbnail height. */
    public int getPagesHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height);
    }

    public PageSliderPageAdapter createPageSliderAdapter() {
        return new PageSliderPageAdapter(getContext(), mPageSliderController) {
            @Override
            public void onItemClick(@NonNull PageSliderPageView pView) {
                try {
                    mPageSliderController.setCurrentPage(pView.page);
                    mTouchedList = mPagesView;
                    updateSelection(false, false);
                } finally {
                    notifyListenerPageChanged(pView.page.getNumber());
                }
            }
        };
    }

    /** Half the item spacing on each side of every item. */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int half = PageSliderPages.padding / 2;
                outRect.set(half, 0, half, 0);
            }
        };
    }

    /**
     * After the user scrolls the thumbnails, the section row follows the section of the first
     * visible item.
     */
    public void scrollChangedOnSync() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mPagesView.getLayoutManager();
        if (layoutManager == null || mSectionAdapter == null) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        List<PageSliderPages> pages = mPageSliderController.getPages();
        if (first < 0 || first >= pages.size()) {
            return;
        }
        PageSliderSection section = mPageSliderController.getSectionItemByPage(pages.get(first).page);
        int position = mPageSliderController.getSections().indexOf(section);
        if (position >= 0) {
            mSectionView.scrollToPosition(position);
            showSectionName(section);
        }
    }

    /** Builds the slider for the issue; the current page is selected and scrolled into view. */
    public void build(MyLibraryItem item) {
        mPageSliderController.build(item);
        mPageAdapter = createPageSliderAdapter();
        mPagesView.setAdapter(mPageAdapter);
        mSectionAdapter = new SectionAdapter();
        mSectionView.setAdapter(mSectionAdapter);
        updateSelection(true, false);
    }

    public boolean isShowing() {
        return mPageSliderController.isShowing();
    }

    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
        mPageSliderController.show(show);
        if (show) {
            updateSelection(true, false);
        }
        if (listener != null) {
            listener.onChangeVisibility(show);
        }
    }

    public void onPause() {
        mPageSliderController.onPause();
    }

    public void onResume() {
        mPageSliderController.onResume();
    }

    /** New thumbnails arrived: the pages archive is reopened and the strip redrawn. */
    public void downloadedThumbnails() {
        mPageSliderController.downloadedThumbnails();
        if (mPageAdapter != null) {
            mPageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the selection marks for the current page and shows its section. With scroll set,
     * the current page's item is brought to the middle of the strip (smoothly when asked).
     */
    public void updateSelection(boolean scroll, boolean smooth) {
        Page current = mPageSliderController.getCurrentPage();
        if (mPageAdapter != null) {
            mPageAdapter.notifyDataSetChanged();
        }
        PageSliderSection section = mPageSliderController.getSectionItemByPage(current);
        if (mSectionAdapter != null) {
            mSectionAdapter.notifyDataSetChanged();
            int sectionPosition = mPageSliderController.getSections().indexOf(section);
            if (sectionPosition >= 0) {
                mSectionView.scrollToPosition(sectionPosition);
            }
        }
        showSectionName(section);
        if (scroll && mPageAdapter != null) {
            int position = mPageAdapter.getPositionByPage(current);
            if (position != RecyclerView.NO_POSITION) {
                if (smooth) {
                    mPagesView.smoothScrollToPosition(position);
                } else {
                    scrollToPage(this, position);
                }
            }
        }
    }

    public void notifyListenerPageChanged(int pageNumber) {
        if (listener != null) {
            listener.onPageChanged(pageNumber);
        }
    }

    /** Puts the item at position in the middle of the strip. */
    public static void scrollToPage(PageSliderView view, int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.mPagesView.getLayoutManager();
        if (layoutManager == null || view.mPageAdapter == null || position < 0 || position >= view.mPageAdapter.getItemCount()) {
            return;
        }
        int itemWidth = view.mPageAdapter.getItemByPosition(position).getWidth();
        layoutManager.scrollToPositionWithOffset(position, Math.max(0, (view.mPagesView.getWidth() - itemWidth) / 2));
    }

    private void showSectionName(PageSliderSection section) {
        if (mTxtSection == null) {
            return;
        }
        mTxtSection.setText(section != null && section.section != null ? section.section.getSection() : "");
    }

    /** Goes to the first page of the section before (-1) or after (1) the current one. */
    private void moveSection(int step) {
        List<PageSliderSection> sections = mPageSliderController.getSections();
        int index = sections.indexOf(mPageSliderController.getSectionItemByPage(mPageSliderController.getCurrentPage())) + step;
        if (index >= 0 && index < sections.size()) {
            openSection(sections.get(index));
        }
    }

    private void openSection(PageSliderSection section) {
        if (section.section == null) {
            return;
        }
        mPageSliderController.setCurrentPage(section.section);
        mTouchedList = mSectionView;
        updateSelection(true, true);
        notifyListenerPageChanged(section.section.getNumber());
    }

    /** The section row: one name per section, the current one in bold. */
    private class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final TextView text;

            Holder(View itemView) {
                super(itemView);
                TextView tablet = itemView.findViewById(R.id.text);
                TextView phone = itemView.findViewById(R.id.textPhone);
                text = isTabletMode() ? tablet : phone;
                (isTabletMode() ? phone : tablet).setVisibility(GONE);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.page_slider_section, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PageSliderSection section = mPageSliderController.getSections().get(position);
            PageSliderSection current = mPageSliderController.getSectionItemByPage(mPageSliderController.getCurrentPage());
            holder.text.setText(section.section != null ? section.section.getSection() : "");
            holder.text.setTypeface(null, section == current ? Typeface.BOLD : Typeface.NORMAL);
            holder.itemView.setOnClickListener(v -> openSection(section));
        }

        @Override
        public int getItemCount() {
            return mPageSliderController.getSections().size();
        }
    }
}
