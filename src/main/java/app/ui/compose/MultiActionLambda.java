/*
 * Stores the arguments of one of five composable calls so they can be replayed as a Function2 on a
 * new composer. Kind 0 renders AuthorDetailActions, 1 TaboolaFeed, 2 SectionFinderScreen, 3
 * SectionHeader and 4 AppTheme.SectionList. The generic constructor takes kind from the caller and
 * serves kinds 0 and 1, while the three typed constructors fix kinds 3, 4 and 2. The number field
 * changes meaning with kind: it holds flags for 0 and 1, a count for 2, a defaults mask for 3 and
 * a plain int argument for 4. The integer given to invoke is only unboxed and never forwarded.
 */
package app.ui.compose;

import java.util.List;
import java.util.Map;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.adapter.AppTheme;
import app.content.AuthorDetail;
import app.content.Taboola2;
import app.screens.TaboolaComposables;
import app.ui.author.ErrorReporter2;
import app.ui.common2.ComposeUiUtils;
import app.ui4.UiUtils;

import composition.Composer;
import composition.x_2;

public final class MultiActionLambda implements Function2 {
    public final int kind;
    public final Object subject;
    public final Object extra;
    public final Function callback;
    public final int number;

    /**
     * With kind 0, subject, extra and callback are read back as AuthorDetail and two Function0
     * values; with kind 1, they are read as Taboola2, Map and Function1.
     */
    public MultiActionLambda(Object subject, Object extra, Function callback, int number, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.extra = extra;
        this.callback = callback;
        this.number = number;
    }

    /**
     * Fixes kind 3: the title goes in subject and the two Function0 values in extra and callback,
     * and number becomes SectionHeader's trailing defaults mask.
     */
    public MultiActionLambda(String title, Function0 extra, Function0 callback, int i, int number) {
        this.kind = 3;
        this.subject = title;
        this.extra = extra;
        this.callback = callback;
        this.number = number;
    }

    /**
     * Fixes kind 4; number is forwarded as SectionList's second argument, not as flags.
     */
    public MultiActionLambda(List items, int number, n1.o_2 extra, Function1 callback, int i) {
        this.kind = 4;
        this.subject = items;
        this.number = number;
        this.extra = extra;
        this.callback = callback;
    }

    /**
     * Fixes kind 2; subject holds a Function1 and number holds the count that SectionFinderScreen
     * receives.
     */
    public MultiActionLambda(Function0 extra, Function1 subject, int number, Function1 callback, int i) {
        this.kind = 2;
        this.extra = extra;
        this.subject = subject;
        this.number = number;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Kinds 0 and 1 OR the stored number with 1 before x_2.J, so 4 becomes 5; kinds 2
                // to 4 always pass 1.
                int changed = x_2.J(this.number | 1);
                AuthorDetail detail = (AuthorDetail) this.subject;
                Function0 onAction = (Function0) this.extra;
                Function0 content = (Function0) this.callback;
                ErrorReporter2.AuthorDetailActions(detail, onAction, content, composer, changed);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed2 = x_2.J(this.number | 1);
                Taboola2 taboola2 = (Taboola2) this.subject;
                Map defaults = (Map) this.extra;
                Function1 onItemClick = (Function1) this.callback;
                TaboolaComposables.TaboolaFeed(taboola2, defaults, onItemClick, composer2, changed2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed3 = x_2.J(1);
                int count = this.number;
                Function0 onBack = (Function0) this.extra;
                Function1 onSectionClick = (Function1) this.callback;
                // Argument order differs from field order: extra is onBack, subject is the first
                // Function1 and callback is the section-click handler.
                ComposeUiUtils.SectionFinderScreen(onBack, (Function1) this.subject, count, onSectionClick, composer3, changed3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed4 = x_2.J(1);
                Function0 onBack2 = (Function0) this.callback;
                int defaultsMask = this.number;
                // The flags come from the fixed 1, while number goes last as the defaults mask.
                UiUtils.SectionHeader((String) this.subject, (Function0) this.extra, onBack2, composer4, changed4, defaultsMask);
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed5 = x_2.J(1);
                n1.o_2 state = (n1.o_2) this.extra;
                Function1 action = (Function1) this.callback;
                AppTheme.SectionList((List) this.subject, this.number, state, action, composer5, changed5);
                return Unit.INSTANCE;
        }
    }
}
