/*
 * Reads a scroll state at each invocation and returns a value chosen by variant: an adjusted first
 * visible index, the indices of the visible items, the visible item list itself, or four floats
 * describing position. Because the state is read at call time, repeated invocations follow
 * scrolling.
 */
package app.ui.blocks;

import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

import app.callbacks4.CollectionUtils;
import app.callbacks4.CollectionUtils2;
import app.ui.common.UiHelpers;

import lazy.PageItem;
import lazy.PageItemData;
import lazy.ScrollState;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ItemRenderer implements Function0 {
    public final int variant;
    public final ScrollState scrollState;

    public ItemRenderer(ScrollState scrollState, int variant) {
        this.variant = variant;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke() {
        int i;
        int i2;
        switch (this.variant) {
            case 0:
                int h = ((ParcelableSnapshotMutableIntState) this.scrollState.scrollPosition.index).getIntValue();
                // With index 4, an offset of 170 or less returns 4 and an offset of 171 returns 5.
                if (((ParcelableSnapshotMutableIntState) this.scrollState.scrollPosition.scrollOffset).getIntValue() <= 170) {
                    return Integer.valueOf(h);
                }
                i2 = h + 1;
                return Integer.valueOf(i2);
            case 1:
                Iterable<PageItem> iterable = (Iterable) this.scrollState.getLayoutInfo().visibleItemsInfo;
                // The initial capacity comes from collectionSizeOrDefault with 10 as the fallback,
                // and the indices keep the order of the visible items.
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
                for (PageItem pageItem : iterable) {
                    arrayList.add(Integer.valueOf(((PageItemData) pageItem).index));
                }
                return arrayList;
            case 2:
                return this.scrollState.getLayoutInfo().visibleItemsInfo;
            default:
                ScrollState scrollState = this.scrollState;
                Float valueOf = Float.valueOf((float) ((ParcelableSnapshotMutableIntState) scrollState.scrollPosition.index).getIntValue());
                Float valueOf2 = Float.valueOf((float) ((List) scrollState.getLayoutInfo().visibleItemsInfo).size());
                int totalCount = scrollState.getLayoutInfo().totalItemsCount;
                // The four floats are the index, the visible count, the total count raised to at
                // least 1, and the offset divided by the first visible item's size. For index 3,
                // five visible items, a total of 0, offset 60 and size 120, the result is 3, 5, 1
                // and 0.5.
                Float valueOf3 = Float.valueOf((float) (totalCount < 1 ? 1 : totalCount));
                PageItem pageItem2 = (PageItem) CollectionUtils2.firstOrNull((List) scrollState.getLayoutInfo().visibleItemsInfo);
                float fraction;
                if (pageItem2 != null) {
                    float h2 = (float) ((ParcelableSnapshotMutableIntState) scrollState.scrollPosition.scrollOffset).getIntValue();
                    int i3 = ((PageItemData) pageItem2).size;
                    // A size below 1 is treated as 1, so the division never uses zero. With no
                    // visible items the fraction is 0.
                    if (i3 < 1) {
                        i = 1;
                    } else {
                        i = i3;
                    }
                    fraction = h2 / ((float) i);
                } else {
                    fraction = 0.0F;
                }
                return UiHelpers.listOfOrEmpty(new Float[]{valueOf, valueOf2, valueOf3, Float.valueOf(fraction)});
        }
    }
}
