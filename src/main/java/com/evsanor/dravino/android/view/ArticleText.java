/*
 * Lets the user long-press any TextView child, or the four article views given through
 * setArticleViews, to highlight text and open a popup with copy and select-all, plus share unless
 * sharing is hidden in the app configuration. A selection is one grey BackgroundColorSpan over a
 * view's whole text, and mHasSelection records whether any view carries one. getSelectedText
 * gathers the text of the highlighted views, and the popup either copies that text to the
 * clipboard or passes it to the Listener. Closing the popup clears every highlight.
 * setArticleViews must be called before any long press, because select-all, reading the selection
 * and clearing all dereference the four article views.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.utils.ArticleUtils;
import com.evsanor.dravino.android.di.ServiceLocator;

public class ArticleText extends LinearLayout {

    /**
     * Set only by setArticleViews. These views are highlighted, read and cleared together with the
     * layout's children, whether or not they are children of this layout.
     */
    private TextView mTitle, mSubTitle;
    private TextView mAuthor, mCopyright;

    /**
     * Set by any selectText. Any single per-view clear resets it, so it is a yes/no flag, not a
     * count, and clearSelection() does nothing while it is false.
     */
    private boolean mHasSelection;

    private Listener mListener;

    public static interface Listener {

        void doShare(String selection);
    }

    public ArticleText(Context context) {
        super(context);
    }

    public ArticleText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Goes over the direct TextView children and then the four article views. Each per-view call
     * resets the flag, but the loop has already passed the check, so every view is still
     * processed.
     */
    public void clearSelection() {
        if (!mHasSelection) return;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                clearSelection((TextView) child);
            }
        }

        clearSelection(mTitle);
        clearSelection(mSubTitle);

        clearSelection(mAuthor);
        clearSelection(mCopyright);
    }

    private void clearSelection(TextView view) {
        CharSequence text = view.getText();
        // A view highlighted by selectText holds a SpannableString, so only the first background
        // span is removed and its other spans stay. Any other text type is replaced by its plain
        // string, which drops all of its spans.
        if (text instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) text;

            BackgroundColorSpan[] span = spannableString.getSpans(0, text.length(), BackgroundColorSpan.class);
            if (span.length > 0) spannableString.removeSpan(span[0]);
        } else {
            view.setText(text.toString());
        }

        mHasSelection = false;
    }

    private void changeTextSelection(final TextView textView) {
        // The order matters: earlier highlights are removed before this view is highlighted, so
        // each long press starts a fresh selection of one view.
        clearSelection();
        selectText(textView);

        String[] menuLinks;

        // The click switch below depends on these positions: 0 is copy, 1 is select all and 2 is
        // share. When sharing is hidden, position 2 does not exist.
        if (!ServiceLocator.getInstance().getAppConfiguration().getFeatures().isHideSharing()) {
            menuLinks =
                    new String[]{getString(R.string.menu_copy), getString(R.string.select_all), getString(R.string.btn_share)};
        } else {
            menuLinks = new String[]{getString(R.string.menu_copy), getString(R.string.select_all)};
        }

        // Each tap on the popup goes straight to the click listener the dialog was given.
        final ContextActionPopupDialog dialog = new ContextActionPopupDialog(textView.getContext(), menuLinks) {
            @Override
            public void onActionItemSelected(AdapterView<?> adapterView, View view, int i, long l, AdapterView.OnItemClickListener listener) {
                listener.onItemClick(adapterView, view, i, l);
            }
        };

        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        doCopySelection();
                        break;
                    case 1:
                        selectAll();

                        // After select all the menu shrinks to copy and, unless sharing is hidden,
                        // share, whose positions mean something else. The click listener is
                        // therefore replaced to match the new list.
                        dialog.setActions(ServiceLocator.getInstance().getAppConfiguration().getFeatures().isHideSharing()
                                ? new String[]{getString(R.string.menu_copy)}
                                : new String[]{
                                getString(R.string.menu_copy),
                                getString(R.string.btn_share)});

                        dialog.setOnItemClickListener((adapterView1, view1, i1, l1) -> {
                            switch (i1) {
                                case 0:
                                    doCopySelection();
                                    break;
                                case 1:
                                    doShareSelection();
                                    break;
                            }
                        });
                        break;
                    case 2:
                        doShareSelection();
                        break;
                }
            }

            private void doCopySelection() {
                dialog.dismiss();
                ArticleUtils.copyClipData(getSelectedText());
            }

            private void doShareSelection() {
                dialog.dismiss();

                if (mListener != null) {
                    mListener.doShare(getSelectedText());
                }
            }

            private void selectAll() {
                // Highlight all article text
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child instanceof TextView) {
                        selectText((TextView) child);
                    }
                }

                selectText(mTitle);
                selectText(mSubTitle);

                selectText(mAuthor);
                selectText(mCopyright);
            }
        });
        // However the popup is closed, every highlight is removed.
        dialog.setOnDismissListener(dialog12 -> clearSelection());
        dialog.show(textView);
    }

    /**
     * Reads the four article views first and then the children in layout order. Each highlighted
     * view adds its whole text plus a newline, and views that are not highlighted add nothing. For
     * example, a highlighted title "A" and child "B" give "A\nB\n".
     */
    private String getSelectedText() {
        StringBuilder builder = new StringBuilder();
        builder.append(readSelectedText(mTitle));
        builder.append(readSelectedText(mSubTitle));

        builder.append(readSelectedText(mAuthor));
        builder.append(readSelectedText(mCopyright));

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                builder.append(readSelectedText((TextView) child));
            }
        }

        return builder.toString();
    }

    /**
     * Strings come from ServiceLocator's context, not from this view's own context.
     */
    private String getString(int resId) {
        return ServiceLocator.getInstance().getContext().getString(resId);
    }

    private void initTextSelectionListener(final TextView textView) {
        // Returning false reports the long press as not handled by this listener.
        textView.setOnLongClickListener(v -> {
            changeTextSelection(textView);
            return false;
        });
    }

    /**
     * Returns the whole text plus a newline only when the text carries a background span, and an
     * empty string otherwise. If an ImageSpan is present, the last two characters are cut off, so
     * text "Hello!!" of length 7 yields "Hello\n".
     */
    private String readSelectedText(TextView textView) {
        String result = "";

        CharSequence text = textView.getText();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            BackgroundColorSpan[] span = spanned.getSpans(0, text.length(), BackgroundColorSpan.class);
            if (span.length > 0) {

                ImageSpan[] spans = spanned.getSpans(0, text.length(), ImageSpan.class);
                result = new StringBuilder()
                        .append((spans.length > 0 ? text.toString().substring(0, text.length() - 2) : text.toString()))
                        .append("\n")
                        .toString();
            }
        }

        return result;
    }

    private void selectText(TextView textView) {
        // Copies the current text together with its spans, then covers its full length. The whole
        // view is selected, never a sub-range.
        SpannableString ss = new SpannableString(textView.getText());

        BackgroundColorSpan backgroundColorSpan =
                new BackgroundColorSpan(getResources().getColor(R.color.grey_10));
        ss.setSpan(backgroundColorSpan, 0, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(ss);

        mHasSelection = true;
    }

    /**
     * Only this single-argument overload is intercepted, so TextViews added through the other
     * addView overloads, as layout inflation does, get no long-press listener.
     */
    @Override
    public void addView(View child) {
        if (child instanceof TextView) {
            initTextSelectionListener((TextView) child);
        }
        super.addView(child);
    }

    public void setArticleViews(TextView title, TextView subTitle, TextView author,
                                TextView copyright) {

        mTitle = title;
        mSubTitle = subTitle;

        mAuthor = author;
        mCopyright = copyright;

        initTextSelectionListener(title);
        initTextSelectionListener(subTitle);

        initTextSelectionListener(author);
        initTextSelectionListener(copyright);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }
}
