package com.evsanor.dravino.android.core.analytics.readingmap.model;

import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A batch of reading-map frames of one kind (type) for the reading statistics service. The frames
 * and the source make up the entity's own part ({@link #serializeFrames()}), which is what is stored
 * while offline; {@link #serialize(JsonElement)} wraps such a part with the device, OS, app and
 * session descriptions (set once by the app configuration) and the send date.
 */
public class ReadingMapEntity implements Cloneable {
    public static final int TYPE_NEWSPAPER = 1;
    public static final int TYPE_ARTICLE = 2;
    public static final int TYPE_NATIVE_FLOW = 3;
    /** Books go to their own event batch endpoint (see ReadArticlesApi). */
    public static final int TYPE_BOOK = 4;
    public static final int TYPE_DOCUMENT = 5;
    public static final int TYPE_RADIO = 6;

    /** A batch is handed over for sending once it holds this many frames. */
    private static final int FRAMES_PER_BATCH = 10;

    public static JsonObject deviceJson;
    public static JsonObject osJson;
    public static JsonObject appJson;
    public static JsonObject sessionJson;

    private final int mType;
    private final String mSource;
    private ArrayList<BaseFrame> mFrames = new ArrayList<>();
    private String mDate;

    protected ReadingMapEntity(int type, String source) {
        mType = type;
        mSource = source;
    }

    public static SimpleDateFormat getSimpleDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static ReadingMapEntity createEntity(int type) {
        return new ReadingMapEntity(type, sourceOf(type));
    }

    public static ReadingMapEntity createNewspaperEntity() {
        return createEntity(TYPE_NEWSPAPER);
    }

    public static ReadingMapEntity createDocumentEntity() {
        return createEntity(TYPE_DOCUMENT);
    }

    public static ReadingMapEntity createArticleEntity() {
        return createEntity(TYPE_ARTICLE);
    }

    public static ReadingMapEntity createBookEntity() {
        return createEntity(TYPE_BOOK);
    }

    public static ReadingMapEntity createRadioEntity() {
        return createEntity(TYPE_RADIO);
    }

    /**
     * The flow mode is kept as the source, so a stored batch still says which feed it came from.
     */
    public static ReadingMapEntity createNativeFlowEntity(FlowMode mode) {
        return new ReadingMapEntity(TYPE_NATIVE_FLOW, mode != null ? mode.name() : sourceOf(TYPE_NATIVE_FLOW));
    }

    private static String sourceOf(int type) {
        switch (type) {
            case TYPE_NEWSPAPER:
                return "newspaper";
            case TYPE_ARTICLE:
                return "article";
            case TYPE_NATIVE_FLOW:
                return "flow";
            case TYPE_BOOK:
                return "book";
            case TYPE_DOCUMENT:
                return "document";
            case TYPE_RADIO:
                return "radio";
            default:
                return "unknown";
        }
    }

    public int getType() {
        return mType;
    }

    public List<BaseFrame> getFrames() {
        return mFrames;
    }

    public boolean isValid() {
        return !mFrames.isEmpty();
    }

    /**
     * Invalid frames are dropped. The start timestamp is the moment the frame's time began (now
     * minus its duration). Returns true when the batch is full and should be sent.
     */
    public boolean addFrame(BaseFrame frame) {
        if (frame == null || !frame.isValid()) {
            return false;
        }
        frame.setStartTimestamp(System.currentTimeMillis() - frame.getDuration());
        mFrames.add(frame);
        return mFrames.size() >= FRAMES_PER_BATCH;
    }

    public void clearFrames() {
        mFrames = new ArrayList<>();
    }

    public void updateDateBeforePush() {
        mDate = getSimpleDateFormat().format(new Date());
    }

    /**
     * The entity's own part: its source and frames.
     */
    public String serializeFrames() {
        return framesJson().toString();
    }

    private JsonObject framesJson() {
        JsonObject json = new JsonObject();
        json.addProperty("source", mSource);
        JsonArray frames = new JsonArray();
        for (BaseFrame frame : mFrames) {
            frames.add(frame.serialize());
        }
        json.add("frames", frames);
        return json;
    }

    public String serialize() {
        return serialize(framesJson());
    }

    /**
     * Wraps a stored or fresh entity part with the shared descriptions and the send date.
     */
    public String serialize(JsonElement frames) {
        JsonObject json = new JsonObject();
        json.addProperty("type", mType);
        json.addProperty("date", mDate);
        if (deviceJson != null) {
            json.add("device", deviceJson);
        }
        if (osJson != null) {
            json.add("os", osJson);
        }
        if (appJson != null) {
            json.add("app", appJson);
        }
        if (sessionJson != null) {
            json.add("session", sessionJson);
        }
        json.add("content", frames);
        return json.toString();
    }

    /**
     * A copy with its own frame list, so the original may be cleared while the copy is sent.
     */
    @Override
    public ReadingMapEntity clone() {
        ReadingMapEntity copy = new ReadingMapEntity(mType, mSource);
        copy.mFrames = new ArrayList<>(mFrames);
        copy.mDate = mDate;
        return copy;
    }
}
