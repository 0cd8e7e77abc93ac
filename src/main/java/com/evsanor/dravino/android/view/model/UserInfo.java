/*
 * Holds a user's profile fields, two subscription flags and account identifiers. It builds them
 * from three server JSON objects, from a flat JSON string, from another instance, from an email
 * alone or from a Parcel. The compare methods tell a caller which of three groups changed between
 * two instances (names, email, notification flags), and the matching get...Json methods build a
 * JSON object holding only that group. toJson writes a flat subset that the String constructor
 * reads back, and writeToParcel and readFromParcel must keep the same field order for Parcelable
 * transport.
 */
package com.evsanor.dravino.android.view.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.utils.json.JsonHelper;
import timber.log.Timber;

public class UserInfo implements Parcelable {
    private String mEmail;
    private String mFirstName;
    private String mLastName;
    private String mNickname;
    private String mPhotoUrl;
    private String mLastPasswordChangeDate;
    private boolean mEnablePromotional;
    private boolean mEnableNewsDigest;
    private String mEnAccountNumber;
    private String mUserProfileId;

    /**
     * Called only by createFromEmail and readFromParcel, which set fields directly; every field
     * starts at null or false.
     */
    private UserInfo() { }

    /**
     * Leaves the photo URL, password change date, account number and profile id null.
     */
    public UserInfo(String email, String firstName, String lastName, String nickname, boolean promotionalSubscription,
            boolean everydayDigestSubscription) {
        mEmail = email;
        mFirstName = firstName;
        mLastName = lastName;
        mNickname = nickname;
        mEnablePromotional = promotionalSubscription;
        mEnableNewsDigest = everydayDigestSubscription;
    }

    /**
     * Each of the three objects may be null, and then its group of fields keeps its default of
     * null or false. The account keys here are "EnAccountNumber" and "ProfileId", unlike the
     * "enAccountNumber" and "userProfileId" keys that the String constructor and toJson use.
     */
    public UserInfo(JsonObject profile, JsonObject subscriptionStatus, JsonObject accountInfo) {
        if (profile != null) {
            mEmail = JsonHelper.getAsString(profile, "email");
            mFirstName = JsonHelper.getAsString(profile, "firstName");
            mLastName = JsonHelper.getAsString(profile, "lastName");
            mNickname = JsonHelper.getAsString(profile, "nickname");
            mPhotoUrl = JsonHelper.getAsString(profile, "photoUrl");
            mLastPasswordChangeDate = JsonHelper.getAsString(profile, "lastPasswordChangeDate");
        }

        if (subscriptionStatus != null) {
            mEnablePromotional = JsonHelper.getAsBoolean(subscriptionStatus, "enablePromotional");
            mEnableNewsDigest = JsonHelper.getAsBoolean(subscriptionStatus, "enableNewsDigest");
        }

        if (accountInfo != null) {
            mEnAccountNumber = JsonHelper.getAsString(accountInfo, "EnAccountNumber");
            mUserProfileId = JsonHelper.getAsString(accountInfo, "ProfileId");
        }
    }

    /**
     * Copies all ten fields; the strings are shared references, which cannot change because String
     * is immutable.
     */
    public UserInfo(UserInfo another) {
        mEmail = another.mEmail;
        mFirstName = another.mFirstName;
        mLastName = another.mLastName;
        mNickname = another.mNickname;
        mPhotoUrl = another.mPhotoUrl;
        mLastPasswordChangeDate = another.mLastPasswordChangeDate;
        mEnablePromotional = another.mEnablePromotional;
        mEnableNewsDigest = another.mEnableNewsDigest;
        mEnAccountNumber = another.mEnAccountNumber;
        mUserProfileId = another.mUserProfileId;
    }

