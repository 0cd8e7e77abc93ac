/*
 * Keeps one Matroska/WebM parse's working state in public fields that outside handlers read and
 * update directly, and gives those handlers a few helpers. The two assert methods reject track or
 * cue elements that turn up outside their parent. Timecodes can be turned into microseconds only
 * after timecodeScale has been set. While a block is read, readScratch grows scratch to hold the
 * block's leading bytes, writeSampleData moves the payload into the track's output, and
 * commitSampleToOutput then closes that sample with its metadata.
 */
package mkv;

import android.util.SparseArray;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.LongArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;

import java.io.IOException;

/**
 * The state of a Matroska/WebM parse: the segment, cues and seek entries, the tracks and the
 * block being read. The element handlers (app.bridge.MediaAdapter) fill it in.
 */
public final class MkvParser {
    public final boolean seekForCuesEnabled;
    public ExtractorOutput extractorOutput;
    public boolean isWebm;

    /**
     * These hold unset sentinels until the segment and its info elements are read;
     * scaleTimecodeToUs compares timecodeScale against its sentinel.
     */
    public long segmentContentPosition = C.INDEX_UNSET;
    public long segmentContentSize = C.LENGTH_UNSET;
    public long timecodeScale = C.TIME_UNSET;
    public long durationUs = C.TIME_UNSET;

    public final SparseArray<MkvTrack> tracks = new SparseArray<>();
    public MkvTrack currentTrack;

    public int seekEntryId;
    public long seekEntryPosition = C.INDEX_UNSET;
    public final ParsableByteArray seekEntryIdBytes = new ParsableByteArray(4);
    public boolean sentSeekMap;

    public long cuesContentPosition = C.INDEX_UNSET;
    public boolean seekForCues;
    /**
     * These two lists are both required to be non-null by assertInCues, so a cue child element
     * fails while either is missing.
     */
    public LongArray cueTimesUs;
    public LongArray cueClusterPositions;
    public boolean seenClusterPositionForCurrentCuePoint;

    public long clusterTimecodeUs = C.TIME_UNSET;

    public final ParsableByteArray scratch = new ParsableByteArray(4);
    public final VarintReader varintReader = new VarintReader();
    public final ParsableByteArray blockAdditionalData = new ParsableByteArray();
    public int blockState;
    public long blockTimeUs;
    public long blockDurationUs;
    public int blockSampleIndex;
    public int blockSampleCount;
    public int[] blockSampleSizes;
    public int blockTrackNumber;
    public int blockTrackNumberLength;
    public int blockFlags;
    public int blockAdditionalId;
    public boolean blockHasReferenceBlock;
    public long blockGroupDiscardPaddingNs;

    public MkvParser(boolean seekForCuesEnabled) {
        this.seekForCuesEnabled = seekForCuesEnabled;
    }

    /**
     * Element handlers call this for children of a TrackEntry; it fails whenever currentTrack is
     * null.
     */
    public void assertInTrackEntry(int id) throws ParserException {
        if (currentTrack == null) {
            throw ParserException.createForMalformedContainer("Element " + id + " must be in a TrackEntry", null);
        }
    }

    public void assertInCues(int id) throws ParserException {
        if (cueTimesUs == null || cueClusterPositions == null) {
            throw ParserException.createForMalformedContainer("Element " + id + " must be in a Cues", null);
        }
    }

    /** Timecodes count in units of timecodeScale nanoseconds. */
    public long scaleTimecodeToUs(long unscaledTimecode) throws ParserException {
        if (timecodeScale == C.TIME_UNSET) {
            throw ParserException.createForMalformedContainer("Can't scale timecode prior to timecodeScale being set.", null);
        }
        // The result is unscaled times timecodeScale divided by 1000, without overflow: 1500 with
        // a scale of 1,000,000 ns gives 1,500,000 µs.
        return Util.scaleLargeTimestamp(unscaledTimecode, timecodeScale, 1000);
    }

    /** Makes the scratch hold the block's first requiredLength bytes, reading only those missing. */
    public void readScratch(ExtractorInput input, int requiredLength) throws IOException {
        // Bytes already in scratch are kept, so asking for 3 after 4 were read reads nothing.
        if (scratch.limit() >= requiredLength) {
            return;
        }
        if (scratch.capacity() < requiredLength) {
            // Capacity at least doubles: capacity 4 asked for 11 becomes max(8, 11) = 11.
            scratch.ensureCapacity(Math.max(scratch.capacity() * 2, requiredLength));
        }
        // Only the gap is read, starting at the current limit: with a limit of 4 and 11 required,
        // 7 bytes are read at offset 4.
        input.readFully(scratch.getData(), scratch.limit(), requiredLength - scratch.limit());
        scratch.setLimit(requiredLength);
    }

    /**
     * Hands size bytes of sample data from the input to the track's output and returns how many
     * were written.
     */
    public int writeSampleData(ExtractorInput input, MkvTrack track, int size, boolean isBlockGroup) throws IOException {
        int written = 0;
        // The output may take fewer bytes than asked in one call, so this loops until all size
        // bytes have been written.
        while (written < size) {
            written += track.output.sampleData(input, size - written, false);
        }
        return written;
    }

    /** Ends a sample on the track's output with its time, flags and size. */
    public void commitSampleToOutput(MkvTrack track, long timeUs, int flags, int size, int offset) {
        // This runs after the sample's bytes have been passed on through writeSampleData.
        track.output.sampleMetadata(timeUs, flags, size, offset, track.cryptoData);
    }
}
