/*
 * Holds one followed-user entry (time, image URL, name and user id) and makes it Parcelable. It
 * can be filled by the four-argument constructor, by setters after the empty constructor, or from
 * a Parcel. The Parcel read order must match writeToParcel: timestamp, image URL, name, id.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

import java.util.Date;

public class FollowingModel implements Parcelable {
    /**
     * Defaults to the construction time; the four-argument constructor replaces it with whatever
     * it is given, null included.
     */
    Timestamp following_datetime = new Timestamp(new Date());
    String following_userImage_url = "";
    String following_userName = "";
    String following_userid = "";

    public FollowingModel(){

    }

    public FollowingModel(Timestamp following_datetime, String following_userImage_url, String following_userName, String following_userid) {
        this.following_datetime = following_datetime;
        this.following_userImage_url = following_userImage_url;
        this.following_userName = following_userName;
        this.following_userid = following_userid;
    }

    /**
     * Fields come back in the order written below; reordering either side swaps values between
     * fields.
     */
    public FollowingModel(Parcel in) {
        following_datetime = in.readParcelable(Timestamp.class.getClassLoader());
        following_userImage_url = in.readString();
        following_userName = in.readString();
        following_userid = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays of them from a Parcel.
     */
    public static final Creator<FollowingModel> CREATOR = new Creator<FollowingModel>() {
        @Override
        public FollowingModel createFromParcel(Parcel in) {
            return new FollowingModel(in);
        }

        @Override
        public FollowingModel[] newArray(int size) {
            return new FollowingModel[size];
        }
    };

    public Timestamp getFollowing_datetime() {
        return following_datetime;
    }

    public void setFollowing_datetime(Timestamp following_datetime) {
        this.following_datetime = following_datetime;
    }

    public String getFollowing_userImage_url() {
        return following_userImage_url;
    }

    public void setFollowing_userImage_url(String following_userImage_url) {
        this.following_userImage_url = following_userImage_url;
    }

    public String getFollowing_userName() {
        return following_userName;
    }

    public void setFollowing_userName(String following_userName) {
        this.following_userName = following_userName;
    }

    public String getFollowing_userid() {
        return following_userid;
    }

    public void setFollowing_userid(String following_userid) {
        this.following_userid = following_userid;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Timestamp is nested as a Parcelable and receives the caller's flags.
        dest.writeParcelable(following_datetime, flags);
        dest.writeString(following_userImage_url);
        dest.writeString(following_userName);
        dest.writeString(following_userid);
    }
}
