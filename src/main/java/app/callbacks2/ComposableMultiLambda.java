/*
 * Adapts eight five-argument composables to one Function2. A constructor fills caseIndex and the
 * Object slots first through fifth. invoke() casts the slots back to the types the chosen
 * composable takes and calls it with its first argument cast to m_2 and a value from x_2.J. Three
 * constructors fix caseIndex to 7, 4 or 2 and place their parameters so invoke passes them back in
 * parameter order. Types are not checked when an instance is built, so a wrongly typed slot throws
 * ClassCastException only when invoke runs that case.
 */
package app.callbacks2;

import composition.m_2;
import composition.x_2;

import h0.a0_2;

import app.ads4.AdsState;
import app.article.NewsCoverActions;
import app.catalog.flow.HtmlWidgetState;
import app.components.ErrorReporter2;
import app.express.model.ExpressNews;
import app.header2.BlockItem;
import app.news.ui.AppUiUtils;
import app.news.ui.UiHelpers;
import app.screens.ComposeScreensKt;
import app.screens.ScreenComposablesKt;
import app.search.SearchSections;
import app.ui.common2.ComposeUiUtils;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.context.o_2;
import app.context.r;

public final class ComposableMultiLambda implements Function2 {
    // Selects which composable invoke() renders; the five values are its arguments.
    public final int caseIndex;
    /**
     * What each slot holds depends on caseIndex. For example, first is an r in cases 0 and 4, a
     * List in cases 2, 5 and the default, a String in cases 1 and 6, and a BlockItem in case 3.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Builds the showResults case: caseIndex 7 reaches the default branch, which reads first,
     * second, fourth, fifth, third. Storing str in fourth, function0 in fifth and function1 in
     * third returns them in this parameter order. The final int is not stored.
     */
    public ComposableMultiLambda(List list, a0_2 scrollState, String str, Function0 function0, Function1 function1, int i) {
        this.caseIndex = 7;
        this.first = list;
        this.second = scrollState;
        this.fourth = str;
        this.fifth = function0;
        this.third = function1;
    }

    /**
     * caseIndex 0 to 6 select the numbered cases; 7 and any other value, including negatives,
     * reach showResults. Every branch casts and unboxes the second argument as a Number, throwing
     * on null or a non-number, and ignores its value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                m_2 composer = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags = x_2.J(1);
                AppUiUtils.NewsCardList((r) this.first, (ExpressNews) this.second, (Function1) this.third, (Function1) this.fourth, (Function1) this.fifth, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                m_2 composer2 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags2 = x_2.J(1);
                UiHelpers.SectionHeader((String) this.first, (String) this.second, (String) this.third, (String) this.fourth, (String) this.fifth, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                m_2 composer3 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags3 = x_2.J(1);
                ComposeScreensKt.NewsListScreen((List) this.first, (Function1) this.third, (Function1) this.fourth, (Function0) this.second, (Function1) this.fifth, composer3, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                m_2 composer4 = (m_2) obj;
                ((Number) obj2).intValue();
                // Only this branch passes 65 rather than 1 to x_2.J.
                int iUpdateChangedFlags4 = x_2.J(65);
                ErrorReporter2.NewsCoverScreen((BlockItem) this.first, (AdsState) this.second, (Set) this.third, (HtmlWidgetState) this.fourth, (NewsCoverActions) this.fifth, composer4, iUpdateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                m_2 composer5 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags5 = x_2.J(1);
                // VideoList takes second and fifth before first, matching the case-4 constructor,
                // which stores its two lists there.
                app.screens.UiHelpers.VideoList((List) this.second, (List) this.fifth, (r) this.first, (Function1) this.third, (Function1) this.fourth, composer5, iUpdateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                m_2 composer6 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags6 = x_2.J(1);
                ScreenComposablesKt.SectionTabsBar((List) this.first, (Integer) this.second, (Function1) this.third, (Function0) this.fourth, (Function0) this.fifth, composer6, iUpdateChangedFlags6);
                return Unit.INSTANCE;
            case 6:
                m_2 composer7 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags7 = x_2.J(1);
                ComposeUiUtils.ListUpdatedHeader((String) this.first, (String) this.second, (Integer) this.third, (Function0) this.fourth, (o_2) this.fifth, composer7, iUpdateChangedFlags7);
                return Unit.INSTANCE;
            default:
                m_2 composer8 = (m_2) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags8 = x_2.J(1);
                SearchSections.showResults((List) this.first, (a0_2) this.second, (String) this.fourth, (Function0) this.fifth, (Function1) this.third, composer8, iUpdateChangedFlags8);
                return Unit.INSTANCE;
        }
    }

    /**
     * Stores the values in argument order and takes i2 as caseIndex unchecked, so callers must
     * order the values as the target case's casts expect. i is not stored.
     */
    public ComposableMultiLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2) {
        this.caseIndex = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
    }

    /**
     * Fixes caseIndex 4. VideoList reads second, fifth, first, third, fourth, which yields list,
     * list2, modifier, function1, function12 in this parameter order. The last int is dropped.
     */
    public ComposableMultiLambda(List list, List list2, r modifier, Function1 function1, Function1 function12, int i) {
        this.caseIndex = 4;
        this.second = list;
        this.fifth = list2;
        this.first = modifier;
        this.third = function1;
        this.fourth = function12;
    }

    /**
     * Fixes caseIndex 2. NewsListScreen reads first, third, fourth, second, fifth, so storing
     * function0 in second yields list, function1, function12, function0, function13 in parameter
     * order.
     */
    public ComposableMultiLambda(List list, Function1 function1, Function1 function12, Function0 function0, Function1 function13, int i) {
        this.caseIndex = 2;
        this.first = list;
        this.third = function1;
        this.fourth = function12;
        this.second = function0;
        this.fifth = function13;
    }
}
