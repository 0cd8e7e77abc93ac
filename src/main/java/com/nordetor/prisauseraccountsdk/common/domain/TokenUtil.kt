/*
 * Builds a 16-character hex token by hashing the public and private tokens with MD5, mixing slices
 * of both digests, and hashing that mix again.
 */
package com.nordetor.prisauseraccountsdk.common.domain

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal object TokenUtil {
    fun createTokenMd5(publicToken: String, privateToken: String): String {
        val pub = md5(publicToken)
        val priv = md5(privateToken)
        // Each digest is 32 hex chars, so three 3-char slices make 9 chars; the result is chars
        // 12–19 then 2–9 of their digest.
        return md5(pub.substring(5, 8) + priv.substring(5, 8) + pub.substring(10, 13))
            .run {
                substring(12, 20) + substring(2, 10)
            }
    }

    private fun md5(s: String): String {
        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(s.toByteArray())
            val messageDigest = digest.digest()

            // Create Hex String
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking maps signed bytes to 0–255, so byte -1 prints "ff" and byte 10 pads to
                // "0a".
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2) h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }
}
