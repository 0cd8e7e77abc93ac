/*
 * Holds one bookmark collection in three forms: as the collections service returns it (JSON), as
 * toJson writes it back with the same keys, and as an Android Parcel for passing between screens.
 * Factory methods build the two system collections, a collection known only by id and name, and
 * one made offline. Only the parcel form carries the bookmark-assigned flag; the JSON form has no
 * key for it.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * A user's bookmark collection as the collections service returns it. Type 1 is a system
 * collection (all, read later), type 2 one the user made. A collection made while offline has no
 * id yet, only the id of its offline action; a server one has offline id -1.
 */
public class Collection implements Parcelable {
    /**
     * isAll and isReadLater compare mId with these two ids, so any collection that carries them
     * counts as a system one, whatever its type.
     */
    public static final String ALL_ID = "all";
    public static final String READ_LATER_ID = "readlater";

    private String mId;
    private String mName;
    private int mType;
    private boolean mIsPublic;
    /**
     * Boxed, so createLocalCollection can leave it null; writeToParcel then writes -1 in its
     * place.
     */
    private Long mOfflineId = -1L;
    /**
     * Not read from JSON and not written by toJson, so a collection rebuilt from the cache always
     * starts with false.
     */
    private boolean mBookmarkAssigned;

    public Collection(JsonObject jsonObject) {
        mId = JsonHelper.getAsString(jsonObject, "id");
        mName = JsonHelper.getAsString(jsonObject, "name");
        mType = JsonHelper.get(jsonObject, "type", 0);
        mIsPublic = JsonHelper.get(jsonObject, "isPublic", false);
        // The key matches toJson, so an offline collection keeps its offline id through the cache;
        // a service answer without the key gives -1.
        mOfflineId = JsonHelper.get(jsonObject, "offline_id", -1L);
    }

    private Collection(String id, String name, int type, boolean isPublic, Long offlineId) {
        mId = id;
        mName = name;
        mType = type;
        mIsPublic = isPublic;
        mOfflineId = offlineId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added to one method
     * needs the same place in the other.
     */
    protected Collection(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mType = in.readInt();
        mIsPublic = in.readByte() != 0;
        mOfflineId = in.readLong();
        mBookmarkAssigned = in.readByte() != 0;
    }

    /**
     * Each call returns a new instance, so setting the bookmark flag on one never changes another.
     */
    public static Collection ALL() {
        return new Collection(ALL_ID, "", 1, false, -1L);
    }

    public static Collection READ_LATER() {
        return new Collection(READ_LATER_ID, "", 1, false, -1L);
    }

    /** A collection known by id and name only, e.g. the publisher's home collection. */
    public static Collection createCollection(String id, String name) {
        return new Collection(id, name, 2, true, -1L);
    }

    /** A collection made offline: no server id until its offline action has been sent. */
    public static Collection createLocalCollection(Long offlineId, String name, boolean isPublic) {
        // The id stays null, so extractIds puts a null into its result for this collection, and
        // isAll and isReadLater are false.
        return new Collection(null, name, 2, isPublic, offlineId);
    }

    /**
     * Null input gives an empty set. Collections with equal ids collapse into one entry; for
     * example, ALL() twice plus one local collection gives {"all", null}.
     */
    public static Set<String> extractIds(Set<Collection> collections) {
        Set<String> ids = new HashSet<>();
        if (collections != null) {
            for (Collection collection : collections) {
                ids.add(collection.getId());
            }
        }
        return ids;
    }

    /** The form the collections cache keeps (see CollectionsDataService). */
    public JsonObject toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("id", mId);
        object.addProperty("name", mName);
        object.addProperty("type", mType);
        object.addProperty("isPublic", mIsPublic);
        object.addProperty("offline_id", mOfflineId);
        return object;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public boolean isPublic() {
        return mIsPublic;
    }

    public Long getOfflineId() {
        return mOfflineId;
    }

    public boolean isAll() {
        return ALL_ID.equals(mId);
    }

    public boolean isReadLater() {
        return READ_LATER_ID.equals(mId);
    }

    public boolean isBookmarkAssigned() {
        return mBookmarkAssigned;
    }

    public void setBookmarkAssigned(boolean bookmarkAssigned) {
        mBookmarkAssigned = bookmarkAssigned;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeInt(mType);
        dest.writeByte((byte) (mIsPublic ? 1 : 0));
        // A null Long cannot be unboxed for writeLong, so it is written as -1; reading the parcel
        // back therefore gives -1, not null.
        dest.writeLong(mOfflineId == null ? -1L : mOfflineId);
        dest.writeByte((byte) (mBookmarkAssigned ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild collections, and arrays of them, from a parcel.
     */
    public static final Creator<Collection> CREATOR = new Creator<Collection>() {
        @Override
        public Collection createFromParcel(Parcel in) {
            return new Collection(in);
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };
}
