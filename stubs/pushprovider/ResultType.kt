// Stand-in for Airship's NotificationResult status.
package pushprovider

enum class ResultType { OK, RETRY, CANCEL }
