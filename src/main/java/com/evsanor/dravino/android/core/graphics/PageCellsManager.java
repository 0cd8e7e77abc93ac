package com.evsanor.dravino.android.core.graphics;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The sharp zoom tiles of one page. The page is cut into a grid of CELL_SIZE pixel cells at the
 * page's zoom scale (its first zoom scale, a percentage); each cell's image is the zoom archive
 * entry p&lt;page&gt;_&lt;row&gt;_&lt;column&gt;.jpg. Cells are loaded one at a time off the main
 * thread when they become visible; a loaded bitmap is applied on the main thread and the listener
 * is told, so the view can redraw. Cell rects are in page units.
 */
public class PageCellsManager {
    public static final int CELL_SIZE = 256;

    /** Told on the main thread each time a cell's bitmap arrives. */
    public interface OnBitmapLoadedListener {
        void onBitmapLoaded();
    }

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Page mPage;
    private final List<PageCell> mCells = new ArrayList<>();
    private OnBitmapLoadedListener mListener;
    private volatile boolean mRecycled;

    public PageCellsManager(Page page) {
        mPage = page;
        if (page == null || page.getRect() == null) {
            return;
        }
        int[] zoomScales = page.getZoomScales();
        float zoomScale = zoomScales != null && zoomScales.length > 0 && zoomScales[0] > 0 ? zoomScales[0] / 100f : 1f;
        float cellSize = CELL_SIZE / zoomScale;
        int columns = (int) Math.ceil(page.getRect().width / cellSize);
        int rows = (int) Math.ceil(page.getRect().height / cellSize);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                RectF rect = new RectF(column * cellSize, row * cellSize,
                        Math.min((column + 1) * cellSize, page.getRect().width),
                        Math.min((row + 1) * cellSize, page.getRect().height));
                mCells.add(new PageCell(this, row, column, rect));
            }
        }
    }

    public void setOnBitmapLoadedListener(OnBitmapLoadedListener listener) {
        mListener = listener;
    }

    /**
     * The cells inside the visible area, given in view pixels relative to the page's top-left at
     * the scale. Visible cells not yet loaded are queued for loading.
     */
    public List<PageCell> getVisiblePageCells(RectF visible, float scale) {
        List<PageCell> result = new ArrayList<>();
        if (scale <= 0) {
            return result;
        }
        RectF area = new RectF(visible.left / scale, visible.top / scale, visible.right / scale, visible.bottom / scale);
        for (PageCell cell : mCells) {
            if (RectF.intersects(cell.mRect, area)) {
                result.add(cell);
                cell.requestLoad();
            }
        }
        return result;
    }

    /** Drops every bitmap; loads still running are discarded when they finish. */
    public void recycle() {
        mRecycled = true;
        for (PageCell cell : mCells) {
            cell.recycle();
        }
    }

    private File zoomsFile() {
        if (mPage == null || mPage.getLayout() == null) {
            return null;
        }
        MyLibraryItem item = mPage.getLayout().getMyLibraryItem();
        return item != null ? item.getZoomsFile() : null;
    }

    public static class PageCell {
        private final PageCellsManager mManager;
        private final int mRow;
        private final int mColumn;
        private final RectF mRect;
        private volatile Bitmap mBitmap;
        private volatile Bitmap mPendingBitmap;
        private boolean mLoadRequested;

        PageCell(PageCellsManager manager, int row, int column, RectF rect) {
            mManager = manager;
            mRow = row;
            mColumn = column;
            mRect = rect;
        }

        public RectF getRect() {
            return mRect;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        private synchronized void requestLoad() {
            if (mLoadRequested || mManager.mRecycled) {
                return;
            }
            mLoadRequested = true;
            LOADER.execute(() -> {
                if (mManager.mRecycled) {
                    return;
                }
                File zooms = mManager.zoomsFile();
                Bitmap bitmap = PageBitmapLoader.loadBitmap(zooms,
                        "p" + mManager.mPage.getNumber() + "_" + mRow + "_" + mColumn + ".jpg");
                if (bitmap == null) {
                    return;
                }
                mPendingBitmap = bitmap;
                MAIN.post(() -> applyPendingUpdate(this));
            });
        }

        /** Main thread: installs the loaded bitmap unless the manager was recycled meanwhile. */
        public static void applyPendingUpdate(PageCell cell) {
            Bitmap bitmap = cell.mPendingBitmap;
            cell.mPendingBitmap = null;
            if (bitmap == null) {
                return;
            }
            if (cell.mManager.mRecycled) {
                bitmap.recycle();
                return;
            }
            cell.mBitmap = bitmap;
            OnBitmapLoadedListener listener = cell.mManager.mListener;
            if (listener != null) {
                listener.onBitmapLoaded();
            }
        }

        private void recycle() {
            Bitmap bitmap = mBitmap;
            mBitmap = null;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
