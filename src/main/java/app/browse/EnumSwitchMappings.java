package app.browse;

import playback.PlaybackSource;

import video.VideoSource;

public abstract class EnumSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Indexed by ordinal. Each slot holds a 1-based case label, and 0 means the constant has
        // no case.
        int[] iArr = new int[VideoSource.values().length];
        // Each store has its own try, so a constant missing at run time leaves only its own slot
        // at 0.
        try {
            iArr[VideoSource.YOUTUBE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[VideoSource.INTERNAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[VideoSource.REEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[VideoSource.DAILYMOTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
        // Same scheme for PlaybackSource. Its labels are numbered independently of the VideoSource
        // table.
        int[] iArr2 = new int[PlaybackSource.values().length];
        try {
            iArr2[PlaybackSource.DAILYMOTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[PlaybackSource.INTERNAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[PlaybackSource.YOUTUBE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr2[PlaybackSource.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = iArr2;
    }
}
