/*
 * Serves the entries of a zip archive over a local HTTP server on a random port, behind a random
 * path prefix. The zip is opened when the object is built. start creates a NanoHTTPD whose serve
 * method strips the prefix and looks up the path in three places: the archive, then META-INF for
 * manifest.json paths, then the app's assets. Archive entries that the manifest marks as encrypted
 * are decrypted through drm when a license was given. Every response carries a permissive CORS
 * header, and failures become 404. start must run before stop, because server is only assigned in
 * start.
 */
package com.evsanor.dravino.android.publications.books.webserver

import android.content.res.AssetManager

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.publications.books.drm.Encryption
import com.evsanor.dravino.android.publications.books.drm.EncryptionManifest
import com.evsanor.dravino.android.publications.books.drm.KeyStorage

import fi.iki.elonen.NanoHTTPD

import logging.ErrorLogger

import java.io.ByteArrayInputStream
import java.io.File
import java.util.UUID
import java.util.zip.ZipFile

import kotlin.random.Random

class WebServer(private val assetManager: AssetManager?, private val license: License?, private val file: File, private val encManifest: EncryptionManifest?, val generalInfo: GeneralInfo) {

    /**
     * Random path segment that every served URL must begin with; requests without it get 404, so
     * only URLs built by getURLAppendPath reach content.
     */
    val endpoint = UUID.randomUUID().toString()

    private lateinit var server: NanoHTTPD
    private val zip: ZipFile = ZipFile(file)

    /**
     * Null without a license; encrypted entries are then served as their raw stored bytes.
     */
    val drm = license?.let {
        Encryption(it, generalInfo, KeyStorage())
    }

    /**
     * The upper bound is exclusive, so the port lies in 49152..65533.
     */
    val port = Random.nextInt(49152, 65534)

    /**
     * Checks that an asset exists by opening it and closing it at once; a null AssetManager or an
     * open failure (logged) gives false.
     */
    private fun canReadFromAssets(uri: String, assets: AssetManager?): Boolean {
        val stream = try {
            assets?.open(uri)
        } catch (e: Exception) {
            ErrorLogger.tree.error(e)
            return false
        }
        stream?.close()
        return stream != null
    }

    fun getURLAppendPath(path: String) = "http://localhost:$port/$endpoint/$path"

    fun start() {
        server = object : NanoHTTPD(port) {
            override fun serve(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
                // Drops the leading slash so the path can be compared with endpoint.
                val url = session.uri.substring(1)
                if (!url.startsWith(endpoint)) {
                    return NanoHTTPD.newFixedLengthResponse(
                        NanoHTTPD.Response.Status.NOT_FOUND,
                        "text/html",
                        "Not Found"
                    ).apply {
                        addHeader("Access-Control-Allow-Origin", "*")
                    }
                } else {
                    try {
                        // For example, "<endpoint>/manifest.json" becomes "manifest.json", and
                        // containerUri is then "META-INF/manifest.json".
                        val uri = url.removePrefix("$endpoint/")
                        val containerUri = if (uri.startsWith("manifest.json")) "META-INF/$uri" else null
                        // Falls back to the app's assets when the book archive has no such entry
                        val entry = zip.getEntry(uri) ?: containerUri?.let { zip.getEntry(it) } ?: if (canReadFromAssets(uri, assetManager)) {
                            // Assets are streamed chunked without a known length, and the
                            // encryption manifest is never consulted for them.
                            return NanoHTTPD.newChunkedResponse(
                                NanoHTTPD.Response.Status.OK,
                                NanoHTTPD.getMimeTypeForFile(uri),
                                assetManager?.open(uri)
                            ).apply {
                                addHeader("Access-Control-Allow-Origin", "*")
                            }
                        } else {
                            throw IllegalArgumentException("Entry not found $uri")
                        }

                        // The encryption flags are looked up by the stripped uri, even when the
                        // entry came from META-INF; the whole result is buffered so its length can
                        // be sent.
                        val bytes = zip.getInputStream(entry).use {
                            val isEncrypted = encManifest?.isEncrypted(uri) ?: false
                            val isCompressed = encManifest?.isCompressed(uri) ?: false
                            if (isEncrypted && drm != null) {
                                drm.decryptResource(it, isCompressed)
                            } else {
                                it.readBytes()
                            }
                        }

                        return NanoHTTPD.newFixedLengthResponse(
                            NanoHTTPD.Response.Status.OK,
                            NanoHTTPD.getMimeTypeForFile(uri),
                            ByteArrayInputStream(bytes),
                            bytes.size.toLong()
                        ).apply {
                            addHeader("Access-Control-Allow-Origin", "*")
                        }
                    } catch (e: Exception) {
                        ErrorLogger.tree.tag("Books")
                        ErrorLogger.tree.error(e)
                    }
                    return NanoHTTPD.newFixedLengthResponse(
                        NanoHTTPD.Response.Status.NOT_FOUND,
                        "text/html",
                        "Not Found"
                    ).apply {
                        addHeader("Access-Control-Allow-Origin", "*")
                    }
                }
            }
        }
        server.start()
    }

    /**
     * Closing the zip after stopping the server means later lookups through serve would fail.
     */
    fun stop() {
        server.stop()
        zip.close()
    }
}
