/*
 * Holds a kind code, an untyped data object and an int; each method treats data as a different
 * type and the int as a different setting. The int-only constructor picks per-kind defaults, such
 * as a JPEG format with quality 100, a list capped at 128 entries, an 8-byte scratch buffer or an
 * IntKeyMap. A second constructor builds a SparseArray of layout states from XML. Callers must use
 * only the methods that match how the holder was built, because each method casts data directly
 * and a mismatch throws ClassCastException. After construction, kind is read only by toString.
 */
package animation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.util.JsonWriter;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;

import buffer.ScratchBuffer;
import bytes.ByteResource;
import callback.Callback;
import collection.IntKeyMap;
import collection.IntKeyMaps;
import com.jalrevex.player.PodcastPlayerService;
import com.google.android.gms.ads.internal.util.client.zzl;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import config.Config;
import config.ConfigMode;
import filter.NameFilter;
import json.JsonWritable;
import option.TranscodeOptions;
import payload.Payload;
import resource.Resource2;
import session.SessionController;
import stream.PeekableInput;
import transcode.Transcoder;
import app.ui.appearance.ViewCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

final public class TypedHolder implements Transcoder, ViewCommand, Callback, JsonWritable {
    /**
     * Fixed at construction; it selects the defaults in the int constructor and the text produced
     * by toString.
     */
    public final int kind;
    /**
     * Its runtime type depends on use: CompressFormat, List, ScratchBuffer, IntKeyMap,
     * SparseArray, ConfigMode, the player service, BottomSheetBehavior, Map, NameFilter or
     * Payload.
     */
    public Object data;
    /**
     * Its meaning depends on use: JPEG quality, list cap, accumulated byte count, resource id,
     * bottom-sheet state or a status code.
     */
    public int intValue;

    /**
     * The three-argument overloads differ only in parameter order; the two-argument form leaves
     * intValue at 0.
     */
    public TypedHolder(int value, Object data, int kind) {
        this.kind = kind;
        this.intValue = value;
        this.data = data;
    }

    public TypedHolder(Object data, int kind) {
        this.kind = kind;
        this.intValue = 0;
        this.data = data;
    }

    public TypedHolder(Object data, int value, int kind) {
        this.kind = kind;
        this.data = data;
        this.intValue = value;
    }

