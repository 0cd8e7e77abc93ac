/*
 * Compares two objects in one of four ways, chosen by the kind given at construction. Kind 0
 * compares PlayerItem.position, 1 compares PlayerItem.goals and 2 compares IndexedItem.index, each
 * through e_2.h. Any other kind compares the first element of int arrays. Items must be of the
 * type their kind expects, or the cast throws ClassCastException.
 */
package app.team;

import java.util.Comparator;

import com.bumptech.glide.e_2;

import items.IndexedItem;

public final class IndexComparator implements Comparator {

    public final int comparisonKind;

    public IndexComparator(int kind) {
        this.comparisonKind = kind;
    }

    @Override
    public final int compare(Object firstItem, Object secondItem) {
        switch (comparisonKind) {
            case 0 :
                PlayerItem firstPlayer = (PlayerItem) firstItem;
                PlayerItem secondPlayer = (PlayerItem) secondItem;
                return e_2.h(firstPlayer.position, secondPlayer.position);
            case 1 :
                PlayerItem firstPlayer2 = (PlayerItem) firstItem;
                PlayerItem secondPlayer2 = (PlayerItem) secondItem;
                return e_2.h(firstPlayer2.goals, secondPlayer2.goals);
            case 2 :
                IndexedItem firstIndexed = (IndexedItem) firstItem;
                IndexedItem secondIndexed = (IndexedItem) secondItem;
                return e_2.h(firstIndexed.index, secondIndexed.index);
            default :
                int[] pair1 = (int[]) firstItem;
                int[] pair2 = (int[]) secondItem;
                // Subtracting gives the sign of the ordering, e.g. {3} against {5} yields -2.
                return pair1[0] - pair2[0];
        }
    }
}
