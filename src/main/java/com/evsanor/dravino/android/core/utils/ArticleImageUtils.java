package com.evsanor.dravino.android.core.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.evsanor.dravino.android.core.graphics.ImageSizeResolver;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.LayoutRect;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.download.pdf.PdfDocumentController;
import ep.odyssey.PdfDocument;
import timber.log.Timber;

/**
 * Article pictures: their web url, the play badge of video pictures, and the copies rendered from
 * a downloaded issue's PDF page, cached as JPEG files beside the issue.
 */
public final class ArticleImageUtils {

    private static final int JPEG_QUALITY = 85;

    private ArticleImageUtils() {
    }

    /**
     * The picture's web url; with withWidth and a positive width the server is asked for it at that
     * width (snapped to a size the server has).
     */
    public static String getImageUrl(Image image, int width, boolean withWidth) {
        String url = image != null ? image.getSrcUrl() : null;
        if (url == null || !withWidth || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "width=" + ImageSizeResolver.findNearestByWidth(width);
    }

    /** Draws the video play badge (a dark disc with a white triangle) in the middle of a mutable bitmap. */
    public static void applyVideoPlayButton(Bitmap bitmap) {
        if (bitmap == null || !bitmap.isMutable()) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f;
        float cx = bitmap.getWidth() / 2f;
        float cy = bitmap.getHeight() / 2f;

        Paint disc = new Paint(Paint.ANTI_ALIAS_FLAG);
        disc.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawCircle(cx, cy, radius, disc);

        Paint triangle = new Paint(Paint.ANTI_ALIAS_FLAG);
        triangle.setColor(Color.WHITE);
        Path path = new Path();
        path.moveTo(cx - radius * 0.35f, cy - radius * 0.5f);
        path.lineTo(cx + radius * 0.55f, cy);
        path.lineTo(cx - radius * 0.35f, cy + radius * 0.5f);
        path.close();
        canvas.drawPath(path, triangle);
    }

    /**
     * The picture at scalePercent of its layout size, from its cache file, rendered from its PDF
     * page into that file when not there yet (needs the controller). Null when the picture is not
     * in a downloaded issue; the file may not exist when nothing could be rendered.
     */
    public static File createCachedImageFile(PdfDocumentController controller, Image image, int scalePercent) {
        return createImage(controller, image, scalePercent / 100f, 0);
    }

    /**
     * The picture at the width in pixels, less shift layout units on each side, as
     * createCachedImageFile.
     */
    public static File createImageBySize(PdfDocumentController controller, Image image, int width, int shift) {
        LayoutRect rect = image != null ? image.getRect() : null;
        if (rect == null || rect.width - shift * 2 <= 0) {
            return null;
        }
        return createImage(controller, image, (float) width / (rect.width - shift * 2), shift);
    }

    private static File createImage(PdfDocumentController controller, Image image, float scale, int shift) {
        Article article = image != null ? image.getArticle() : null;
        LayoutRect rect = image != null ? image.getRect() : null;
        Page page = article != null ? article.getPage() : null;
        MyLibraryItem item = article != null && article.getIssue() != null ? article.getIssue().getMyLibraryItem() : null;
        if (rect == null || page == null || item == null || scale <= 0) {
            return null;
        }
        File file = new File(item.getCacheDir("images"), image.getId() + "_" + Math.round(scale * 100) + "_" + shift + ".jpg");
        if (file.exists() && file.length() > 0) {
            return file;
        }
        PdfDocument document = controller != null ? controller.getDocument(page.getNumber()) : null;
        int width = Math.round((rect.width - shift * 2) * scale);
        int height = Math.round((rect.height - shift * 2) * scale);
        if (document == null || width <= 0 || height <= 0) {
            return file;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        int left = Math.max(0, (int) ((rect.x + shift) * scale));
        int top = Math.max(0, (int) ((rect.y + shift) * scale));
        if (document.renderPageSliceToBitmap(bitmap, page.getNumber(), left, top, rect.width - shift * 2,
                rect.height - shift * 2, scale, scale)) {
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } catch (IOException e) {
                Timber.e(e);
                file.delete();
            }
        }
        bitmap.recycle();
        return file;
    }
}
