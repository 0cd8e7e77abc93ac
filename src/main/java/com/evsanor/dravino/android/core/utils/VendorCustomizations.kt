/*
 * Changes a label's text to "country/region" when the huawei boolean resource is true. A null view
 * or null resources leave the label as it is.
 */
package com.evsanor.dravino.android.core.utils

import android.widget.TextView
import com.evsanor.dravino.android.R

class VendorCustomizations {

    fun updateCountryLabel(view: TextView?) {
        if (view == null) return
        view.context?.resources?.let { res ->
            if (res.getBoolean(R.bool.huawei)) {
                view.text = String.format("%s/%s", res.getString(R.string.country), res.getString(R.string.region))
            }
        }
    }
}
