/*
 * Emits one selectable row per string in items, in list order. Before doing any work it checks the
 * incoming flags and the composer, and it may skip the whole body. For each row it reuses a
 * remembered click callback that calls onSelect with the row's index, and it builds a new callback
 * only when the composer reports a changed input.
 */
package app.ui.render;

import app.adapter.AppTheme;
import composition.l_2;
import composition.m_2;
import composition.q_2;
import app.ui.common.UiHelpers;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable body that emits one selectable row per label; the row at {@code selectedIndex} is
 * shown as selected and a click passes the row's index to {@code onSelect}.
 */
public final class SelectableListContent implements Function2 {

    /**
     * Each element is cast to String, so a non-string entry throws a ClassCastException when its
     * row is reached.
     */
    public final List items;
    public final int selectedIndex;
    public final Function1 onSelect;

    public SelectableListContent(List items, Function1 onSelect, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        m_2 composer = (m_2) p1;
        // The loop is skipped only when the low two flag bits equal 2 and composer.B() returns
        // true. In every other case the rows are emitted.
        if ((((Number) p2).intValue() & 3) != 2 || !((q_2) composer).B()) {
            int index = 0;
            for (Object item : items) {
                int nextIndex = index + 1;
                // The index can only go negative by wrapping past Integer.MAX_VALUE. The helper
                // then throws, and the throw null line is never reached.
                if (index < 0) {
                    UiHelpers.throwIndexOverflow();
                    throw null;
                }
                String label = (String) item;
                // With items A, B, C and selectedIndex 1, only B is selected. A selectedIndex
                // outside 0..2 selects no row.
                boolean selected = selectedIndex == index;
                q_2 composerImpl = (q_2) composer;
                composerImpl.U(-1633490746);
                Function1 onSelect = this.onSelect;
                // The bitwise OR evaluates both checks every time, so the composer always sees
                // both inputs.
                boolean changed = composerImpl.f(onSelect) | composerImpl.d(index);
                Object cached = composerImpl.K();
                // Reuse the remembered callback unless its inputs changed or nothing is stored yet
                if (changed || cached == l_2.b) {
                    // Kind 0 makes IndexedInvoker pass this index to onSelect, so clicking C in
                    // the example above calls onSelect(2).
                    cached = new IndexedInvoker(onSelect, index, 0);

                    // The new callback is stored so that later passes can return it from K().
                    composerImpl.e0(cached);
                }

                Function0 onClick = (Function0) cached;

                composerImpl.p(false);
                AppTheme.SelectableItem(label, selected, onClick, composerImpl, 0);

                index = nextIndex;
            }
        } else {
            ((q_2) composer).O();
        }
        return Unit.INSTANCE;
    }
}
