/*
 * Value object holding an issue's content id, date, issue version and expunge version, which can
 * be passed between Android components as a Parcelable. It is built empty, from an id and date,
 * from a date alone, from a Newspaper's latest issue fields, or read back from a Parcel. Identity
 * covers only the id and the date.
 */
package com.evsanor.dravino.android.core.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

public class IssueDateInfo implements Parcelable {
    public static final Creator<IssueDateInfo> CREATOR = new Creator<IssueDateInfo>() {
        @Override
        public IssueDateInfo createFromParcel(Parcel in) {
            return new IssueDateInfo(in);
        }
        @Override
        public IssueDateInfo[] newArray(int size) {
            return new IssueDateInfo[size];
        }
    };
    public String cid;
    public Date date;
    public int issueVersion;
    public String expungeVersion;

    public IssueDateInfo() {
    }

    public IssueDateInfo(String cid, Date date) {
        this.cid = cid;
        this.date = date;
    }

    public IssueDateInfo(Date date) {
        this.date = date;
    }

    /**
     * Copies only the newest issue's date and versions; cid stays null.
     */
    public IssueDateInfo(Newspaper np) {
        this.date = np.latestIssueDate;
        this.issueVersion = np.mIssueVersion;
        this.expungeVersion = np.mExpungeVersion;
    }

    /**
     * Fields are read in the same order writeToParcel writes them (cid, date, issueVersion,
     * expungeVersion); changing one side without the other corrupts the data read back.
     */
    public IssueDateInfo(Parcel in) {
        cid = in.readString();
        date = (Date) in.readSerializable();
        issueVersion = in.readInt();
        expungeVersion = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeSerializable(date);
        dest.writeInt(issueVersion);
        dest.writeString(expungeVersion);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IssueDateInfo that = (IssueDateInfo) o;

        if (!Objects.equals(cid, that.cid)) return false;
        return Objects.equals(date, that.date);

    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals; a null counts as 0.
        int result = cid != null ? cid.hashCode() : 0;
        result = 31 * result + (date != null ? date.hashCode() : 0);
        return result;
    }
}
