/*
 * Fills collection info and collection-item info on an e_2 builder from the semantics properties
 * of r nodes. Both setters gather the children that carry the u_2.A key under a parent with u_2.e.
 * They then call isHorizontallyStacked to decide whether the list runs as one row or one column.
 * That shape decides whether the row or the column receives the item count or the item's index.
 * All state is read from the nodes' configuration maps, and nothing is kept between calls.
 */
package app.route;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import app.callbacks4.CollectionUtils2;
import app.handler.TaggedHandler;
import app.mixed.CompositeAdapter;
import app.screens.OffsetHelpers;
import app.ui.common.UiHelpers;

import n4.e_2;

import s2.b_2;
import s2.n_2;
import s2.r;
import s2.u_2;
import s2.x_2;

import t1.d_2;

public abstract class RouteHelper {
    // Sums the distances between neighbouring nodes and checks whether they spread more along x than along y.
    public static final boolean isHorizontallyStacked(ArrayList children) {
        long total;
        // Fewer than two nodes give no gaps, so they count as horizontally stacked.
        if (children.size() < 2) {
            return true;
        }
        // Starts empty and is replaced by the list of gaps, one for each neighbouring pair, so n
        // children give n - 1 gaps.
        List list = EmptyList.INSTANCE;
        if (children.size() != 0 && children.size() != 1) {
            ArrayList distances = new ArrayList();
            Object previous = children.get(0);
            // Walks from the second child and pairs each child with the one before it; previous
            // moves forward at the end of each pass.
            for (int i = 1; i <= UiHelpers.lastIndex(children); i++) {
                Object current = children.get(i);
                // Both gap components are absolute differences, so the order of the nodes in the
                // list does not change their sign.
                float dx = Math.abs(d_2.e(((r) previous).e().b()) - d_2.e(((r) current).e().b()));
                float dy = Math.abs(d_2.f(((r) previous).e().b()) - d_2.f(((r) current).e().b()));
                distances.add(new d_2(OffsetHelpers.packFloats(dx, dy)));
                previous = current;
            }
            list = distances;
        }
        // Exactly two children give a single gap, which is used as the total directly. For
        // example, a gap that reads back 10 through d_2.e and 3 through d_2.f gives 3 < 10, so the
        // result is true.
        if (list.size() == 1) {
            total = ((d_2) CollectionUtils2.first(list)).a;
        } else {
            // With at least two children there is at least one gap, so the list is not empty on
            // this path.
            if (list.isEmpty()) {
                throw new UnsupportedOperationException("Empty collection can't be reduced.");
            }
            // With three or more children the gaps are folded from left to right with d_2.i,
            // starting from the first gap.
            Object accumulator = CollectionUtils2.first(list);
            int lastIndex = UiHelpers.lastIndex(list);
            if (1 <= lastIndex) {
                int i2 = 1;
                while (true) {
                    accumulator = new d_2(d_2.i(((d_2) accumulator).a, ((d_2) list.get(i2)).a));
                    if (i2 == lastIndex) {
                        break;
                    }
                    i2++;
                }
            }
            total = ((d_2) accumulator).a;
        }
        float x = d_2.e(total);
        // Ties count as not horizontal, because the second component must be strictly smaller than
        // the first.
        return d_2.f(total) < x;
    }

