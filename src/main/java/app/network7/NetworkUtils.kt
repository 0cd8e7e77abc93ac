/*
 * Gets the system ConnectivityManager and maps a content status, plus an optional deep link, to a
 * subscription icon drawable.
 */
package app.network7

import android.content.Context
import android.net.ConnectivityManager
import com.jalrevex.jalrevex.R
import app.content.model2.ContentStatus

object NetworkUtils {
	fun getConnectivityManager(context: Context) = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


	@JvmField
	var iconCache: Map<*, *>? = null


	/**
	 * FREEMIUM_T2 picks the second icon only when the deep link contains the given host; a null
	 * link falls back to the common icon. Other statuses return null.
	 */
	fun getIconResId(deepLink: String?, contentStatus: ContentStatus): Int? {
		return when (contentStatus) {
			ContentStatus.FREEMIUM -> R.drawable.ic_suscription_ep
			ContentStatus.FREEMIUM_T2 -> {
				// Determine the specific icon based on the deep link
				if (deepLink?.contains("cincodias.jalrevex.com") == true) {
					R.drawable.ic_5d_subscription
				} else {
					R.drawable.ic_suscription_ep
				}
			}
			else -> null
		}
	}
}
