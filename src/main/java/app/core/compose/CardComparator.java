/*
 * Orders TabViewEntity objects by getOrder() using Kotlin's compareValues, which sorts null before
 * any non-null value.
 */
package app.core.compose;

import java.util.Comparator;

import app.content.model2.TabViewEntity;

public final class CardComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((TabViewEntity) obj).getOrder(), ((TabViewEntity) obj2).getOrder());
    }
}
