/*
 * Three-argument composable lambda that lays out the feed screen. It applies viewModel's nested
 * scroll connection to a modifier and hands that modifier to l5_2.a, together with an
 * EditionsScreenContent block and an ArgsSupplier block. While the NavigationUiState in uiState
 * has showFullScreenPlayer set, it also shows a sheet through c4.a. That sheet uses scaffoldState,
 * a remembered VisibilityToggleLambda as its dismiss action, EmptyStateLambda.INSTANCE and a
 * ComposeBlockRenderer over callbacks and context. ScaffoldLambda builds this lambda from the same
 * set of values it holds.
 */
package app.feed;

import android.content.Context;

import app.core.compose.EditionsScreenContent;
import app.deeplink.DeeplinkEvent;
import app.push.AnimationSpec;
import app.ui.blocks.ComposeBlockRenderer;

import androidx.compose.foundation.layout.d_2;
import androidx.compose.ui.input.nestedscroll.a_2;

import composition.l1_2;
import composition.l_2;
import composition.m_2;
import composition.q_2;

import j1.b_2;
import j1.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import app.context.o_2;
import app.context.r;

import app.measurement.u_2;

import u1.s1_2;

import x0.c4;
import x0.l5_2;
import x0.u4_2;
import x0.y5_2;

public final class ContentLayoutLambda implements Function3 {
    public final AnimationSpec viewModel;
    public final FeedViewModel callbacks;
    public final y5_2 scaffoldState;
    public final boolean showBanner;
    public final NavTitleHolder navigation;
    public final l1_2 uiState;
    public final long offset;
    public final DeeplinkEvent theme;
    public final Context context;

    public ContentLayoutLambda(AnimationSpec animationSpec, FeedViewModel feedViewModel, y5_2 scaffoldState, boolean showBanner, NavTitleHolder navTitleHolder, l1_2 mutableState, long offset, DeeplinkEvent deeplinkEvent, Context context) {
        this.viewModel = animationSpec;
        this.callbacks = feedViewModel;
        this.scaffoldState = scaffoldState;
        this.showBanner = showBanner;
        this.navigation = navTitleHolder;
        this.uiState = mutableState;
        this.offset = offset;
        this.theme = deeplinkEvent;
        this.context = context;
    }

    @Override
    public final Object invoke(Object visible, Object composerArg, Object changedArg) {
        ((Boolean) visible).getClass();
        m_2 composer = (m_2) composerArg;
        // Only the bits in 17 are tested: a changedArg of 16 gives 16 & 17 = 16 and takes the O()
        // branch when B() is true, while 17 gives 17 and always draws the layout.
        if ((((Number) changedArg).intValue() & 17) == 16 && ((q_2) composer).B()) {
            q_2 composerImpl = (q_2) composer;
            composerImpl.O();
        } else {
            o_2 modifierCompanion = r.Companion;
            // The nested scroll connection comes from viewModel, which is the AnimationSpec, and
            // is cast to u4_2 before it is applied starting from r.Companion.
            r scrollModifier = a_2.a(modifierCompanion, (u4_2) this.viewModel.nestedScrollConnection, null);
            NavTitleHolder navigation = this.navigation;
            FeedViewModel callbacks = this.callbacks;
            l1_2 uiState = this.uiState;
            boolean showBanner = this.showBanner;
            l5_2.a(scrollModifier, null, c_2.d(-904303402, new EditionsScreenContent(showBanner, navigation, callbacks, uiState), composer), null, null, 0, 0L, 0L, null, c_2.d(-686660916, new ArgsSupplier(navigation, callbacks, this.offset, this.theme, uiState), composer), composer, 805306752, 506);
            // Whether the sheet appears depends on uiState's value at the time of this call; when
            // showFullScreenPlayer is false, nothing is drawn after l5_2.a.
            if (((NavigationUiState) uiState.getValue()).showFullScreenPlayer) {
                r sheetModifier = d_2.d(modifierCompanion, 1.0f);
                u_2 shape = s1_2.a;
                q_2 composerImpl2 = (q_2) composer;
                composerImpl2.U(5004770);
                boolean changed = composerImpl2.h(callbacks);
                Object remembered = composerImpl2.K();
                // create the dismiss callback only when nothing is remembered yet or the owner changed
                if (changed || remembered == l_2.b) {
                    // Mode 0 calls callbacks.setRefreshing(false) when the sheet's dismiss action
                    // fires.
                    remembered = new VisibilityToggleLambda(callbacks, 0);
                    composerImpl2.e0(remembered);
                }
                Function0 onClick = (Function0) remembered;
                composerImpl2.p(false);
                EmptyStateLambda emptyState = EmptyStateLambda.INSTANCE;
                Context context = this.context;
                b_2 content = c_2.d(-249875901, new ComposeBlockRenderer(6, callbacks, context), composerImpl2);
                c4.a(onClick, sheetModifier, this.scaffoldState, 0.0f, shape, 0L, 0L, 0.0f, 0L, null, emptyState, null, content, composerImpl2, 805330992, 2536);
            }
        }
        return Unit.INSTANCE;
    }
}
