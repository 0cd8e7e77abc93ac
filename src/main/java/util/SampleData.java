package util;

/** The bytes of the samples a chunk holds: data[offset, offset + size). */
public final class SampleData {
    public final byte[] data;
    public final int offset;
    public final int size;

    public SampleData(byte[] data, int offset, int size) {
        this.data = data;
        this.offset = offset;
        this.size = size;
    }
}
