/*
 * Fills the lookup table once, in a static initializer at class load, giving each Gson JsonToken a
 * case number from 1 to 10.
 */
package com.nordetor.les.data.retrofitadapter;

import com.google.gson.stream.JsonToken;

/* Maps JsonToken ordinals to the case indices used by switch statements. */
public abstract class JsonTokenSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values() so every ordinal indexes in range; an ordinal left unset stays 0.
        // For example, the slot at STRING.ordinal() holds 3.
        int[] mapping = new int[JsonToken.values().length];
        mapping[JsonToken.BEGIN_ARRAY.ordinal()] = 1;
        mapping[JsonToken.BEGIN_OBJECT.ordinal()] = 2;
        mapping[JsonToken.STRING.ordinal()] = 3;
        mapping[JsonToken.NUMBER.ordinal()] = 4;
        mapping[JsonToken.BOOLEAN.ordinal()] = 5;
        mapping[JsonToken.END_DOCUMENT.ordinal()] = 6;
        mapping[JsonToken.END_ARRAY.ordinal()] = 7;
        mapping[JsonToken.END_OBJECT.ordinal()] = 8;
        mapping[JsonToken.NAME.ordinal()] = 9;
        mapping[JsonToken.NULL.ordinal()] = 10;
        $EnumSwitchMapping$0 = mapping;
    }
}
