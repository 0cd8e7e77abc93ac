/*
 * Parses the container's encryption XML into a map from entry URI to a compressed flag. The map's
 * keys double as the set of encrypted entries. android.sax listeners cooperate through the local
 * path: a CipherReference start records its URI, and the Compression element of the same
 * EncryptedData stores its flag under that URI. Only EncryptedData elements carrying a Compression
 * property are recorded. load must run before the queries; until then everything reads as
 * unencrypted.
 */
package com.evsanor.dravino.android.publications.books.drm

import android.sax.RootElement
import android.util.Xml
import java.io.InputStream
import java.util.HashMap
import kotlin.jvm.internal.Ref
import org.xml.sax.Attributes

class EncryptionManifest {
    private val map = HashMap<String, Boolean>()

    fun load(file: InputStream) {
        val encryptionNS = "urn:oasis:names:tc:opendocument:xmlns:container"
        val enc = "http://www.w3.org/2001/04/xmlenc#"
        val compressionNS = "http://www.idpf.org/2016/encryption#compression"

        val root = RootElement(encryptionNS, "encryption")

        val dataRef = root.getChild(enc, "EncryptedData")
        // This works because CipherData precedes EncryptionProperties in document order, so path
        // is set before Compression is read.
        var path = ""

        dataRef.getChild(enc, "CipherData").getChild(enc, "CipherReference").setStartElementListener {
            attributes -> path = attributes.getValue("URI")
        }
        dataRef.getChild(enc, "EncryptionProperties").getChild(enc, "EncryptionProperty")
            .getChild(compressionNS, "Compression")
            .setStartElementListener { attributes -> map[path] = attributes.getValue("Method") == "8" }

        // Parses synchronously; malformed XML throws from here.
        android.util.Xml.parse(file, Xml.Encoding.UTF_8, root.contentHandler)
    }

    /**
     * Keys are URIs exactly as written, compared verbatim with names such as "blobs/x.blob.txt".
     */
    fun isEncrypted(file: String) = map.containsKey(file)
    fun isCompressed(file: String): Boolean = map[file] ?: false

    companion object {
        /**
         * A CipherReference start as LayoutStartListener (any other kind) hands it over: the
         * element's URI becomes the path the following Compression element is stored under.
         */
        @JvmStatic
        fun captureUriAttribute(path: Ref.ObjectRef<String>?, attributes: Attributes?) {
            path!!.element = attributes!!.getValue("URI")
        }
    }
}
