// Stand-in for androidx.privacysandbox.ads:ads-adservices' EncryptedTopic (not served): one encrypted topic of a Topics API response.
package androidx.privacysandbox.ads.adservices.topics

class EncryptedTopic(val encryptedTopic: ByteArray, val keyIdentifier: String, val encapsulatedKey: ByteArray)
