// Stand-in for the Taboola SDK's response callback of the native timeout report (vendor SDK, not served): it is told nothing, as no report is sent here.
package com.taboola.android.tblnative;

public class c_2 {
}
