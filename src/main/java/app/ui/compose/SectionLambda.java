/*
 * Replays one of six composable calls with stored arguments, chosen by kind: 0 RecipeStep, 1
 * StyledText, 2 FollowableItem, 3 ShowSubscriptionButton, 4 Stepper and 5 TagCheckList. Three
 * typed constructors fix kinds 2, 5 and 0, and the generic one takes the kind from the caller,
 * leaving kinds 1, 3 and 4 for it. The untyped item, first and second slots are cast per kind, so
 * a constructor's argument types must match the branch that reads them. In every kind except 0,
 * changed is ORed with 1 to form the flags and defaults is passed last as a mask.
 */
package app.ui.compose;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.content.Step;
import app.header2.GameCard;
import app.pages.PageModel;
import app.screens.ScreenComponents;
import aps.ads.CommonUtils;
import app.ui.config.TopBarConfig;
import app.ui.helpers.ViewHelper;
import app.ads5.StepperViews;
import app.ads5.UiPreconditions;

import composition.Composer;
import composition.x_2;

public final class SectionLambda implements Function2 {
    public final int kind;
    public final Object item;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final int changed;
    public final int defaults;

    /**
     * Fixes kind 2: first and second become FollowableItem's two Function0 arguments and flag its
     * isFollowed argument.
     */
    public SectionLambda(PageModel item, Function0 first, Function0 second, boolean flag, int changed, int defaults) {
        this.kind = 2;
        this.item = item;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Takes kind from the caller. With 1, item is a String and second a u2.g1_2; with 3, a
     * GameCard and a Function3; with 4, a TopBarConfig and an n1.r. first is an n1.r, an n1.r or a
     * u2.g1_2 respectively.
     */
    public SectionLambda(Object item, Object first, boolean flag, Object second, int changed, int defaults, int kind) {
        this.kind = kind;
        this.item = item;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes kind 5: item and first are the two lists TagCheckList takes, and second is its
     * Function2.
     */
    public SectionLambda(List item, boolean flag, List first, Function2 second, int changed, int defaults) {
        this.kind = 5;
        this.item = item;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes kind 0; here changed carries RecipeStep's int argument and defaults carries the flags,
     * the reverse of the other kinds.
     */
    public SectionLambda(Step item, int changed, boolean flag, Function1 first, Function1 second, int defaults) {
        this.kind = 0;
        this.item = item;
        this.changed = changed;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // The flags come from defaults ORed with 1, so 6 becomes 7, and changed is passed
                // as RecipeStep's second argument.
                int updated = x_2.J(this.defaults | 1);
                ScreenComponents.RecipeStep((Step) this.item, this.changed, this.flag, (Function1) this.first, (Function1) this.second, composer, updated);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updated2 = x_2.J(this.changed | 1);
                // StyledText takes the flags before the defaults mask, the same order the other
                // generic kinds use.
                ScreenComponents.StyledText((String) this.item, (n1.r) this.first, this.flag, (u2.g1_2) this.second, composer2, updated2, this.defaults);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updated3 = x_2.J(this.changed | 1);
                boolean isFollowed = this.flag;
                int defaultsMask = this.defaults;
                CommonUtils.FollowableItem((PageModel) this.item, (Function0) this.first, (Function0) this.second, isFollowed, composer3, updated3, defaultsMask);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updated4 = x_2.J(this.changed | 1);
                Function3 function3 = (Function3) this.second;
                int defaultsMask2 = this.defaults;
                ViewHelper.ShowSubscriptionButton((GameCard) this.item, (n1.r) this.first, this.flag, function3, composer4, updated4, defaultsMask2);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updated5 = x_2.J(this.changed | 1);
                n1.r modifier = (n1.r) this.second;
                int defaultsMask3 = this.defaults;
                // Here first is the u2.g1_2 and second is the modifier, unlike kinds 1 and 3,
                // where first is the n1.r.
                StepperViews.Stepper((TopBarConfig) this.item, (u2.g1_2) this.first, this.flag, modifier, composer5, updated5, defaultsMask3);
                return Unit.INSTANCE;
            default:
                Composer composer6 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updated6 = x_2.J(this.changed | 1);
                Function2 function2 = (Function2) this.second;
                int defaultsMask4 = this.defaults;
                UiPreconditions.TagCheckList((List) this.item, this.flag, (List) this.first, function2, composer6, updated6, defaultsMask4);
                return Unit.INSTANCE;
        }
    }
}
