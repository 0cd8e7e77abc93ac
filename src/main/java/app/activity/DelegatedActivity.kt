/*
 * Lets a FragmentActivity run through an AppCompatDelegateImpl only when the AppCompat classes
 * load and the theme sets colorPrimary. It routes content-view, menu, title, configuration and
 * lifecycle calls through that delegate. onCreate decides whether to build a DelegateHolder, and
 * the class probe result is kept in the companion object, where all instances share it. When
 * delegate is null, every override reduces to the plain framework call, so such an activity
 * behaves like an ordinary FragmentActivity.
 */
package app.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.app.t_2
import androidx.fragment.app.FragmentActivity

import n.j_2

abstract class DelegatedActivity : FragmentActivity() {
    /**
     * Null unless onCreate found AppCompat loadable and a theme that sets colorPrimary; every
     * override checks it before touching the AppCompat delegate.
     */
    var delegate: DelegateHolder? = null

    final override fun setContentView(layoutResId: Int) = delegate
        ?.appCompatDelegate
        ?.m(layoutResId)
        ?: super.setContentView(layoutResId)

    override fun setContentView(view: View) = delegate
        ?.appCompatDelegate
        ?.o(view)
        ?: super.setContentView(view)

    final override fun setContentView(view: View, params: ViewGroup.LayoutParams) = delegate
        ?.appCompatDelegate
        ?.p(view, params)
        ?: super.setContentView(view, params)

    final override fun addContentView(view: View, params: ViewGroup.LayoutParams) = delegate
        ?.appCompatDelegate
        ?.a(view, params)
        ?: super.addContentView(view, params)

    final override fun getMenuInflater(): MenuInflater {
        val holder = delegate
        if (holder != null) {
            val impl = holder.appCompatDelegate
            // Created lazily, on the action bar's themed context when there is an action bar
            if (impl.q == null) {
                impl.H()
                val actionBar = impl.p
                impl.q = j_2(if (actionBar != null) actionBar.e() else impl.l)
            }
            // Later calls reuse the inflater stored in q instead of building another one.
            return impl.q
        }
        return super.getMenuInflater()
    }

    final override fun invalidateOptionsMenu() = delegate
        ?.appCompatDelegate
        ?.e()
        ?: super.invalidateOptionsMenu()

    final override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        delegate?.appCompatDelegate?.h(config)
    }

    override fun onCreate(bundle: Bundle?) {
        // The result is stored in the companion, so later activities reuse it instead of probing
        // again.
        if (isAppCompat == null) {
            // Probe whether the AppCompat classes can be loaded
            isAppCompat = try {
                t_2.b
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }
        var hasColorPrimary = false
        if (isAppCompat == true) {
            // getIdentifier returns 0 when no colorPrimary attribute exists, so no theme lookup
            // happens in that case.
            val typedValueId = resources.getIdentifier("colorPrimary", "attr", packageName)
            if (typedValueId != 0) {
                val array = obtainStyledAttributes(intArrayOf(typedValueId))
                // True only when the current theme actually sets colorPrimary; the array is
                // recycled straight after this read.
                hasColorPrimary = array.hasValue(0)
                array.recycle()
            }
        }
        if (hasColorPrimary) {
            delegate = DelegateHolder().apply {
                t_2.b
                appCompatDelegate = AppCompatDelegateImpl(this@DelegatedActivity, null, null, this@DelegatedActivity)
            }
        }
        // Runs before super.onCreate, so these delegate calls happen ahead of FragmentActivity's
        // own creation work.
        delegate?.let { holder ->
            holder.appCompatDelegate.run {
                d()
                i()
            }
        }
        super.onCreate(bundle)
    }

    final override fun onDestroy() {
        super.onDestroy()
        delegate?.appCompatDelegate?.j()
    }

    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        delegate?.appCompatDelegate?.D()
    }

    final override fun onPostResume() {
        super.onPostResume()
        delegate?.appCompatDelegate?.apply {
            H()
            // Passes true after resume, matched by the false that onStop passes.
            p?.s(true)
        }
    }

    final override fun onStop() {
        super.onStop()
        delegate?.appCompatDelegate?.apply {
            H()
            p?.s(false)
        }
    }

    final override fun onTitleChanged(title: CharSequence, color: Int) {
        super.onTitleChanged(title, color)
        delegate?.appCompatDelegate?.r(title)
    }

    companion object {
        var isAppCompat: Boolean? = null
    }
}
