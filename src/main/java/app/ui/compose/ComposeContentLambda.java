/*
 * Packs the arguments of one of three composable calls into a single Function2 that can be invoked
 * again with a new composer. The kind field picks the target: 0 calls AuthorDetailHeader, 1 calls
 * AuthorDetailCard and 2 calls IconContent.LabeledIconButton. The untyped target, extra and
 * content slots are cast differently per kind, so a constructor and the branch that reads it must
 * agree on what each slot holds. The integer given to invoke is only unboxed; each branch derives
 * its flags from a fixed constant through x_2.J.
 */
package app.ui.compose;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.content.AuthorDetail;
import app.proto.IconContent;
import app.ui.author.ErrorReporter2;

import composition.Composer;
import composition.x_2;

public final class ComposeContentLambda implements Function2 {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Function0 action;
    public final Object extra;
    public final Function content;

    /**
     * Meant for kinds 0 and 1: any other kind reaches the default branch, where the casts to n1.r,
     * String and j1.b_2 would throw ClassCastException on these argument types.
     */
    public ComposeContentLambda(AuthorDetail detail, boolean flag, Function0 action, Function0 extra, Function0 content, int i, int kind) {
        this.kind = kind;
        this.target = detail;
        this.flag = flag;
        this.action = action;
        this.extra = extra;
        this.content = content;
    }

    /**
     * Fixes kind 2; the label goes into extra and the j1.b_2 into content, which the default
     * branch casts back.
     */
    public ComposeContentLambda(n1.r modifier, boolean flag, String label, Function0 action, j1.b_2 content, int i) {
        this.kind = 2;
        this.target = modifier;
        this.flag = flag;
        this.extra = label;
        this.action = action;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = x_2.J(1);
                AuthorDetail detail = (AuthorDetail) this.target;
                // For kinds 0 and 1, extra holds the second Function0 from the first constructor
                // and is passed in the onAction position.
                Function0 onAction = (Function0) this.extra;
                Function0 content = (Function0) this.content;
                ErrorReporter2.AuthorDetailHeader(detail, this.flag, this.action, onAction, content, composer, changed);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed2 = x_2.J(1);
                AuthorDetail detail2 = (AuthorDetail) this.target;
                Function0 onAction2 = (Function0) this.extra;
                Function0 content2 = (Function0) this.content;
                ErrorReporter2.AuthorDetailCard(detail2, this.flag, this.action, onAction2, content2, composer2, changed2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed3 = x_2.J(24577);
                j1.b_2 content3 = (j1.b_2) this.content;
                IconContent.LabeledIconButton((n1.r) this.target, this.flag, (String) this.extra, this.action, content3, composer3, changed3);
                return Unit.INSTANCE;
        }
    }
}
