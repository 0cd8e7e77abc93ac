/*
 * Shows an article as one block of styled, selectable text so its content can be copied. The
 * constructor inflates the layout and wires the back button to the dismiss listener and the
 * select-all button to selectAllText. showArticle defers building until the text view's first
 * global layout, because the separator spans need the view's measured width. buildArticleView
 * assembles title, annotation, source, bylines and body into one SpannableStringBuilder. It tracks
 * offsets along the way so each section gets its own size and color spans.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.utils.TextBlockUtilsKt;
import com.evsanor.dravino.android.view.LineSpan;
import timber.log.Timber;

public class CopyArticleView extends LinearLayout {

    private TextView mContent;

    public CopyArticleView(Context context, DismissListener dismissListener) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.article_copy_layout, this);

        mContent = (TextView) findViewById(R.id.content);

        findViewById(R.id.dialog_back).setOnClickListener(
                v -> dismiss(dismissListener, v));
        findViewById(R.id.select_all).setOnClickListener(
                this::selectAllText);
    }

    private static void dismiss(DismissListener dismissListener, View v) {
        dismissListener.onDismiss();
    }

    /** TargetClickRouter's kind 22: the back tap tells the dismiss listener. */
    public static void onDismissClick(DismissListener dismissListener, View v) {
        dismiss(dismissListener, v);
    }

    /** TargetClickRouter's kind 23: the select-all tap. */
    public static void onCopyViewClick(CopyArticleView view, View v) {
        view.selectAllText(v);
    }

    private void selectAllText(View v) {
        Spannable textToSelect = (Spannable) mContent.getText();
        // Selects the whole text, then simulates a long click so the text view can offer its
        // actions for the selection.
        Selection.selectAll(textToSelect);
        mContent.performLongClick();
    }

    public void showArticle(final Article article) {
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before building so the text is built only once; setting the text
                // triggers further layouts that would otherwise rebuild it.
                mContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                buildArticleView(article);
            }
        });
    }

    private void buildArticleView(Article article) {
        SpannableStringBuilder text = new SpannableStringBuilder();

        //Header

        //Title
        int size = 0;
        // Without a title, size stays 0, so the bold and 26sp spans below cover an empty range.
        if (article.getTitle() != null && !article.getTitle().isEmpty()) {
            text.append(article.getTitle().getText()).append("\n\n");
            size = text.length();
        }
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26, getResources().getDisplayMetrics())), 0, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Subtitle
        int current = size;
        // The 22sp span runs from the end of the title to the end of the annotation, including its
        // two trailing newlines.
        if (article.getAnnotation() != null && !article.getAnnotation().isEmpty()) {
            text.append(article.getAnnotation().getText()).append("\n\n");
            size = text.length();
            text.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics())), current, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //Source
        current = text.length();
        // A single space carries a LineSpan as wide as the text view, which is why building waits
        // for layout. This space and the second one below frame the source block.
        text.append(" ");
        text.setSpan(new LineSpan(mContent.getWidth()), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (article.getIssue() != null) {
            // The issue title follows the separator directly, with no line break in between.
            text.append(article.getIssue().getTitle());
        }

        //Authors
        if (article.getByline() != null && !article.getByline().isEmpty()) {
            // Each byline entry goes on its own line.
            text.append(TextBlockUtilsKt.joinWithNewLine(article.getByline()));
        }

        text.append("\n");

        text.append(" ");
        text.setSpan(new LineSpan(mContent.getWidth()), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("\n");

        // size now marks the end of the source block, closing separator included, so the gray and
        // 12sp spans run from current to here. Example: if current is 40 and the block adds 30
        // characters, those spans cover 40 to 70.
        size = text.length();
        text.append("\n");
        text.append("\n");

        //Content
        int contentStart = text.length();

        // If reading the lines fails, the error is logged and the text built so far is still
        // shown, possibly with a partial body.
        try {
            for (String line : article.getTextLines()) {
                // Each body line gets two leading tabs and a closing newline.
                text.append("\t\t").append(line).append("\n");
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }

        // The 18sp span starts after the two blank lines, so those newlines keep the default size.
        text.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics())), contentStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Black covers everything from offset 0, including the title and annotation.
        text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // source and authors are drawn small and gray over the black text
        text.setSpan(new ForegroundColorSpan(Color.GRAY), current, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())), current, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mContent.setText(text);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