    /**
     * Reads a resource id from the root element's styled attributes, then walks the XML, storing
     * each State element in the SparseArray under its a value and adding each Variant to the most
     * recent State.
     */
    public TypedHolder(Context context, XmlResourceParser xmlResourceParser) {
        this.kind = 1;
        // Stays -1 when the attribute is absent.
        this.intValue = -1;
        this.data = new SparseArray();
        int[] styleable = androidx.constraintlayout.widget.u_2.C;
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), styleable);
        int indexCount = typedArrayObtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArrayObtainStyledAttributes.getIndex(i);
            // Only attribute index 0 of the styleable array is used; all other attributes are
            // skipped.
            if (index == 0) {
                this.intValue = typedArrayObtainStyledAttributes.getResourceId(index, this.intValue);
            }
        }
        // The TypedArray must be recycled after use; the needed id is already copied into
        // intValue.
        typedArrayObtainStyledAttributes.recycle();
        try {
            int eventType = xmlResourceParser.getEventType();
            androidx.constraintlayout.widget.x_2 state = null;
            while (true) {
                // Event codes follow XmlPullParser: 1 is END_DOCUMENT, which ends the constructor,
                // 2 is START_TAG, and 3 is END_TAG, where closing StateSet stops the walk.
                if (eventType != 1) {
                    if (eventType != 2) {
                        if (eventType == 3 && "StateSet".equals(xmlResourceParser.getName())) {
                            break;
                        }
                    } else {
                        String name = xmlResourceParser.getName();
                        switch (name) {
                            case "LayoutDescription":
                            case "StateSet":
                                break;
                            case "State":
                                // Variants that follow attach to this state until the next State
                                // element replaces it.
                                state = new androidx.constraintlayout.widget.x_2(context, xmlResourceParser);
                                ((SparseArray) this.data).put(state.a, state);
                                break;
                            case "Variant":
                                androidx.constraintlayout.widget.y_2 variant = new androidx.constraintlayout.widget.y_2(context, xmlResourceParser);
                                // A Variant that appears before any State is parsed and then
                                // dropped.
                                if (state != null) {
                                    state.b.add(variant);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    eventType = xmlResourceParser.next();
                } else {
                    return;
                }
            }
        } catch (XmlPullParserException e) {
            // Parse errors are logged, and the holder keeps every state read up to that point.
            Log.e("ConstraintLayoutStates", "Error parsing XML resource", e);
        } catch (IOException e) {
            Log.e("ConstraintLayoutStates", "Error parsing XML resource", e);
        }
    }

    public TypedHolder(int kind) {
        this.kind = kind;
        // Kind 4 gives JPEG at quality 100; 7 a one-element list with intValue 1; 9 an empty list
        // capped at 128; 12 an 8-byte scratch buffer; 14 intValue 255 and null data; 15 leaves
        // both unset; any other kind an empty IntKeyMap with intValue 300.
        switch (kind) {
            case 4:
                this.data = Bitmap.CompressFormat.JPEG;
                this.intValue = 100;
                break;
            case 7:
                this.intValue = 1;
                this.data = Collections.singletonList(null);
                break;
            case 9:
                this.data = new ArrayList();
                this.intValue = 128;
                break;
            case 12:
                this.data = new ScratchBuffer(8);
                break;
            case 14:
                this.intValue = 255;
                this.data = null;
                break;
            case 15:
                break;
            default:
                this.intValue = 300;
                IntKeyMap sharedMap = IntKeyMaps.SHARED;
                this.data = new IntKeyMap();
                break;
        }
    }

    public static TypedHolder createDefault() {
        // Kind 15 leaves data null, so this fills it with ConfigMode.DEFAULT and keeps intValue at
        // 0, which makes buildConfig usable.
        TypedHolder typedHolder = new TypedHolder(15);
        typedHolder.data = ConfigMode.DEFAULT;
        return typedHolder;
    }

    /**
     * Requires data to be the IntKeyMap of the default kinds; it stores a keyframe with the
     * default interpolator under key and returns that same keyframe.
     */
    public Keyframe addEntry(int key, Float value) {
        Interpolator defaultInterpolator = Interpolators.defaultInterpolator;
        Keyframe keyframe = new Keyframe(value, defaultInterpolator);
        ((IntKeyMap) this.data).put(key, keyframe);
        return keyframe;
    }

    /**
     * Requires data to hold a ConfigMode, as createDefault sets it.
     */
    public Config buildConfig() {
        return new Config(this.intValue, (ConfigMode) this.data);
    }

    @Override
    public Resource2 compressBitmap(Resource2 resource, TranscodeOptions options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) this.data, this.intValue, byteArrayOutputStream);
        // This runs after compress, so the source resource is released only once its bytes are in
        // the stream.
        resource.recycle();
        return new ByteResource(byteArrayOutputStream.toByteArray());
    }

    /**
     * Builds a MEDIA_BUTTON intent aimed at the service held in data, carries the controller's
     * item uri, and adds a KeyEvent with action 0, which is ACTION_DOWN, for keyCode.
     */
    public Intent createMediaButtonIntent(SessionController controller, int keyCode) {
        Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
        intent.setData(controller.item.uri);
        intent.setComponent(new ComponentName((PodcastPlayerService) this.data, ((PodcastPlayerService) this.data).getClass()));
        intent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(0, keyCode));
        return intent;
    }

    /**
     * Copies under the object lock, so the returned read-only list is not changed by a later
     * replaceAssignments.
     */
    public synchronized List snapshot() {
        return Collections.unmodifiableList(new ArrayList((ArrayList) this.data));
    }

    public boolean hasValue() {
        // True when data holds a Payload rather than null.
        return ((Payload) this.data) != null;
    }

    // Peeks a variable-length integer whose byte count is given by the leading zero bits of its first byte.
    public long readVarLong(PeekableInput input) {
        // Requires the 8-byte scratch buffer of kind 12; after each value is read, intValue grows
        // by that value's total length in bytes.
        ScratchBuffer scratch = (ScratchBuffer) this.data;
        input.peek(scratch.data, 0, 1, false);
        int first = scratch.data[0] & 255;
        // A zero first byte has no marker bit, so this returns Long.MIN_VALUE and leaves intValue
        // unchanged.
        if (first == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int length = 0;
        int i = 0;
        // Counts the zero bits before the marker; first byte 0x41 (0100 0001) ends with mask 0x40
        // and length 1, so one more byte follows.
        while ((first & mask) == 0) {
            mask >>= 1;
            length++;
        }
        // Clears the marker bit and keeps the rest as the high part: 0x41 leaves 0x01, and a next
        // byte of 0x23 gives 0x0123 while intValue rises by 2.
        long value = (~mask) & first;
        // Length is at most 7 (first byte 0x01), so the 8-byte buffer holds the first byte plus
        // every byte that follows.
        input.peek(scratch.data, 1, length, false);
        while (i < length) {
            i++;
            value = (scratch.data[i] & 255) + (value << 8);
        }
        this.intValue += length + 1;
        return value;
    }

    /**
     * Finds the first variant of a state whose a(-1, -1) check passes and returns its e; returns
     * -1 when the state is missing.
     */
    public int findStateId(int id) {
        int result = -1;
        SparseArray sparseArray = (SparseArray) this.data;
        // For -1, the first stored state is taken instead of a lookup, and when no variant matches
        // the result is -1 rather than the state's c.
        if (-1 == id) {
            androidx.constraintlayout.widget.x_2 state = id == -1 ? (androidx.constraintlayout.widget.x_2) sparseArray.valueAt(0) : (androidx.constraintlayout.widget.x_2) sparseArray.get(-1);
            if (state == null) {
                return -1;
            }
            int index = 0;
            while (true) {
                ArrayList variants = state.b;
                if (index >= variants.size()) {
                    index = -1;
                    break;
                }
                if (((androidx.constraintlayout.widget.y_2) variants.get(index)).a(-1.0f, -1.0f)) {
                    break;
                }
                index++;
            }
            if (-1 == index) {
                return -1;
            }
            if (index != -1) {
                result = ((androidx.constraintlayout.widget.y_2) state.b.get(index)).e;
            }
            return result;
        }
        // Any other id is looked up directly, and an unknown id gives -1.
        androidx.constraintlayout.widget.x_2 state = (androidx.constraintlayout.widget.x_2) sparseArray.get(id);
        if (state == null) {
            return -1;
        }
        int index = 0;
        while (true) {
            ArrayList variants = state.b;
            if (index >= variants.size()) {
                index = -1;
                break;
            }
            if (((androidx.constraintlayout.widget.y_2) variants.get(index)).a(-1.0f, -1.0f)) {
                break;
            }
            index++;
        }
        if (index == -1) {
            // No variant matched, so the state's own c value is returned.
            return state.c;
        }
        ArrayList variants = state.b;
        if (index != -1) {
            result = ((androidx.constraintlayout.widget.y_2) variants.get(index)).e;
        }
        return result;
    }

    @Override
    public boolean applyState(View view) {
        ((BottomSheetBehavior) this.data).L(this.intValue);
        return true;
    }

    @Override
    public void writeParams(JsonWriter jsonWriter) throws IOException {
        Object shared = zzl.b;
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject();
        jsonWriter.name("code").value(this.intValue);
        jsonWriter.endObject();
        zzl.a(jsonWriter, (Map) this.data);
        jsonWriter.endObject();
    }

    /**
     * Replaces the list contents under the lock and keeps at most intValue entries (128 for kind
     * 9); it returns the result of addAll, which is false when the kept list is empty.
     */
    public synchronized boolean replaceAssignments(List list) {
        ((ArrayList) this.data).clear();
        if (list.size() > this.intValue) {
            Log.w("FirebaseCrashlytics", "Ignored 0 entries when adding rollout assignments. Maximum allowable: " + this.intValue, null);
            // Keeps the first intValue entries; subList is a view of the caller's list, but addAll
            // copies those elements into data.
            list = list.subList(0, this.intValue);
        }
        return ((ArrayList) this.data).addAll(list);
    }

    public String toString() {
        // Only kind 5 has custom text, showing intValue as the count and data as a NameFilter;
        // every other kind falls back to Object.toString.
        switch (this.kind) {
            case 5:
                return "ExistenceFilter{count=" + this.intValue + ", unchangedNames=" + ((NameFilter) this.data) + "}";
            default:
                return super.toString();
        }
    }
}
