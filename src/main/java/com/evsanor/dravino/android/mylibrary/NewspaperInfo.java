/*
 * Holds what is needed to locate and open one newspaper issue (cid, issue date, optional article,
 * page, service and schedule) and lets it be written to an Android Parcel. The static factories
 * fill only cid and date, from an issue string, a library item or an issue description, and leave
 * the other fields at their defaults. The parcel format is the field order in writeToParcel, read
 * back in the same order by the Parcel constructor.
 */
package com.evsanor.dravino.android.mylibrary;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.dravino.android.core.NewspaperIssueDescriptionLight;
import com.evsanor.dravino.android.core.Period;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.util.Date;
import java.util.Objects;

public class NewspaperInfo implements Parcelable {
    public String cid;
    public Date date;
    public String articleId;
    /**
     * Values above 0 are passed to the viewer as a page extra; 0, the default, means no page.
     */
    public int pageNumber;
    public String serviceName;
    public Period schedule;

    public NewspaperInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other misaligns every later field. A stored -1 date becomes null.
     */
    public NewspaperInfo(Parcel in) {
        cid = in.readString();
        long milliseconds = in.readLong();
        date = milliseconds == -1 ? null : new Date(milliseconds);
        articleId = in.readString();
        pageNumber = in.readInt();
        serviceName = in.readString();
        schedule = Period.Companion.fromInt(in.readInt());
    }

    public static NewspaperInfo fromCidAndDate(String cid, Date date) {
        NewspaperInfo newspaperInfo = new NewspaperInfo();
        newspaperInfo.cid = cid;
        newspaperInfo.date = date;
        return newspaperInfo;
    }

    public static NewspaperInfo fromIssue(String issue) {
        NewspaperInfo newspaperInfo = new NewspaperInfo();
        newspaperInfo.cid = Issue.getCidFromIssue(issue);
        newspaperInfo.date = Issue.getDateFromIssue(issue);
        return newspaperInfo;
    }

    public static NewspaperInfo fromMyLibraryItem(MyLibraryItem item) {
        NewspaperInfo newspaperInfo = new NewspaperInfo();
        newspaperInfo.cid = item.getCid();
        newspaperInfo.date = item.getIssueDate();
        return newspaperInfo;
    }

    public static NewspaperInfo fromNewspaperIssueDescriptionLight(NewspaperIssueDescriptionLight issueDescriptionLight) {
        NewspaperInfo newspaperInfo = new NewspaperInfo();
        newspaperInfo.cid = issueDescriptionLight.getCid();
        newspaperInfo.date = issueDescriptionLight.getIssueDate();
        return newspaperInfo;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the reading constructor.
     */
    public static final Creator<NewspaperInfo> CREATOR = new Creator<NewspaperInfo>() {
        @Override
        public NewspaperInfo createFromParcel(Parcel in) {
            return new NewspaperInfo(in);
        }

        @Override
        public NewspaperInfo[] newArray(int size) {
            return new NewspaperInfo[size];
        }
    };

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        // A null date is written as -1 so the reader can restore null; -1 is likewise written for
        // a null schedule.
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeString(articleId);
        dest.writeInt(pageNumber);
        dest.writeString(serviceName);
        dest.writeInt(schedule != null ? schedule.ordinal() : -1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewspaperInfo that = (NewspaperInfo) o;
        return pageNumber == that.pageNumber &&
                Objects.equals(cid, that.cid) &&
                Objects.equals(date, that.date) &&
                Objects.equals(articleId, that.articleId) &&
                Objects.equals(serviceName, that.serviceName) &&
                (schedule != null ? schedule == that.schedule : that.schedule == null);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination, in which null fields add 0.
        int result = cid != null ? cid.hashCode() : 0;
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (articleId != null ? articleId.hashCode() : 0);
        result = 31 * result + pageNumber;
        result = 31 * result + (serviceName != null ? serviceName.hashCode() : 0);
        result = 31 * result + (schedule != null ? schedule.hashCode() : 0);
        return result;
    }
}
