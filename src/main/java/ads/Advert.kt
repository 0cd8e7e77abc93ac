package ads

import android.view.View

/**
 * An ad ready to be shown: the view it draws in, which AdViewContainer puts in its ad container.
 */
interface Advert {
    val view: View
}
