/*
 * Orders view entities by getOrder: kind 0 casts both sides to SectionsElementViewEntity, and any
 * other kind casts them to TabViewEntity.
 */
package app.feed;

import app.content.model2.SectionsElementViewEntity;
import app.content.model2.TabViewEntity;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class SortByFieldComparator implements Comparator {
    public final int kind;

    public SortByFieldComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (kind) {
            case 0:
                // compareValues puts a null order before any non-null one and otherwise compares
                // naturally; for example, orders 3 and 5 give a negative result.
                return ComparisonsKt.compareValues(((SectionsElementViewEntity) left).getOrder(), ((SectionsElementViewEntity) right).getOrder());
            default:
                return ComparisonsKt.compareValues(((TabViewEntity) left).getOrder(), ((TabViewEntity) right).getOrder());
        }
    }
}
