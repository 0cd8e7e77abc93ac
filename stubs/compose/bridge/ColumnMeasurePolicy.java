// Bridge for androidx.compose.foundation.layout.columnMeasurePolicy(verticalArrangement, horizontalAlignment): Kotlin cannot pass a composer to it (a published-API composable); Java can.
package compose.bridge;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class ColumnMeasurePolicy {
    private ColumnMeasurePolicy() {
    }

    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed);
    }
}
