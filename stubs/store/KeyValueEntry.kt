// Stand-in for Airship's preference row (Room entity of its key-value preference table; the Airship SDK is not served here): key, value and the row's flag.
package store

class KeyValueEntry(val key: String, val value: String?, var marked: Boolean)
