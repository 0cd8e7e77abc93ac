/*
 * Collects a logcat dump and the log files in the internal logs folder into a zip, then encrypts
 * that zip with AES into a file in the logs cache folder. getLogs wraps the work in a Single, and
 * createLogArchive builds and encrypts the archive. LoggerEncyptor derives the key from the device
 * id and SOLT. The plaintext zip is deleted once encryption ends, whether or not it succeeded.
 */
package com.evsanor.dravino.android.core.logger

import com.evsanor.dravino.android.core.DataStorageHelper
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.file.FileUtil
import com.evsanor.dravino.android.utils.misc.Extensions
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Date
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import io.reactivex.Single

object LogPacker {
	class LoggerEncyptor {
		companion object {
			private const val SOLT = "SALT_PLACEHOLDER"
		}

		/**
		 * Builds an AES/CBC cipher for either direction. Any setup failure is rethrown as
		 * RuntimeException.
		 */
		private fun createCipher(key: ByteArray, encrypt: Boolean): Cipher {
			return try {
				val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
				// The first 16 bytes of the key also serve as the IV
				val ivSpec = IvParameterSpec(key, 0, 16)

				val mode = if (encrypt) {
					Cipher.ENCRYPT_MODE
				} else {
					Cipher.DECRYPT_MODE
				}
				cipher.init(mode, SecretKeySpec(key, "AES"), ivSpec)

				cipher
			} catch (e: Throwable) {
				throw RuntimeException(e)
			}
		}

		/**
		 * Copies sourceStream to destinationStream through the cipher, encrypting or decrypting.
		 * The key is the 16-byte MD5 of password plus SOLT, so AES-128 is used.
		 */
		private fun encryptStream(
			sourceStream: InputStream,
			destinationStream: OutputStream,
			encrypt: Boolean,
			password: String
		) {
			try {
				val digest = MessageDigest.getInstance("MD5")
				digest.update((password + SOLT).toByteArray(Charset.forName("UTF-8")))
				val key = digest.digest()

				val cipher = createCipher(key, encrypt)
				val buffer = ByteArray(10 * 1024)
				if (encrypt) {
					// Closing the CipherOutputStream writes the final padded block and also closes
					// destinationStream.
					CipherOutputStream(destinationStream, cipher).use { cos ->
						var br: Int
						while ((sourceStream.read(buffer).also { br = it }) > 0) {
							cos.write(buffer, 0, br)
							cos.flush()
						}
					}
				} else {
					CipherInputStream(sourceStream, cipher).use { cis ->
						var br: Int
						while ((cis.read(buffer).also { br = it }) > 0) {
							destinationStream.write(buffer, 0, br)
						}
					}
				}
			} catch (e: Throwable) {
				throw RuntimeException(e)
			}
		}

		/**
		 * Passing false for encrypt decrypts source into destination with the same password.
		 */
		@Throws(IOException::class)
		fun encrypt(source: File, destination: File, encrypt: Boolean, password: String): Unit {
			FileInputStream(source).use { fis ->
				FileOutputStream(destination).use { fos ->
					encryptStream(fis, fos, encrypt, password)
					fos.flush()
				}
			}
		}
	}

	private fun createLogArchive(): File {
		val outputFile = File(
			DataStorageHelper.getInternalDir(ServiceLocator.getInstance().context),
			System.currentTimeMillis().toString()
		)
		outputFile.deleteOnExit()

		// logcat -d dumps the current buffer and exits, so its stream ends. -v long adds a header
		// to each entry.
		ZipOutputStream(BufferedOutputStream(FileOutputStream(outputFile))).use { zos ->
			BufferedInputStream(Runtime.getRuntime().exec("logcat -d -v long").inputStream).use { logCatStream ->
				FileUtil.addStream(zos, "logcat", logCatStream)
			}

			val logsDir =
				File(DataStorageHelper.getInternalDir(ServiceLocator.getInstance().context), "logs")
			// Skips the FileHandler lock files ending in lck. list returns null when the folder is
			// missing, and then no files are added.
			logsDir.list(this::isLogFile)
				?.forEach { name ->
					FileInputStream(File(logsDir, name)).use { logcat ->
						FileUtil.addStream(zos, name, logcat)
					}
				}
		}

		val encryptedOutputFile =
			File(DataStorageHelper.getCacheDir("logs"), "Logs ${Date()}")
		try {
			// Throws NullPointerException when deviceId is null. The finally still removes the
			// plain zip.
			LoggerEncyptor().encrypt(
				outputFile, encryptedOutputFile, true,
				ServiceLocator.getInstance().generalInfo.deviceId!!
			)
		} finally {
			outputFile.delete()
		}

		encryptedOutputFile.deleteOnExit()
		return encryptedOutputFile
	}

	private fun isLogFile(dir: File, fileName: String): Boolean {
		return fileName.startsWith("log") && !fileName.endsWith("lck")
	}

	/**
	 * Each subscription runs createLogArchive again and yields a new encrypted file.
	 */
	fun getLogs(): Single<File> {
		return Extensions.asyncIo(Single.fromCallable { createLogArchive() })
	}
}
