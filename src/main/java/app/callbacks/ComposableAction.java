/*
 * Turns a two-argument Kotlin function call into one of thirteen UI-building calls, chosen by the
 * int stored in loc at construction. Four untyped Object slots hold that call's arguments. What
 * each slot means depends on loc, and each constructor fills the slots in its own order, so a
 * constructor must be paired with a loc whose switch branch casts the slots the same way. invoke
 * takes the composer as its first argument, checks that the second is a non-null Integer without
 * reading it, and passes along a flags value computed by x_2.J.
 */
package app.callbacks;

import composition.m_2;
import composition.x_2;

import java.util.List;

import kotlin.Function;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.content.MatchStatus;

import app.context.o_2;
import app.context.r;

import s1.w_2;

import app.ads5.FontFamilyUtils;
import app.ads5.NewsCardHelpers;

import z2.l0_2;

import news.view.entity.EpNewsCardViewEntity;

import app.express.model.ExpressHead;
import app.express.model.ExpressTail;

import app.page.PageModel;

import app.webview.WebViewScreenKt;
import app.news.ui.AppUiUtils;
import app.header2.CarouselBlock;
import app.ads.ScreenType;
import app.ui.common2.ComposeUiUtils;
import app.ui.common.UiHelpers;
import app.screens.NewsComposables;
import app.screens.ScreenComponents;
import app.screens.ComposeHelpers;
import app.ui4.UiUtils;

public final class ComposableAction implements Function2 {

    /**
     * These four slots are argument holders whose names do not describe their contents; invoke
     * casts them per branch, so endMargin is an ExpressTail in case 0 but an Integer in case 4.
     */
    public final Object endMargin;
    public final Object minWidth;
    public final Object maxWidth;
    public final Object minHeight;
    /**
     * Selects the switch branch in invoke: values 0 to 11 each have their own case, and any other
     * value falls to the default.
     */
    public final int loc;


    /**
     * Fixes loc to 6, the NewsCard branch, which reads the entity from endMargin and the modifier
     * from minWidth; the trailing int is not stored.
     */
    public ComposableAction(EpNewsCardViewEntity entity, r modifier, Function1 function1, Function1 function12, int i) {
        this.loc = 6;
        this.endMargin = entity;
        this.minWidth = modifier;
        this.maxWidth = function1;
        this.minHeight = function12;
    }

    /**
     * Stores obj3 in maxWidth and obj4 in minHeight; the last int becomes loc and the one before
     * it is ignored.
     */
    public ComposableAction(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.loc = i2;
        this.minWidth = obj;
        this.endMargin = obj2;
        this.maxWidth = obj3;
        this.minHeight = obj4;
    }

    /**
     * Differs from the all-Object constructor only in slot order: the third argument goes to
     * minHeight and the Function1 goes to maxWidth. This matches branches such as case 3, where
     * maxWidth is cast to Function1 and minHeight to Function0.
     */
    public ComposableAction(Object obj, Object obj2, Object obj3, Function1 function1, int i, int i2) {
        this.loc = i2;
        this.minWidth = obj;
        this.endMargin = obj2;
        this.minHeight = obj3;
        this.maxWidth = function1;
    }

