/*
 * Holds two byte arrays as a pair; the constructor stores the references without copying.
 */
package qrcode;

public final class BytePair {

  public final byte[] first;
  public final byte[] second;

  public BytePair(byte[] first, byte[] second) {
    this.first = first;
    this.second = second;
  }
}
