/*
 * Decrypts book resources with a content key bound to one license and client. The constructor runs
 * checkLicense. An HMAC-SHA256 of the client number, keyed by the stored master key, forms a user
 * key. That user key must decrypt the license's key check to the license id, and it then decrypts
 * the content key. decryptResource applies the content key and optionally inflates the result. A
 * failed check throws from the constructor, so no instance exists without contentKey.
 */
package com.evsanor.dravino.android.publications.books.drm

import android.util.Base64
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.util.zip.Inflater
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class Encryption(
    private val license: License,
    private val generalInfo: GeneralInfo,
    private val keyStorage: EncryptionKeyStorage
) {
    private lateinit var contentKey: ByteArray
    private fun checkLicense() {
        val sk = SecretKeySpec(
            Base64.decode(
                keyStorage.getBookMasterKey(),
                Base64.DEFAULT
            ), "HmacSHA256"
        )
        val mac = Mac.getInstance(sk.algorithm)
        mac.init(sk)
        // The 32-byte HMAC output serves as the AES-256 key for decipher.
        val userPassphraseHash =
            mac.doFinal(generalInfo.clientNumber.toString().toByteArray(Charsets.UTF_8))
        val userKeyCheck = Base64.decode(
            license.encryption.userKey.keyCheck,
            Base64.NO_WRAP
        )
        val decryptedKeyCheck = decipher(userKeyCheck, userPassphraseHash)
        // The decrypted check is decoded with the platform default charset and must equal the
        // license id exactly.
        val licenseUUID = String(decryptedKeyCheck, Charset.defaultCharset())
        if (licenseUUID != license.id) {
            throw IllegalArgumentException("Invalid license")
        }

        val encrypted = Base64.decode(
            license.encryption.contentKey.encryptedValue,
            Base64.NO_WRAP
        )
        contentKey = decipher(encrypted, userPassphraseHash)
    }

    fun decryptResource(resource: InputStream, compressed: Boolean): ByteArray {
        // Reads the whole resource into memory.
        val encryptedData = resource.readBytes()

        val bytes = decipher(encryptedData, contentKey)
        if (compressed) {
            // Inflater(true) expects raw deflate data with no zlib header or trailer.
            val decompresser = Inflater(true)
            decompresser.setInput(bytes)
            // The output buffer starts at the compressed size and grows as needed.
            return try { ByteArrayOutputStream(bytes.size).use { outputStream ->
                val buffer = ByteArray(1024)
                while (!decompresser.finished()) {
                    val count = decompresser.inflate(buffer)
                    outputStream.write(buffer, 0, count)
                }
                outputStream.toByteArray()
            } } finally {
                decompresser.end()
            }
        }

        return bytes
    }

    private fun decipher(encryptedValue: ByteArray, masterKey: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        // The first 16 bytes are the IV and the rest is ciphertext. With NoPadding, that remainder
        // must be a multiple of 16 bytes.
        val iv = IvParameterSpec(encryptedValue, 0, 16)
        val sk = SecretKeySpec(masterKey, "AES")
        cipher.init(Cipher.DECRYPT_MODE, sk, iv)
        val decrypted =
            cipher.doFinal(encryptedValue, 16, encryptedValue.size - 16)

        val size = decrypted.size
        // the last byte holds the padding length
        val paddingLength = decrypted.last()
        // Example: 32 decrypted bytes ending in 5 keep the first 27 bytes.
        return decrypted.copyOfRange(0, size - paddingLength)
    }

    /**
     * Runs at construction, after the fields above are initialised.
     */
    init {
        checkLicense()
    }
}
