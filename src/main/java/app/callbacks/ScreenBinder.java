/*
 * Forwards a two-argument Kotlin call to one of six UI calls selected by loc, passing three object
 * slots and two ints captured at construction. The composer arrives as the first argument, and the
 * second is only checked to be a non-null Integer. One stored int, with its low bit set, goes
 * through b1.x_2.J, while the other is passed on unchanged. Which slot holds what depends on the
 * constructor and on loc.
 */
package app.callbacks;

import app.dispatch2.AppUtils;

import composition.m_2;

import com.jalrevex.express.data.network.entities.response.ExpressSponsorships;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.proto.IconContent;
import app.content.Team;
import app.ui.common.UiHelpers;
import app.context.g_2;
import app.context.r;
import app.ads5.CardComposables;
import app.ads5.ScreenContent;

import u1.x_2;
import u2.g1_2;

import news.view.entity.EpNewsCardViewEntity;

import app.ui.config.SkeletonConfig;

public final class ScreenBinder implements Function2 {

    /**
     * third, minWidth and maxWidth are untyped slots cast per branch; in most branches minWidth is
     * the r modifier, but in case 2 it holds a String.
     */
    public final Object third;
    public final Object minWidth;
    /**
     * In every branch except case 2, endTime is the int fed to J after OR-ing with 1, so 6 becomes
     * 7, and minHeight is passed as the last argument.
     */
    public final int endTime;
    public final Object maxWidth;
    public final int minHeight;
    public final int loc;


    /**
     * The last int becomes loc, while i and i2 go to endTime and minHeight.
     */
    public ScreenBinder(Object obj, r modifier, Object obj2, int i, int i2, int i3) {
        this.loc = i3;
        this.maxWidth = obj;
        this.minWidth = modifier;
        this.third = obj2;
        this.endTime = i;
        this.minHeight = i2;
    }

    /**
     * Uses the same int layout as the first constructor; only the positions of the modifier and
     * object arguments differ.
     */
    public ScreenBinder(r modifier, Object obj, Function function, int i, int i2, int i3) {
        this.loc = i3;
        this.minWidth = modifier;
        this.maxWidth = obj;
        this.third = function;
        this.endTime = i;
        this.minHeight = i2;
    }

    /**
     * Fixes loc to 2, the ImageTextButton branch, where the int roles swap: minHeight feeds J and
     * endTime is passed to the button as a plain value.
     */
    public ScreenBinder(int i, int i2, String str, String str2, Function1 function1) {
        this.loc = 2;
        this.minWidth = str;
        this.maxWidth = str2;
        this.endTime = i;
        this.third = function1;
        this.minHeight = i2;
    }

    /**
     * Fixes loc to 5, which no numbered case handles, so invoke takes the default SkeletonItem
     * branch.
     */
    public ScreenBinder(SkeletonConfig skeletonConfig, x_2 brush, r modifier, int i, int i2) {
        this.loc = 5;
        this.maxWidth = skeletonConfig;
        this.third = brush;
        this.minWidth = modifier;
        this.endTime = i;
        this.minHeight = i2;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.loc) {
            case 0:
                m_2 composerImpl = (m_2) obj;
                ((Integer) obj2).getClass();
                // b1.x_2 is written in full because the imported x_2 is the u1 type used for the
                // brush.
                int J = b1.x_2.J(this.endTime | 1);
                Function1 function1 = (Function1) this.third;
                int i = this.minHeight;
                AppUtils.SponsorshipBanner((r) this.minWidth, (ExpressSponsorships) this.maxWidth, function1, composerImpl, J, i);
                return Unit.INSTANCE;
            case 1:
                m_2 composerImpl2 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J2 = b1.x_2.J(this.endTime | 1);
                Team team = (Team) this.maxWidth;
                g_2 horizontalAlignment = (g_2) this.third;
                int i2 = this.minHeight;
                UiHelpers.TeamColumn(team, (r) this.minWidth, horizontalAlignment, composerImpl2, J2, i2);
                return Unit.INSTANCE;
            case 2:
                m_2 composerImpl3 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J3 = b1.x_2.J(this.minHeight | 1);
                AppUtils.ImageTextButton((String) this.minWidth, (String) this.maxWidth, this.endTime, (Function1) this.third, composerImpl3, J3);
                return Unit.INSTANCE;
            case 3:
                m_2 composerImpl4 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J4 = b1.x_2.J(this.endTime | 1);
                j1.b_2 composableLambda = (j1.b_2) this.third;
                int i3 = this.minHeight;
                IconContent.Content((r) this.minWidth, (Float) this.maxWidth, composableLambda, composerImpl4, J4, i3);
                return Unit.INSTANCE;
            case 4:
                m_2 composerImpl5 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J5 = b1.x_2.J(this.endTime | 1);
                g1_2 textStyle = (g1_2) this.third;
                int i4 = this.minHeight;
                CardComposables.CardImageOverlay((EpNewsCardViewEntity) this.maxWidth, (r) this.minWidth, textStyle, composerImpl5, J5, i4);
                return Unit.INSTANCE;
            default:
                m_2 composerImpl6 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J6 = b1.x_2.J(this.endTime | 1);
                SkeletonConfig skeletonConfig = (SkeletonConfig) this.maxWidth;
                r modifier = (r) this.minWidth;
                int i5 = this.minHeight;
                ScreenContent.SkeletonItem(skeletonConfig, (x_2) this.third, modifier, composerImpl6, J6, i5);
                return Unit.INSTANCE;
        }
    }


}
