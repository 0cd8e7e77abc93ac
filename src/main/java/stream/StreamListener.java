package stream;

/**
 * Maps a stream position in microseconds to an index within the stream (a frame or sample index),
 * kept inside the stream's range.
 */
public interface StreamListener {
    long clamp(long timeUs);
}
