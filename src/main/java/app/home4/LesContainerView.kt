/*
 * Hosts the LES view inside a pull-to-refresh layout inflated from les_container, and pushes a
 * view configuration, event key and feed order into it before asking it to configure itself.
 */
package app.home4

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.config2.LesViewConfig
import com.jalrevex.jalrevex.R
import com.nordetor.les.presentation.LES
import les.mapping.EditionType

class LesContainerView(context: Context) : FrameLayout(context) {

    val swipeRefresh: SwipeRefreshLayout by lazy { findViewById(R.id.swipe_refresh) }

    private val lesView: LES by lazy { findViewById(R.id.les) }

    init {
        LayoutInflater.from(context).inflate(R.layout.les_container, this, true)
    }

    /**
     * Every property is set before configure() runs so it sees the new values, and headerType is
     * always PAIS.
     */
    fun bindConfig(config: LesViewConfig, eventId: String, isReversed: Boolean) {
        with(lesView) {
            headerType = EditionType.PAIS
            lastKey = eventId
            reversedFeed = isReversed
            viewConfig = config
            configure()
        }
    }
}
