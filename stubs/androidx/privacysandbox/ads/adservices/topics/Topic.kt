// Stand-in for androidx.privacysandbox.ads:ads-adservices' Topic (not served): one plain topic of a Topics API response.
package androidx.privacysandbox.ads.adservices.topics

class Topic(val taxonomyVersion: Long, val modelVersion: Long, val topicId: Int)
