package app.newsfeed

import com.google.firebase.firestore.FirebaseFirestore

/**
 * The lazy values the news feed's repositories start with, picked by [kind]. Kind 21 is the
 * printed-edition archive's Firestore collection of edition files (PdfQueryRepository's client,
 * the "DraviNoFiles" collection the older app's Firestore repository reads).
 */
class LazyFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Kinds 0 and 1: the long click and the click of ScreenContentRenderer kind 1's followable
        // item, which do nothing there.
        0, 1 -> Unit
        21 -> FirebaseFirestore.getInstance().collection("DraviNoFiles")
        else -> throw IllegalArgumentException("LazyFactory kind $kind")
    }
}
