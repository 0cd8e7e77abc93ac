package com.evsanor.dravino.android.core.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import ep.odyssey.PdfDocument;
import timber.log.Timber;

/**
 * Page images of a downloaded issue. The pages archives (pages and small pages) hold one JPEG a
 * page named p&lt;number&gt;.jpg; the zoom archive holds p&lt;number&gt;_bg.jpg. Thumbnails are
 * scaled to a height and may be written to a cache file.
 */
public final class PageBitmapLoader {

    /**
     * How loadThumbnailBitmap works: load returns the bitmap (otherwise it is only written to the
     * cache file and recycled); useHighQualityScale filters when scaling; pdfDocument, when set,
     * renders the page from the PDF instead of the archives; options are used for decoding.
     */
    public static final class ThumbnailParams {
        public boolean load;
        public boolean useHighQualityScale;
        public PdfDocument pdfDocument;
        public BitmapFactory.Options options = new BitmapFactory.Options();
    }

    private static final int THUMBNAIL_JPEG_QUALITY = 85;

    private PageBitmapLoader() {
    }

    public static String pageEntryName(int pageNumber) {
        return "p" + pageNumber + ".jpg";
    }

    /**
     * Decodes one entry of an archive; null when the archive or entry is missing or unreadable.
     */
    public static Bitmap loadBitmap(File zipFile, String entryName) {
        if (zipFile == null || !zipFile.exists()) {
            return null;
        }
        try (ZipFile zip = new ZipFile(zipFile)) {
            return loadBitmap(zip, entryName, null);
        } catch (IOException | OutOfMemoryError e) {
            Timber.e(e);
            return null;
        }
    }

    public static Bitmap loadBitmap(ZipFile zip, String entryName, BitmapFactory.Options options) {
        ZipEntry entry = zip.getEntry(entryName);
        if (entry == null) {
            return null;
        }
        try (InputStream in = zip.getInputStream(entry)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | OutOfMemoryError e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * The page's image from the pages archive, as a one-element array (RGB_565, so it takes half
     * the memory), or null when it cannot be read.
     */
    public static Bitmap[] loadPurgeableBitmap(File pagesFile, int pageNumber) {
        if (pagesFile == null || !pagesFile.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try (ZipFile zip = new ZipFile(pagesFile)) {
            Bitmap bitmap = loadBitmap(zip, pageEntryName(pageNumber), options);
            return bitmap != null ? new Bitmap[] { bitmap } : null;
        } catch (IOException e) {
            Timber.e(e);
            return null;
        }
    }

    /** The small pages archive when present, else the pages archive. */
    private static File thumbnailSource(MyLibraryItem item) {
        File small = item.getSmallPagesFile();
        if (small != null && small.exists() && small.length() > 0) {
            return small;
        }
        return item.getPagesFile();
    }

    /**
     * The size a thumbnail of the page would have at the height (or width, when height is 0),
     * read from the image bounds only; null when the page image is not available.
     */
    public static BitmapFactory.Options getThumbnailBitmapSize(MyLibraryItem item, int pageNumber, int width, int height) {
        if (item == null) {
            return null;
        }
        File source = thumbnailSource(item);
        if (source == null || !source.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (ZipFile zip = new ZipFile(source)) {
            loadBitmap(zip, pageEntryName(pageNumber), options);
        } catch (IOException e) {
            Timber.e(e);
            return null;
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int[] size = scaledSize(options.outWidth, options.outHeight, width, height);
        options.outWidth = size[0];
        options.outHeight = size[1];
        return options;
    }

    /** A size kept in proportion: by height when given, else by width, else unchanged. */
    private static int[] scaledSize(int sourceWidth, int sourceHeight, int width, int height) {
        if (height > 0) {
            return new int[] { Math.max(1, Math.round(sourceWidth * (float) height / sourceHeight)), height };
        }
        if (width > 0) {
            return new int[] { width, Math.max(1, Math.round(sourceHeight * (float) width / sourceWidth)) };
        }
        return new int[] { sourceWidth, sourceHeight };
    }

    /**
     * A thumbnail of the page at the height (or width). It is rendered from params.pdfDocument
     * when set, otherwise decoded from zip (when given) or from the item's pages archives. When
     * thumbFile is given the thumbnail is written there as a JPEG. Returns the bitmap when
     * params.load is set, otherwise null (the bitmap is recycled after writing).
     */
    public static Bitmap loadThumbnailBitmap(File thumbFile, MyLibraryItem item, int pageNumber, ZipFile zip,
                                             int width, int height, ThumbnailParams params) {
        if (params == null) {
            params = new ThumbnailParams();
        }
        Bitmap thumbnail = null;
        try {
            if (params.pdfDocument != null) {
                thumbnail = renderPdfPage(params.pdfDocument, pageNumber, width, height, params);
            } else {
                Bitmap source = null;
                if (zip != null) {
                    source = loadBitmap(zip, pageEntryName(pageNumber), params.options);
                } else if (item != null) {
                    File archive = thumbnailSource(item);
                    if (archive != null && archive.exists()) {
                        try (ZipFile file = new ZipFile(archive)) {
                            source = loadBitmap(file, pageEntryName(pageNumber), params.options);
                        }
                    }
                }
                thumbnail = scale(source, width, height, params.useHighQualityScale);
            }
        } catch (IOException | OutOfMemoryError e) {
            Timber.e(e);
        }

        if (thumbnail == null) {
            return null;
        }
        if (thumbFile != null) {
            writeJpeg(thumbnail, thumbFile);
        }
        if (params.load) {
            return thumbnail;
        }
        thumbnail.recycle();
        return null;
    }

    private static Bitmap renderPdfPage(PdfDocument document, int pageNumber, int width, int height, ThumbnailParams params) {
        float pageWidth = document.getWidth(pageNumber);
        float pageHeight = document.getHeight(pageNumber);
        if (pageWidth <= 0 || pageHeight <= 0) {
            return null;
        }
        int[] size = scaledSize(Math.round(pageWidth), Math.round(pageHeight), width, height);
        Bitmap.Config config = params.options != null && params.options.inPreferredConfig != null
                ? params.options.inPreferredConfig : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], config);
        float scale = size[0] / pageWidth;
        if (!document.renderPageToBitmapWithBackground(bitmap, pageNumber, scale, scale, Color.WHITE)) {
            bitmap.recycle();
            return null;
        }
        return bitmap;
    }

    /** The source scaled in proportion; the source itself when no size is asked or it already fits. */
    private static Bitmap scale(Bitmap source, int width, int height, boolean filter) {
        if (source == null) {
            return null;
        }
        int[] size = scaledSize(source.getWidth(), source.getHeight(), width, height);
        if (size[0] == source.getWidth() && size[1] == source.getHeight()) {
            return source;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, size[0], size[1], filter);
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    /** A failed write deletes the partial file, so an empty or broken cache file is not left behind. */
    private static void writeJpeg(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        boolean written = false;
        try (OutputStream out = new FileOutputStream(file)) {
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, THUMBNAIL_JPEG_QUALITY, out);
        } catch (IOException e) {
            Timber.e(e);
        }
        if (!written) {
            file.delete();
        }
    }
}
