/*
 * A value holder that reads the Context from the composition locals. It resolves to TvBehavior.TV
 * when the package manager reports the "android.software.leanback" feature, and to
 * DefaultBehavior.DEFAULT otherwise. equals, hashCode and toString depend only on the shared
 * BehaviorLambdas.COMPUTE constant. So any two instances compare equal and share one hash code,
 * which keeps equals and hashCode consistent.
 */
package composition;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.lambdas2.BehaviorLambdas;
import app.lambdas2.DefaultBehavior;
import app.lambdas2.TvBehavior;

public final class DateFormatter implements ValueHolder {
    @Override
    public final Object resolve(SlotTable slotTable) {
        Context context = (Context) ComposeUpdater.readLocal(slotTable, AndroidCompositionLocals_androidKt.b);
        return context.getPackageManager().hasSystemFeature("android.software.leanback") ? TvBehavior.TV : DefaultBehavior.DEFAULT;
    }

    @Override
    public final boolean equals(Object object) {
        return this == object || ((object instanceof DateFormatter) && BehaviorLambdas.COMPUTE.equals(BehaviorLambdas.COMPUTE));
    }

    @Override
    public final int hashCode() {
        return BehaviorLambdas.COMPUTE.hashCode();
    }

    @Override
    public final String toString() {
        return "ComputedValueHolder(compute=" + BehaviorLambdas.COMPUTE + ")";
    }
}
