/*
 * Orders objects with a wrapped Comparator in one of two modes fixed at construction, each adding
 * its own tie-break or primary key.
 */
package app.store;

import app.model.Input;

import java.util.Comparator;

public final class CompositeComparator implements Comparator {
  public final Comparator comp;
  /**
   * Mode 0 expects DocumentChange pairs; any other value expects Input pairs, and the wrong types
   * fail with ClassCastException.
   */
  public final int i_val;
  public CompositeComparator(final Comparator comp, final int mode) {
    this.i_val=mode;
    this.comp=comp;
  }


  // Mode 0 orders changes by rank, then by document; otherwise documents by comparator, then key.
  @Override
  public final int compare(final Object lhs, final Object rhs) {
    switch (this.i_val) {
      case 0:
        final DocumentChange registration = (DocumentChange) lhs;
        final DocumentChange other = (DocumentChange) rhs;
        // Rank decides first, so the wrapped comparator is only consulted for changes of equal
        // rank.
        final int state = Integer.compare(ChangeOrdering.rankOf(registration), ChangeOrdering.rankOf(other));
        if (state != 0) {
          return state;
        }
        return this.comp.compare(registration.document, other.document);
      default:
        final Input entry1 = (Input) lhs;
        final Input input = (Input) rhs;
        final int compare = this.comp.compare(entry1, input);
        if (compare != 0) {
          return compare;
        }
        // Key comparison separates inputs that the wrapped comparator treats as equal, so zero is
        // returned only when both keys also compare equal.
        return entry1.key.compareTo(input.key);
    }
  }
}
