/*
 * For id 0 returns the fragment as store owner, otherwise its injected factory, which throws
 * before injection.
 */
package app.lifecycle2

class ViewModelProviderLambda(val fragment: LocalStoreFragment, val id: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (id) {
            0 -> {
                fragment
            }
            else -> {
                fragment.viewModelProvider
            }
        }
    }
}
