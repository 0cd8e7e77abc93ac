package extractor;

import util.SampleData;

/** Told when a chunk of samples at a time (microseconds) was read, or failed to be read. */
public interface ChunkListener {
    void onEvent(long timeUs, SampleData data);
}
