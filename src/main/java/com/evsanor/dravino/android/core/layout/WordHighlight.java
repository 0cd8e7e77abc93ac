/*
 * Finds where the words of a search pattern fall inside one word of page text and returns
 * highlight rectangles for them. The first rect added fixes a scale from the Paint-measured text
 * width to the on-page width, so addRectList must be called before getRectList gives useful
 * widths. Matching ignores case, and every occurrence produces one rect per stored rect.
 */
package com.evsanor.dravino.android.core.layout;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import io.reactivex.CompletableEmitter;

import java.util.ArrayList;
import java.util.List;

public class WordHighlight {
    private final List<Rect> rectList = new ArrayList<Rect>();
    private String text;

    private float originalScale;

    private static final Paint paint = new Paint();

    /**
     * Null becomes empty and the first letter is capitalized, so "apple" is stored as "Apple" and
     * "a" as "A".
     */
    public WordHighlight(String text) {
        super();
        if (text == null) {
            text = "";
        }

        this.text = text;

        if (this.text.length() > 0) {
            if (this.text.length() > 1) {
                this.text = this.text.substring(0, 1).toUpperCase() + this.text.substring(1);
            } else {
                this.text = this.text.toUpperCase();
            }
        }
    }

    private void prepare() {
        // With text measuring 50 px and the first rect 100 px wide, originalScale is 2; later
        // rects reuse that value.
        float orig = paint.measureText(text);
        float c = rectList.get(0).width();
        originalScale = c / orig;
    }

    public void addRectList(Rect rect) {
        rectList.add(rect);
        if (rectList.size() == 1) {
            prepare();
        }
    }

    public List<RectF> getRectList(String pattern, CompletableEmitter runnable) {
        List<RectF> items = new ArrayList<RectF>();
        String[] words = pattern.split(" ");
        String lowerCaseText = text.toLowerCase();

        for (String word : words) {
            // Empty pieces from repeated spaces would match at every position
            if (word.length() == 0) {
                continue;
            }

            CompletableEmitter disposable = runnable;
            // Once the emitter is disposed the search stops, and the rects collected so far are
            // returned.
            if (disposable.isDisposed()) {
                break;
            }

            // Moving pos one step past each hit finds overlapping matches, so "aa" in "aaa" is
            // found at 0 and 1.
            for (int pos = 0; ; ++pos) {
                pos = lowerCaseText.indexOf(word.toLowerCase(), pos);

                if (pos == -1 || disposable.isDisposed()) {
                    break;
                } else {
                    // For text "Hello" and word "ll", pos is 2 and begin is the width of "He",
                    // later scaled; two stored rects give two entries.
                    float begin = paint.measureText(text, 0, pos);
                    // Width of the matched text itself, the same for every rect.
                    float matchWidth = paint.measureText(text, pos, pos + word.length());

                    for (Rect r : rectList) {
                        RectF rw = new RectF(r);
                        rw.set(r);
                        rw.left = r.left + begin * originalScale;
                        rw.right = rw.left + matchWidth * originalScale;
                        items.add(rw);
                    }
                }
            }
        }

        return items;
    }

    public boolean matched(String pattern) {
        boolean match;

        if (text == null || text.length() == 0 || rectList.isEmpty()) {
            match = false;
        } else {
            pattern = pattern.toLowerCase();
            String[] words = pattern.split(" ");
            String oText = text.toLowerCase();

            match = false;

            for (String word : words) {
                // An empty piece from repeated spaces is contained in any text, so it is skipped.
                if (word.length() > 0 && oText.contains(word)) {
                    match = true;
                    break;
                }
            }
        }

        return match;
    }
}
