package textutils

import android.text.method.LinkMovementMethod

/** The movement method that makes the links of a text view's text clickable. */
typealias LinkMovement = LinkMovementMethod
