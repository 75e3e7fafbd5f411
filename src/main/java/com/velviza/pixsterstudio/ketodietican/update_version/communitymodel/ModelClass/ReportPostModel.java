/*
 * Pairs a report reason string with an int count and parcels them as a string followed by an int.
 * The Parcel constructor reads them back in that order. PostModel relies on CREATOR to rebuild its
 * lists of these.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportPostModel implements Parcelable {
    /**
     * No defaults here: with the no-argument constructor, reason starts null and count starts at
     * 0.
     */
    private String reason;
    private int count;

    public ReportPostModel() {
    }

    /**
     * Takes the count first and the reason second, which is the reverse of the field and parcel
     * order, so argument order matters at every call site.
     */
    public ReportPostModel(int count, String reason) {
        this.reason = reason;
        this.count = count;
    }

    /**
     * Reads the string before the int, matching writeToParcel, since the Parcel stores the values
     * without names.
     */
    public ReportPostModel(Parcel in) {
        reason = in.readString();
        count = in.readInt();
    }

    public static final Creator<ReportPostModel> CREATOR = new Creator<ReportPostModel>() {
        @Override
        public ReportPostModel createFromParcel(Parcel in) {
            return new ReportPostModel(in);
        }

        @Override
        public ReportPostModel[] newArray(int size) {
            return new ReportPostModel[size];
        }
    };

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(reason);
        parcel.writeInt(count);
    }
}
