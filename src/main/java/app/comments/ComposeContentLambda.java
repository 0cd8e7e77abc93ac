/*
 * Bundles four composable content blocks in one Function2, chosen by index, each called with a
 * composer and an int of flags and returning Unit. The three Object fields hold captured values
 * whose meaning and cast type differ per index, so a constructor call that mismatches index and
 * values fails with ClassCastException on the first invoke. Every branch shares one gate: when the
 * low two bits of the flags equal 2 and the composer's B() returns true, it calls O() and builds
 * nothing.
 */
package app.comments;

import app.home3.UiState;
import app.items.ItemState;
import app.push.AnimationSpec;
import app.support.ScreenContentRenderer;
import app.typography2.TextStyles11;
import app.typography2.TextStyles12;
import app.ui.common.UiHelpers;
import app.ui.common2.ComposeUiUtils;
import app.ui.components.ComposeHelpers;
import app.ui.compose.StateUpdateAction;
import dimens.Dimens;
import app.ui.toolbar.ToolbarState;

import composition.b2_2;
import composition.l1_2;
import composition.l_2;
import composition.m_2;
import composition.q_2;
import composition.x_2;

import imaging.ContentState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    public final int index;
    public final Object second;
    public final Object third;
    public final Object wrapper;

    /**
     * Argument order differs from field order: obj goes to second, obj2 to third, obj3 to wrapper,
     * and the index comes last.
     */
    public ComposeContentLambda(Object obj, Object obj2, Object obj3, int i) {
        this.index = i;
        this.second = obj;
        this.third = obj2;
        this.wrapper = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0: {
                m_2 composer = (m_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) != 2 || !((q_2) composer).B()) {
                    // Passes ScreenContentRenderer variant 2 built from the sign-in view model in
                    // third, variant 3 built from the string in wrapper, and the animation spec
                    // held in second.
                    UiHelpers.CollapsingTopBar(j1.c_2.d(-1229004912, new ScreenContentRenderer((DisqusSignInViewModel) this.third, 2), composer), j1.c_2.d(-429430383, new ScreenContentRenderer((String) this.wrapper, 3), composer), null, 0L, 0.0f, (AnimationSpec) this.second, composer, 54);
                } else {
                    ((q_2) composer).O();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                m_2 composer2 = (m_2) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !((q_2) composer2).B()) {
                    // Reads the UiState from the holder in wrapper on every run, so the title
                    // follows its latest value.
                    ToolbarState toolbar = ((UiState) ((l1_2) this.wrapper).getValue()).toolbar;
                    ContentState contentState = (ContentState) this.third;
                    ComposeUiUtils.ToolbarContainer((Function0) this.second, contentState, (Integer) toolbar.titleRes, composer2, 0);
                } else {
                    ((q_2) composer2).O();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                m_2 composer3 = (m_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((q_2) composer3).B()) {
                    // Builds two style values from the functions in second and third and passes
                    // them with the block in wrapper.
                    x_2.b(new b2_2[]{TextStyles11.style.a((Function1) this.second), TextStyles12.style.a((Function1) this.third)}, (j1.b_2) this.wrapper, composer3, 8);
                } else {
                    ((q_2) composer3).O();
                }
                return Unit.INSTANCE;
            }
            default: {
                m_2 composer4 = (m_2) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) != 2 || !((q_2) composer4).B()) {
                    ItemState itemState = (ItemState) ((l1_2) this.third).getValue();
                    ItemState item = (ItemState) this.second;
                    float spacing = Dimens.spacing;
                    // Card height is the item height plus one spacing unit, e.g. 56 plus 8 gives
                    // 64.
                    float height = Dimens.itemHeight + spacing;
                    q_2 composerImpl2 = (q_2) composer4;
                    composerImpl2.U(5004770);
                    Object action = composerImpl2.K();
                    m_2.Companion.getClass();
                    // remember the click action across recompositions
                    if (action == l_2.b) {
                        // Created only when the slot holds the l_2.b sentinel and then stored with
                        // e0, so later runs reuse this same action.
                        action = new StateUpdateAction((l1_2) this.wrapper, 13);
                        composerImpl2.e0(action);
                    }
                    Function0 function = (Function0) action;
                    composerImpl2.p(false);
                    // Item state comes from the holder in third, while the id comes from the
                    // ItemState in second.
                    ComposeHelpers.ItemCard(itemState, item.id, height, function, composerImpl2, 3456, 0);
                } else {
                    ((q_2) composer4).O();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
