package injection

import com.jalrevex.jalrevex.support.ui.customview.FontTextView
import modules.ContextModule
import tracking.CountdownUtils

/**
 * Injects the second generation's custom views (FontTextView) with what they need from the
 * context that [ContextModule] holds.
 */
class ViewComponent private constructor(private val contextModule: ContextModule) {

    /** Gives the view its event tracker. */
    fun inject(view: FontTextView) {
        view.eventTracker = CountdownUtils(contextModule.provideContext())
    }

    class Builder {
        private var contextModule: ContextModule? = null

        fun contextModule(module: ContextModule): Builder = apply { contextModule = module }

        fun build(): ViewComponent =
            ViewComponent(checkNotNull(contextModule) { "ContextModule must be set" })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
