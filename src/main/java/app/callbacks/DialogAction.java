/*
 * Forwards a two-argument Kotlin call to one of two action-bar UI calls, picked by loc, passing
 * three stored Function0 callbacks, an int and a boolean. The composer comes in as the first
 * argument, and the second is only checked to be a non-null Integer.
 */
package app.callbacks;

import composition.m_2;
import composition.x_2;

import aps.ads.CommonUtils;
import app.detail.DetailScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogAction implements Function2 {

    public final Function0 minWidth;
    public final int size;
    public final Function0 endTime;
    public final Function0 endMargin;
    public final boolean flag;


    /**
     * Sets loc to 1, so invoke takes the DetailActionBar branch; size gets the second parameter
     * and the trailing int is ignored.
     */
    public DialogAction(Function0 function0, int i, Function0 function02, Function0 function03, boolean z, int i2) {
        this.loc = 1;
        this.minWidth = function0;
        this.size = i;
        this.endTime = function02;
        this.endMargin = function03;
        this.flag = z;
    }

    /**
     * Sets loc to 0 for the ShareSaveBar branch; here size comes from the last parameter and the
     * fifth one, an int, is ignored.
     */
    public DialogAction(boolean z, Function0 function0, Function0 function02, Function0 function03, int i, int i2) {
        this.loc = 0;
        this.flag = z;
        this.minWidth = function0;
        this.endTime = function02;
        this.endMargin = function03;
        this.size = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.loc;
        Function0 function0 = this.endMargin;
        Function0 function02 = this.endTime;
        int i2 = this.size;
        Function0 function03 = this.minWidth;
        switch (i) {
            case 0:
                m_2 composerImpl = (m_2) obj;
                ((Integer) obj2).getClass();
                int J = x_2.J(1);
                boolean z2 = this.flag;
                // ShareSaveBar takes the flags value first and size second, while DetailActionBar
                // below takes them in the opposite order.
                CommonUtils.ShareSaveBar(J, i2, composerImpl, function03, function02, function0, z2);
                return Unit.INSTANCE;
            default:
                m_2 composerImpl2 = (m_2) obj;
                ((Integer) obj2).getClass();
                int J2 = x_2.J(1);
                Function0 function04 = this.endMargin;
                boolean z3 = this.flag;
                Function0 function05 = this.minWidth;
                DetailScreens.DetailActionBar(i2, J2, composerImpl2, function05, function02, function04, z3);
                return Unit.INSTANCE;
        }
    }

    public final int loc;

}