    /**
     * A null or empty string leaves all fields at their defaults. Anything that throws while
     * parsing or reading, such as text that is not a JSON object, is logged and swallowed: fields
     * assigned before the failure keep their values and the rest stay null or false. Photo URL and
     * password change date are never read here, and toJson does not write them either.
     */
    public UserInfo(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JsonObject parsedJson = new JsonParser().parse(jsonString).getAsJsonObject();
                mEmail = JsonHelper.getAsString(parsedJson, "email");
                mFirstName = JsonHelper.getAsString(parsedJson, "firstName");
                mLastName = JsonHelper.getAsString(parsedJson, "lastName");
                mNickname = JsonHelper.getAsString(parsedJson, "nickname");
                mEnablePromotional = JsonHelper.getAsBoolean(parsedJson, "enablePromotional");
                mEnableNewsDigest = JsonHelper.getAsBoolean(parsedJson, "enableNewsDigest");
                mEnAccountNumber = JsonHelper.getAsString(parsedJson, "enAccountNumber");
                mUserProfileId = JsonHelper.getAsString(parsedJson, "userProfileId");
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Builds an instance with only the email set; everything else is null or false.
     */
    public static UserInfo createFromEmail(String email) {
        UserInfo userInfo = new UserInfo();
        userInfo.mEmail = email;

        return userInfo;
    }

    /**
     * Lets the Android framework rebuild instances written by writeToParcel, delegating the reads
     * to readFromParcel.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR
            = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return UserInfo.readFromParcel(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: six strings, two ints, two strings. A new
     * field must be added to both methods at the same position, or every later value shifts into
     * the wrong field.
     */
    public static UserInfo readFromParcel(Parcel source) {
        UserInfo userInfo = new UserInfo();
        userInfo.mEmail = source.readString();
        userInfo.mFirstName = source.readString();
        userInfo.mLastName = source.readString();
        userInfo.mNickname = source.readString();
        userInfo.mPhotoUrl = source.readString();
        userInfo.mLastPasswordChangeDate = source.readString();
        // Booleans travel as ints, and only 1 reads back as true, matching the 1 or 0 that
        // writeToParcel writes.
        userInfo.mEnablePromotional = source.readInt() == 1;
        userInfo.mEnableNewsDigest = source.readInt() == 1;
        userInfo.mEnAccountNumber = source.readString();
        userInfo.mUserProfileId = source.readString();

        return userInfo;
    }

    /**
     * True when either subscription flag differs; names and email play no part.
     */
    public boolean isUserNotificationChanged(UserInfo comparableUserInfo) {
        return comparableUserInfo.mEnableNewsDigest != mEnableNewsDigest || comparableUserInfo.mEnablePromotional != mEnablePromotional;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a name missing on both sides is not a change,
     * but a nickname of null on one side and "" on the other is.
     */
    public boolean isInfoChanged(UserInfo comparableUserInfo) {
        return !TextUtils.equals(mFirstName, comparableUserInfo.mFirstName) ||
               !TextUtils.equals(mLastName, comparableUserInfo.mLastName) ||
               !TextUtils.equals(mNickname, comparableUserInfo.mNickname);
    }

    /**
     * Unlike isInfoChanged, this calls equals on this instance's email, so the receiver needs a
     * non-null email; a null email on the argument side just reports a change.
     */
    public boolean isEmailChanged(UserInfo comparableUserInfo) {
        return !mEmail.equals(comparableUserInfo.mEmail);
    }

    /**
     * Uses the same two keys that the three-object constructor reads from the subscription JSON.
     */
    public JsonObject getUserNotificationJson() {
        return new JsonHelper.JsonBuilder()
                .add("enablePromotional", mEnablePromotional)
                .add("enableNewsDigest", mEnableNewsDigest)
                .build();
    }

    /**
     * Holds exactly the three fields that isInfoChanged compares.
     */
    public JsonObject getUserInfoJson() {
        return new JsonHelper.JsonBuilder()
                .add("firstName", mFirstName)
                .add("lastName", mLastName)
                .add("nickname", mNickname)
                .build();
    }

    public JsonObject getEmailJson() {
        return new JsonHelper.JsonBuilder()
                .add("email", mEmail)
                .build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract that readFromParcel depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEmail);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeString(mNickname);
        dest.writeString(mPhotoUrl);
        dest.writeString(mLastPasswordChangeDate);
        dest.writeInt(mEnablePromotional ? 1 : 0);
        dest.writeInt(mEnableNewsDigest ? 1 : 0);
        dest.writeString(mEnAccountNumber);
        dest.writeString(mUserProfileId);
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    /**
     * Plain concatenation turns a missing part into the text "null": a first name of "Ann" and a
     * null last name give "Ann null".
     */
    public String getDisplayName() {
        return mFirstName + " " + mLastName;
    }

    /**
     * Returns null when either name is missing, but empty strings still pass: "" and "Lee" give "
     * Lee".
     */
    public String getNotEmptyDisplayName() {
        return mFirstName == null || mLastName == null ? null : mFirstName + " " + mLastName;
    }

    public String getEnAccountNumber() {
        return mEnAccountNumber;
    }

    public boolean isEnableNewsDigest() {
        return mEnableNewsDigest;
    }

    public boolean isEnablePromotional() {
        return mEnablePromotional;
    }

    public String getLastPasswordChangeDate() {
        return mLastPasswordChangeDate;
    }

    public String getUserProfileId() {
        return mUserProfileId;
    }

    /**
     * Its keys match what the String constructor reads, so the output can be fed back there; photo
     * URL and password change date are left out and come back null.
     */
    public JsonObject toJson() {
        return new JsonHelper.JsonBuilder()
                .add("firstName", mFirstName)
                .add("lastName", mLastName)
                .add("nickname", mNickname)
                .add("email", mEmail)
                .add("enablePromotional", mEnablePromotional)
                .add("enableNewsDigest", mEnableNewsDigest)
                .add("enAccountNumber", mEnAccountNumber)
                .add("userProfileId", mUserProfileId)
                .build();
    }
}
