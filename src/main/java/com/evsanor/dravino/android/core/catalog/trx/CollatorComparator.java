package com.evsanor.dravino.android.core.catalog.trx;

import com.evsanor.dravino.android.core.catalog.Country;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders catalog entries by name with a collator; kind picks what is compared. The one kind in use
 * is 5, countries by name (as Country's own name comparison).
 */
public final class CollatorComparator implements Comparator<Object> {

    private final Collator collator;
    private final int kind;

    public CollatorComparator(Collator collator, int kind) {
        this.collator = collator;
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 5) {
            return collator.compare(((Country) first).getName(), ((Country) second).getName());
        }
        throw new IllegalStateException("Unknown comparator kind " + kind);
    }
}
