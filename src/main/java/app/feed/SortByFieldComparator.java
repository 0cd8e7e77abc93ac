package app.feed;

import app.content.model2.SectionsElementViewEntity;
import app.content.model2.TabViewEntity;

import com.bumptech.glide.e_2;

import java.util.Comparator;

/**
 * Kind 0 compares SectionsElementViewEntity by order. Any other kind compares TabViewEntity by
 * order. Mixing the two types throws ClassCastException.
 */
public final class SortByFieldComparator implements Comparator {
    public final int kind;

    public SortByFieldComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        switch (kind) {
            case 0:
                return e_2.h(((SectionsElementViewEntity) left).order, ((SectionsElementViewEntity) right).order);
            default:
                return e_2.h(((TabViewEntity) left).order, ((TabViewEntity) right).order);
        }
    }
}
