/*
 * Checks that filtering the adapter removes the shown items at once and tells observers once,
 * before any filtered page arrives. The provider starts with three items and returns
 * Completable.never() for both loadMore and filter, so no load ever completes. Any change the
 * observer counts therefore comes from the filter call itself. The view holder methods do the
 * least the adapter needs.
 */
package com.evsanor.dravino.android.view.paging;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import io.reactivex.Completable;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterablePaginationAdapterTest {

    /** A query drops the shown items, and the list is told so before the filtered page arrives. */
    @Test
    public void filterTellsTheListThatTheShownItemsAreGone() {
        FilterablePaginationProvider<String> provider =
                new FilterablePaginationProvider<String>(3, new ArrayList<>(Arrays.asList("a", "b", "c"))) {
                    @Override
                    public Completable loadMore() {
                        // A Completable that never completes means no further page can arrive
                        // during the test.
                        return Completable.never();
                    }

                    @Override
                    public Completable filter(String filter) {
                        // The filtered page never arrives either, so an empty list after filter
                        // comes from the adapter, not from loaded results.
                        return Completable.never();
                    }
                };
        FilterablePaginationAdapter<String, RecyclerView.ViewHolder> adapter =
                new FilterablePaginationAdapter<String, RecyclerView.ViewHolder>(provider) {
                    @Override
                    public RecyclerView.ViewHolder createViewHolderInstance(ViewGroup parent) {
                        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                        };
                    }

                    @Override
                    public void bindViewHolderInstance(String item, RecyclerView.ViewHolder holder) {
                    }
                };
        int[] changes = {0};
        // Only onChanged is overridden, so range notifications such as item removals are not
        // counted here.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Before filtering, the count equals the three initial items.
        assertEquals(3, adapter.getItemCount());

        adapter.filter("ab");

        assertEquals(0, adapter.getItemCount());
        // Exactly one onChanged is expected; two would mean the list was told twice.
        assertEquals(1, changes[0]);
    }
}
