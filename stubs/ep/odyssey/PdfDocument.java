// Stand-in for the vendor PDF engine's document class (ep.odyssey.PdfDocument); the native engine is not available here.
package ep.odyssey;

import android.graphics.Bitmap;


import java.io.File;

/**
 * Without the native engine no PDF can be opened: isPDFSupported() answers false, so the kit takes
 * its image/layout paths; a document made anyway has no native handle, no pages and renders
 * nothing. The issue item is taken as an Object: the engine only reads it.
 */
public class PdfDocument {
    public long m_nativePdfDoc;
    private boolean mReleased = true;

    public PdfDocument(Object item, int clientNumber, String deviceId, String activationPassword) {
    }

    public PdfDocument(File file, Object item, int clientNumber, String deviceId, String activationPassword) {
    }

    public static boolean isPDFSupported() {
        return false;
    }

    public int getPageCount() {
        return 0;
    }

    public float getWidth(int page) {
        return 0f;
    }

    public float getHeight(int page) {
        return 0f;
    }

    public boolean renderPageToBitmapWithBackground(Bitmap bitmap, int page, float scaleX, float scaleY, int backgroundColor) {
        return false;
    }

    public boolean renderPageSliceToBitmapWithBackground(Bitmap bitmap, int page, int left, int top, int width, int height,
                                                         float scaleX, float scaleY, int backgroundColor) {
        return false;
    }

    public boolean renderPageSliceToBitmap(Bitmap bitmap, int page, int left, int top, int width, int height,
                                           float scaleX, float scaleY) {
        return false;
    }

    /** Maps the page numbers into a file holding a range of pages. */
    public void setStartPageOffset(int offset) {
    }

    public void stopRenderBitmap() {
    }

    public boolean isReleased() {
        return mReleased;
    }

    public void requestRelease() {
        mReleased = true;
    }
}