    /**
     * Puts the first argument in endMargin, the string in maxWidth and the modifier in minWidth,
     * which is the layout that case 9 and the default EditionsSelector branch expect.
     */
    public ComposableAction(Object obj, String str, r modifier, Function function, int i, int i2) {
        this.loc = i2;
        this.endMargin = obj;
        this.maxWidth = str;
        this.minWidth = modifier;
        this.minHeight = function;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.loc) {
            case 0:
                m_2 composerImpl = (m_2) obj;
                ((Integer) obj2).getClass();
                int J = x_2.J(1);
                UiHelpers.WhoWeAreSection((r) this.minWidth, (ExpressTail) this.endMargin, (Function1) this.maxWidth, (Function1) this.minHeight, composerImpl, J);
                return Unit.INSTANCE;
            case 1:
                m_2 composerImpl2 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J2 = x_2.J(1);
                ScreenComponents.ExpressBanner((r) this.minWidth, (ExpressHead) this.endMargin, (Function1) this.maxWidth, (w_2) this.minHeight, composerImpl2, J2);
                return Unit.INSTANCE;
            case 2:
                m_2 composerImpl3 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J3 = x_2.J(1);
                UiHelpers.ScoreRow((r) this.minWidth, (List) this.endMargin, (List) this.maxWidth, (MatchStatus) this.minHeight, composerImpl3, J3);
                return Unit.INSTANCE;
            case 3:
                m_2 composerImpl4 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J4 = x_2.J(1);
                UiUtils.AuthorOrTagItem((PageModel) this.minWidth, (Function0) this.endMargin, (Function0) this.minHeight, (Function1) this.maxWidth, composerImpl4, J4);
                return Unit.INSTANCE;
            case 4:
                m_2 composerImpl5 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J5 = x_2.J(1);
                WebViewScreenKt.backSharePanel((String) this.minWidth, (Integer) this.endMargin, (Function0) this.maxWidth, (Function0) this.minHeight, composerImpl5, J5);
                return Unit.INSTANCE;
            case 5:
                m_2 composerImpl6 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J6 = x_2.J(1);
                Function1 function1 = (Function1) this.minHeight;
                AppUiUtils.NewsContent((CarouselBlock) this.minWidth, (o_2) this.endMargin, (Function1) this.maxWidth, function1, composerImpl6, J6);
                return Unit.INSTANCE;

            case 7:
                m_2 composerImpl7 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J7 = x_2.J(1);
                app.screens.UiHelpers.showPairLabel((Pair) this.minWidth, (o_2) this.endMargin, (o_2) this.maxWidth, (l0_2) this.minHeight, composerImpl7, J7);
                return Unit.INSTANCE;

            case 8:
                m_2 composerImpl8 = (m_2) obj;
                ((Integer) obj2).getClass();
                // This branch passes 385 to x_2.J rather than 1, and cases 6 and 11 pass 9.
                int J8 = x_2.J(385);
                Object obj3 = this.minWidth;
                Object obj4 = this.minHeight;
                NewsComposables.StickySection((String) obj3, (String) this.endMargin, (ScreenType) obj4, (Function1) this.maxWidth, composerImpl8, J8);
                return Unit.INSTANCE;

            case 9:
                m_2 composerImpl9 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J9 = x_2.J(1);
                Function0 function0 = (Function0) this.minHeight;
                r modifier = (r) this.minWidth;
                ComposeUiUtils.InfoBanner((String) this.endMargin, (String) this.maxWidth, modifier, function0, composerImpl9, J9);
                return Unit.INSTANCE;

            case 10:
                m_2 composerImpl10 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J10 = x_2.J(1);
                ComposeUiUtils.CheckActionRow((String) this.minWidth, (String) this.endMargin, (o_2) this.maxWidth, (Function0) this.minHeight, composerImpl10, J10);
                return Unit.INSTANCE;

            case 11:
                m_2 composerImpl11 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J11 = x_2.J(9);
                Function1 function12 = (Function1) this.minHeight;
                NewsCardHelpers.NewsCardContent((EpNewsCardViewEntity) this.minWidth, (o_2) this.endMargin, (Function1) this.maxWidth, function12, composerImpl11, J11);
                return Unit.INSTANCE;

            // This case sits after case 11, but switch order has no effect; it is reached through
            // the first constructor, which always sets loc to 6.
            case 6:
                m_2 composerImpl12 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J12 = x_2.J(9);
                Function1 function13 = (Function1) this.maxWidth;
                ComposeHelpers.NewsCard((EpNewsCardViewEntity) this.endMargin, (r) this.minWidth, function13, (Function1) this.minHeight, composerImpl12, J12);
                return Unit.INSTANCE;
            // Taken for any loc outside 0 to 11.
            default:
                m_2 composerImpl13 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J13 = x_2.J(1);
                Object obj5 = this.maxWidth;
                Object obj6 = this.minHeight;
                FontFamilyUtils.EditionsSelector((List) this.endMargin, (String) obj5, (r) this.minWidth, (Function2) obj6, composerImpl13, J13);
                return Unit.INSTANCE;
        }
    }


}