    /**
     * Prefers an explicit u_2.f band on the node and derives the shape from the children only when
     * that band is absent.
     */
    public static final void setCollectionInfo(e_2 builder, r node) {
        n_2 semanticsConfiguration = node.i();
        b_2 band = (b_2) semanticsConfiguration.b.get(u_2.f);
        if (band != null) {
            int i = band.b;
            // band.a and band.b are passed straight through as the first two arguments, followed
            // by 0 and false.
            builder.n(TaggedHandler.collectionInfo(band.a, i, 0, false));
            return;
        }
        ArrayList items = new ArrayList();
        n_2 semanticsConfiguration2 = node.i();
        x_2 property = u_2.e;
        Object collectionValue = semanticsConfiguration2.b.get(property);
        // Children are scanned only when the node carries a u_2.e value; each child from r.h(node,
        // 4) that holds the u_2.A key counts as an item.
        if (collectionValue != null) {
            x_2 itemProperty = u_2.A;
            for (Object child : r.h(node, 4)) {
                r childNode = (r) child;
                n_2 semanticsConfiguration3 = childNode.i();
                if (semanticsConfiguration3.b.containsKey(itemProperty)) {
                    items.add(childNode);
                }
            }
        }
        // With no items nothing is set. Otherwise three horizontal items give 1 row and 3 columns,
        // and three vertical items give 3 rows and 1 column.
        if (!items.isEmpty()) {
            boolean horizontal = isHorizontallyStacked(items);
            int rowCount = horizontal ? 1 : items.size();
            int columnCount = horizontal ? items.size() : 1;
            builder.n(TaggedHandler.collectionInfo(rowCount, columnCount, 0, false));
        }
    }

    /**
     * Sets item info only when all of these hold: the parent exists and carries u_2.e, the
     * parent's u_2.f band is absent or has both values at 0 or above, and the node itself holds
     * the u_2.A key. Otherwise it returns without touching builder.
     */
    public static final void setCollectionItemInfo(e_2 builder, r node) {
        n_2 semanticsConfiguration = node.i();
        Object role = semanticsConfiguration.b.get(u_2.g);
        if (role != null) {
            throw new ClassCastException();
        }
        r parent = node.j();
        if (parent != null) {
            n_2 semanticsConfiguration2 = parent.i();
            x_2 property = u_2.e;
            Object collectionValue = semanticsConfiguration2.b.get(property);
            if (collectionValue != null) {
                n_2 semanticsConfiguration3 = parent.i();
                x_2 property2 = u_2.f;
                b_2 band = (b_2) semanticsConfiguration3.b.get(property2);
                // A band with a negative value on either side means no item info is set.
                if (band == null || (band.a >= 0 && band.b >= 0)) {
                    n_2 semanticsConfiguration4 = node.i();
                    x_2 itemProperty = u_2.A;
                    if (semanticsConfiguration4.b.containsKey(itemProperty)) {
                        ArrayList items = new ArrayList();
                        List children = r.h(parent, 4);
                        int size = children.size();
                        int i = 0;
                        // Collects the parent's item children and counts, as the index, those
                        // whose c.t() is smaller than the node's. The node itself is never
                        // counted, and children with equal values share an index. For example,
                        // item values 5, 2 and 9 with the node at 5 give index 1.
                        for (int i2 = 0; i2 < size; i2++) {
                            Object child = children.get(i2);
                            r childNode = (r) child;
                            n_2 semanticsConfiguration5 = childNode.i();
                            if (semanticsConfiguration5.b.containsKey(itemProperty)) {
                                items.add(child);
                                if (childNode.c.t() < node.c.t()) {
                                    i++;
                                }
                            }
                        }
                        if (!items.isEmpty()) {
                            boolean horizontal = isHorizontallyStacked(items);
                            // The index goes to the column in a horizontal list and to the row
                            // otherwise; both spans are 1.
                            int rowIndex = horizontal ? 0 : i;
                            int columnIndex = horizontal ? i : 0;
                            n_2 semanticsConfiguration6 = node.i();
                            // The node's u_2.A value becomes the final Boolean argument, and a
                            // missing value is taken as false.
                            Object selected = semanticsConfiguration6.b.get(itemProperty);
                            builder.o(CompositeAdapter.obtainCollectionItem(rowIndex, 1, columnIndex, 1, false, Boolean.valueOf(selected != null ? ((Boolean) selected).booleanValue() : false)));
                        }
                    }
                }
            }
        }
    }
}
