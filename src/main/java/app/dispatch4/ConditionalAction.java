/*
 * Packs the arguments for one of two composables and calls it when invoked with a Composer.
 * Variant 0, set by the TaggedHolder constructor, draws ArticleTopBar; variant 1, set by the
 * EpNewsCardViewEntity constructor, draws NewsCard. The Object and Function fields hold different
 * types in each variant, so invoke casts them back according to variant.
 */
package app.dispatch4;

import composition.Composer;
import composition.ComposeUpdater;

import animation.Insets2;

import app.context.ModifierCompanion;
import app.news.ui.AppUiUtils;
import app.util.concurrency.TaggedHolder;

import aps.ads.CommonUtils;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import news.view.entity.EpNewsCardViewEntity;

public final class ConditionalAction implements Function2 {
    public final int variant;
    public final Object state;
    public final Object onClick;
    public final Object onLongClick;
    public final boolean enabled;
    public final Function onBack;
    public final Function content;

    /**
     * Fixes variant at 0; state, onClick, onLongClick, onBack and content then hold the holder and
     * the four Function0 callbacks in order. The trailing int is not kept.
     */
    public ConditionalAction(TaggedHolder taggedHolder, boolean enabled, Function0 function0, Function0 function02, Function0 function03, Function0 function04, int i) {
        this.variant = 0;
        this.state = taggedHolder;
        this.enabled = enabled;
        this.onClick = function0;
        this.onLongClick = function02;
        this.onBack = function03;
        this.content = function04;
    }

    /**
     * Fixes variant at 1; here onClick and onLongClick hold the ModifierCompanion and Insets2, and
     * onBack and content hold the two Function1 callbacks.
     */
    public ConditionalAction(EpNewsCardViewEntity epNewsCardViewEntity, ModifierCompanion modifierCompanion, Insets2 insets2, boolean enabled, Function1 function1, Function1 function12, int i) {
        this.variant = 1;
        this.state = epNewsCardViewEntity;
        this.onClick = modifierCompanion;
        this.onLongClick = insets2;
        this.enabled = enabled;
        this.onBack = function1;
        this.content = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                int changedFlags = ComposeUpdater.updateChangedFlags(1);
                AppUiUtils.ArticleTopBar((TaggedHolder) this.state, this.enabled, (Function0) this.onClick, (Function0) this.onLongClick, (Function0) this.onBack, (Function0) this.content, composer, changedFlags);
                return Unit.INSTANCE;
            // Any variant other than 0 lands here, and only the second constructor sets one, with
            // 1. Flags come from the fixed value 9, not from stored changes.
            default:
                int changedFlags2 = ComposeUpdater.updateChangedFlags(9);
                CommonUtils.NewsCard((EpNewsCardViewEntity) this.state, (ModifierCompanion) this.onClick, (Insets2) this.onLongClick, this.enabled, (Function1) this.onBack, (Function1) this.content, composer, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
