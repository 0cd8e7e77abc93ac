/*
 * Derives a password byte array from the second line of a zip archive's "manifest" entry, using an
 * RC4 key cut from that line to decrypt the line itself. It returns null for a null file or a
 * missing entry. Any exception is logged, and whatever password holds at that point is returned.
 */
package com.evsanor.dravino.android.utils.cipher;

import timber.log.Timber;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Util {
   public static byte[] retrievePassword(ZipFile file) {
      if (file == null) {
         return null;
      }
      ZipEntry entry = file.getEntry("manifest");
      if (entry == null) {
         return null;
      }
      byte[] password = null;
      BufferedReader reader = null;
      try {
         reader = new BufferedReader(new InputStreamReader(file.getInputStream(entry)));
         // The first line is read and discarded; if there is no second line, line is null, and the
         // resulting exception is caught with password still null.
         reader.readLine();
         String line = reader.readLine();
         // The RC4 key is taken from fixed slices of the second line, which is then decrypted as a whole
         String key = line.substring(3, 5) + line.substring(12, 18);
         RC4 rc4 = new RC4(key.getBytes());
         int length = line.length();
         password = new byte[length];
         rc4.decrypt(line.getBytes(), 0, password, 0, length);
      } catch (Exception e) {
         Timber.e(e);
      } finally {
         // Closing here releases the entry stream on both success and failure; a close error is
         // only logged.
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException e) {
               Timber.e(e);
            }
         }
      }
      return password;
   }
}
