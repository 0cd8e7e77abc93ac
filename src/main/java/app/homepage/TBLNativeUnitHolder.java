package app.homepage;

import com.taboola.android.tblnative.TBLNativeUnit;

/**
 * A null unit means there is no live unit; HomePageNativePage.clear sets it to null after
 * clearing.
 */
public abstract class TBLNativeUnitHolder {
    // hold reference to native ad unit
    public TBLNativeUnit unit;
}
