/*
 * Sorts TabViewEntity items in ascending getOrder() through Kotlin compareValues, which ranks a
 * null order before any non-null one. Arguments of any other type fail the cast.
 */
package app.express2;

import java.util.Comparator;

import app.content.model2.TabViewEntity;

public final class ByFieldComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((TabViewEntity) first).getOrder(), ((TabViewEntity) second).getOrder());
    }
}
