// Stand-in for Taboola's native ad unit (com.taboola.android.tblnative.TBLNativeUnit, not served): the home page only holds a reference to it.
package com.taboola.android.tblnative;

public class TBLNativeUnit {
}
