/*
 * Holds the inputs of one ComposeHelpers.ItemCard call and replays it whenever invoked with a
 * composer as its first argument. The inputs are a DialogConfig2, a checked flag, an elevation and
 * a click callback.
 */
package app.ads5;

import app.ui.components.ComposeHelpers;
import app.ui.config.DialogConfig2;
import composition.m_2;
import composition.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchRenderAction implements Function2 {
    public final DialogConfig2 owner;
    public final boolean checked;
    public final float elevation;
    public final Function0 onClick;
    public final int startIndex;
    public final int endIndex;

    public SwitchRenderAction(DialogConfig2 owner, boolean checked, float elevation, Function0 onClick,
            int startIndex, int endIndex) {
        this.owner = owner;
        this.checked = checked;
        this.elevation = elevation;
        this.onClick = onClick;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        // For example, a startIndex of 0 reaches x_2.J as 1, and endIndex is handed to ItemCard as
        // its last argument without change.
        int changed = x_2.J(this.startIndex | 1);
        ComposeHelpers.ItemCard(this.owner, this.checked, this.elevation, this.onClick, composer, changed, this.endIndex);
        return Unit.INSTANCE;
    }
}
