package com.evsanor.dravino.android.core.hotzone.scanners.bloomfilter;

import java.io.InvalidObjectException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A read-only Bloom filter in the layout of Python pybloom's BloomFilter.tofile: a little-endian
 * header (double error rate, then unsigned longs number of slices, bits per slice, capacity and
 * count) followed by the bits, least significant bit first. A key is in the filter when, for each
 * slice, the bit its hash picks is set; the hashes are pybloom's (salted digests chosen by the
 * number of hash bits needed).
 */
public final class BloomFilter {

    private static final int HEADER_SIZE = 8 + 4 * 8;

    private final int mNumSlices;
    private final long mBitsPerSlice;
    private final byte[] mBits;
    private final String mAlgorithm;
    private final int mChunkSize;
    private final byte[][] mSalts;

    private BloomFilter(int numSlices, long bitsPerSlice, byte[] bits) throws InvalidObjectException {
        mNumSlices = numSlices;
        mBitsPerSlice = bitsPerSlice;
        mBits = bits;

        if (bitsPerSlice >= (1L << 31)) {
            mChunkSize = 8;
        } else if (bitsPerSlice >= (1L << 15)) {
            mChunkSize = 4;
        } else {
            mChunkSize = 2;
        }
        long totalHashBits = 8L * numSlices * mChunkSize;
        int digestSize;
        if (totalHashBits > 384) {
            mAlgorithm = "SHA-512";
            digestSize = 64;
        } else if (totalHashBits > 256) {
            mAlgorithm = "SHA-384";
            digestSize = 48;
        } else if (totalHashBits > 160) {
            mAlgorithm = "SHA-256";
            digestSize = 32;
        } else if (totalHashBits > 128) {
            mAlgorithm = "SHA-1";
            digestSize = 20;
        } else {
            mAlgorithm = "MD5";
            digestSize = 16;
        }
        int valuesPerDigest = digestSize / mChunkSize;
        int numSalts = (numSlices + valuesPerDigest - 1) / valuesPerDigest;
        mSalts = new byte[numSalts][];
        for (int i = 0; i < numSalts; i++) {
            // Each salt is the digest of the salt's index (a 4-byte int); a key's digest is taken
            // over the salt followed by the key.
            byte[] index = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(i).array();
            mSalts[i] = digest().digest(index);
        }
    }

    /** Reads a filter written by tofile; a short or inconsistent buffer is refused. */
    public static BloomFilter load(byte[] data) throws InvalidObjectException {
        if (data == null || data.length < HEADER_SIZE) {
            throw new InvalidObjectException("Bloom filter header missing");
        }
        ByteBuffer header = ByteBuffer.wrap(data, 0, HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.getDouble();
        long numSlices = header.getLong();
        long bitsPerSlice = header.getLong();
        long numBits = numSlices * bitsPerSlice;
        if (numSlices <= 0 || numSlices > 1024 || bitsPerSlice <= 0
                || (numBits + 7) / 8 > data.length - HEADER_SIZE) {
            throw new InvalidObjectException("Bit length mismatch");
        }
        byte[] bits = new byte[data.length - HEADER_SIZE];
        System.arraycopy(data, HEADER_SIZE, bits, 0, bits.length);
        return new BloomFilter((int) numSlices, bitsPerSlice, bits);
    }

    public boolean contains(String key) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        long offset = 0;
        int slice = 0;
        for (byte[] salt : mSalts) {
            MessageDigest digest = digest();
            digest.update(salt);
            digest.update(keyBytes);
            ByteBuffer values = ByteBuffer.wrap(digest.digest()).order(ByteOrder.LITTLE_ENDIAN);
            while (values.remaining() >= mChunkSize && slice < mNumSlices) {
                long value;
                if (mChunkSize == 8) {
                    value = Long.remainderUnsigned(values.getLong(), mBitsPerSlice);
                } else if (mChunkSize == 4) {
                    value = (values.getInt() & 0xFFFFFFFFL) % mBitsPerSlice;
                } else {
                    value = (values.getShort() & 0xFFFFL) % mBitsPerSlice;
                }
                long bit = offset + value;
                if ((mBits[(int) (bit >>> 3)] & (1 << (bit & 7))) == 0) {
                    return false;
                }
                offset += mBitsPerSlice;
                slice++;
            }
        }
        return true;
    }

    private MessageDigest digest() {
        try {
            return MessageDigest.getInstance(mAlgorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
