/*
 * A Parcelable pair of an id string and a profile URL string. The Parcel constructor reads the two
 * strings in the same order writeToParcel writes them, and CREATOR routes unparceling there. Both
 * fields stay null when the no-arg constructor is used.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

public class UserProfileUrls implements Parcelable {
    String id;
    String profileUrl;


    public UserProfileUrls(String id, String profileUrl) {
        this.id = id;
        this.profileUrl = profileUrl;
    }

    public UserProfileUrls() {
    }

    /**
     * Parcelable entry point; newArray returns a null-filled array of the given size.
     */
    public static final Creator<UserProfileUrls> CREATOR = new Creator<UserProfileUrls>() {
        @Override
        public UserProfileUrls createFromParcel(Parcel in) {
            return new UserProfileUrls(in);
        }

        @Override
        public UserProfileUrls[] newArray(int size) {
            return new UserProfileUrls[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first and the URL second; the Parcel constructor depends on this order.
        dest.writeString(id);
        dest.writeString(profileUrl);
    }

    public UserProfileUrls(Parcel in) {
        id = in.readString();
        profileUrl = in.readString();
    }



}
