package fonts

import android.graphics.Typeface

/** Told when a font requested asynchronously has been retrieved. */
interface TypefaceCallback {
    fun onTypefaceRetrieved(typeface: Typeface?)
}
