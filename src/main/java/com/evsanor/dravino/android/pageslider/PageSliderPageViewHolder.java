/*
 * View holder for one slider item, a left and an optional right page view. It adds per-half
 * section labels, a joined label for a spread and current-section markers with dividers. build
 * passes both pages to their views, then marks the halves that lie inside the selected page's
 * section and places the section labels. setSectionName sets a label's text, gravity and ellipsis
 * side for the layout's reading direction.
 */
package com.evsanor.dravino.android.pageslider;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.newspaperview.R;

class PageSliderPageViewHolder extends RecyclerView.ViewHolder {
    public final TextView txtSectionName;
    public final TextView txtSectionNameRight;
    public final TextView txtSectionNameDouble; // the joined section name for double pages
    public PageSliderPageView pageView;
    public PageSliderPageView pageViewRight;
    public View currentSection;
    public View currentSectionRight;
    public View dividerSection;
    public View dividerSectionRight;
    public PageSliderPages item;

    public PageSliderPageViewHolder(View itemView) {
        super(itemView);
        txtSectionName = itemView.findViewById(R.id.txt_section);
        txtSectionNameRight = itemView.findViewById(R.id.txt_section_right);
        txtSectionNameDouble = itemView.findViewById(R.id.txt_section_double);

        pageView = itemView.findViewById(R.id.page_slider_page_view);
        pageViewRight = itemView.findViewById(R.id.page_view_right);

        currentSection = itemView.findViewById(R.id.section_left);
        currentSectionRight = itemView.findViewById(R.id.section_right);

        dividerSection = itemView.findViewById(R.id.divider_left);
        dividerSectionRight = itemView.findViewById(R.id.divider_right);
    }

    public void setPageGroupName(Page page, TextView txt) {
        // A label appears only on tablets, for a page whose section text is not just its page
        // number, and only when the page before it in reading order is in a different section. For
        // right-to-left layouts that is the next page, otherwise the previous one.
        if (GlobalConfiguration.isTablet() && page != null && !String.valueOf(page.getNumber()).equals(page.getSection())) {
            setSectionName(page, txt);
            Page sectionPage = page.getLayout().isRightToLeft() ? page.getNextPage() : page.getPrevPage();
            if (sectionPage != null && sectionPage.getSection().equals(page.getSection())) {
                txt.setVisibility(View.INVISIBLE);
            } else {
                txt.setVisibility(View.VISIBLE);
            }
        } else {
            txt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Alphas and the joined text are reset on every bind, since recycled holders may carry values
     * from an earlier item.
     */
    public void build(PageSliderController pageSliderController, PageSliderPages pair, Page selectedPage) {
        item = pair;
        txtSectionName.setAlpha(1f);
        txtSectionNameRight.setAlpha(1f);
        txtSectionNameDouble.setAlpha(1f);
        txtSectionNameDouble.setText("");
        pageView.build(pageSliderController, item.page, selectedPage);
        pageViewRight.build(pageSliderController, item.pageNext, selectedPage);

        // Section items are compared by reference below, so both lookups must return the same
        // instance for one section.
        PageSliderSection currentSection = pageSliderController.getSectionItemByPage(selectedPage);
        // The left marker shows only when the left page is in the selected page's section item and
        // its previous page has the same non-empty section. The first page of a section therefore
        // keeps its divider instead.
        if (pair.page != null && selectedPage != null && pair.page.getSection().equals(selectedPage.getSection())
            && pageSliderController.getSectionItemByPage(pair.page) == currentSection
            && pair.page.getPrevPage() != null
            && !TextUtils.isEmpty(pair.page.getPrevPage().getSection())
            && pair.page.getPrevPage().getSection().equals(selectedPage.getSection())) {
            this.currentSection.setVisibility(View.VISIBLE);
            if (dividerSection != null) {
                dividerSection.setVisibility(View.INVISIBLE);
            }
        } else {
            this.currentSection.setVisibility(View.INVISIBLE);
            if (dividerSection != null) {
                dividerSection.setVisibility(View.VISIBLE);
            }
        }
        // The right marker mirrors the left one but checks the page after the right page, so the
        // last page of a section keeps its divider.
        if (pair.pageNext != null && selectedPage != null && pair.pageNext.getSection().equals(selectedPage.getSection())
            && pageSliderController.getSectionItemByPage(pair.pageNext) == currentSection
            && pair.pageNext.getNextPage() != null
            && !TextUtils.isEmpty(pair.pageNext.getNextPage().getSection())
            && pair.pageNext.getNextPage().getSection().equals(selectedPage.getSection())) {
            currentSectionRight.setVisibility(View.VISIBLE);
            if (dividerSectionRight != null) {
                dividerSectionRight.setVisibility(View.INVISIBLE);
            }
        } else {
            currentSectionRight.setVisibility(View.INVISIBLE);
            if (dividerSectionRight != null) {
                dividerSectionRight.setVisibility(View.VISIBLE);
            }
        }

        setPageGroupName(item.page, txtSectionName);
        setPageGroupName(item.pageNext, txtSectionNameRight);

        // When both halves share a section and at least one half's label is showing, one joined
        // label spans the spread and the two separate labels are hidden.
        if (item.page != null && item.pageNext != null && item.page.getSection().equals(item.pageNext.getSection())
                && (txtSectionName.getVisibility() == View.VISIBLE || txtSectionNameRight.getVisibility() == View.VISIBLE)) {
            setSectionName(item.page, txtSectionNameDouble);
            txtSectionNameDouble.setVisibility(View.VISIBLE);
            txtSectionName.setVisibility(View.INVISIBLE);
            txtSectionNameRight.setVisibility(View.INVISIBLE);
        } else {
            txtSectionNameDouble.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * In a right-to-left layout, the label is aligned right and ellipsized at the start. Section
     * text containing any right-to-left character switches back to ellipsizing at the end, so
     * "Sports" in such a layout is cut at the start while Arabic text is cut at the end.
     */
    public static void setSectionName(Page page, TextView txt) {
        TextUtils.TruncateAt ellipsize = page.getLayout().isRightToLeft() ? TextUtils.TruncateAt.START : TextUtils.TruncateAt.END;
        int gravity = page.getLayout().isRightToLeft() ? Gravity.RIGHT : Gravity.NO_GRAVITY;
        String text = page.getSection();

        if (page.getLayout().isRightToLeft()) {
            boolean detectedRtl = false;
            for (int i = 0; i < text.length(); i++) {
                byte dir = Character.getDirectionality(text.charAt(i));
                if (dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                        || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                        || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING
                        || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE) {
                    ellipsize = TextUtils.TruncateAt.END;
                    detectedRtl = true;
                }

                if (detectedRtl) {
                    // The scan stops at the first right-to-left character, since one is enough to
                    // decide the ellipsis side.
                    break;
                }
            }
        }

        if (txt.getGravity() != gravity) {
            txt.setGravity(gravity);
        }
        if (!ellipsize.equals(txt.getEllipsize())) {
            txt.setEllipsize(ellipsize);
        }

        txt.setText(text);
    }
}
