package audio;

import data.business.VideoSource;

public abstract class VideoSourceMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Labels follow the order YOUTUBE, INTERNAL, DAILYMOTION; any other source reads 0.
        int[] is = new int[VideoSource.values().length];
        try {
            is[VideoSource.YOUTUBE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoSource.INTERNAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[VideoSource.DAILYMOTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
