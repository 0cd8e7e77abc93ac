package mkv;

import androidx.media3.extractor.TrackOutput;

/**
 * One track entry of a Matroska/WebM file, as its elements are read; -1 marks a value not read
 * yet (the parser sets the defaults when the entry starts).
 */
public final class MkvTrack {
    public boolean isWebm;
    public String codecId;
    public int number;
    public int type;
    public int defaultSampleDurationNs;
    public int maxBlockAdditionId;
    public int blockAddIdType;
    public boolean hasContentEncryption;
    public byte[] sampleStrippedBytes;
    public TrackOutput.CryptoData cryptoData;
    public byte[] codecPrivate;
    public byte[] blockAdditionConfig;

    public int width;
    public int height;
    public int bitsPerChannel;
    public int displayWidth;
    public int displayHeight;
    public int displayUnit;
    public int projectionType;
    public byte[] projectionData;
    public float projectionPoseYaw;
    public float projectionPosePitch;
    public float projectionPoseRoll;
    public int stereoMode;
    public boolean hasColorInfo;
    public int colorSpace;
    public int colorTransfer;
    public int colorRange;
    public int maxContentLuminance;
    public int maxFrameAverageLuminance;
    public float primaryRChromaticityX;
    public float primaryRChromaticityY;
    public float primaryGChromaticityX;
    public float primaryGChromaticityY;
    public float primaryBChromaticityX;
    public float primaryBChromaticityY;
    public float whitePointChromaticityX;
    public float whitePointChromaticityY;
    public float maxMasteringLuminance;
    public float minMasteringLuminance;

    public int channelCount;
    public int audioBitDepth;
    public int sampleRate;
    public long codecDelayNs;
    public long seekPreRollNs;

    public boolean flagForced;
    public boolean flagDefault;
    public String language;

    /** Where this track's samples go; set once the track is published. */
    public TrackOutput output;
}
