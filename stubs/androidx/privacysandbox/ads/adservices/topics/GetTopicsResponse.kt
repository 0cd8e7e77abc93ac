// Stand-in for androidx.privacysandbox.ads:ads-adservices' GetTopicsResponse (not served): the topics of a Topics API call.
package androidx.privacysandbox.ads.adservices.topics

class GetTopicsResponse(val topics: List<Topic>, val encryptedTopics: List<EncryptedTopic>)
