// Stand-in for Airship's NotificationResult: the built notification, or none, with its status.
package pushprovider

import android.app.Notification

class ProviderResult(val notification: Notification?, val type: ResultType)
