/*
 * Holds one follower entry (the time, the follower's image URL, name and user id) and makes it
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them:
 * timestamp, image URL, name, id. Outside a Parcel, an object is filled only through the empty
 * constructor and the setters.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

import java.util.Date;

public class FollowersModel implements Parcelable {
    /**
     * Starts as the time of construction until a setter or the Parcel replaces it.
     */
    Timestamp followers_datetime = new Timestamp(new Date());
    String followers_userImage_url = "";
    String followers_userName = "";
    String followers_userid = "";

    public FollowersModel() {

    }

    /**
     * Order must match writeToParcel; reading the timestamp needs Timestamp's class loader.
     */
    public FollowersModel(Parcel in) {
        followers_datetime = in.readParcelable(Timestamp.class.getClassLoader());
        followers_userImage_url = in.readString();
        followers_userName = in.readString();
        followers_userid = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays of them from a Parcel.
     */
    public static final Creator<FollowersModel> CREATOR = new Creator<FollowersModel>() {
        @Override
        public FollowersModel createFromParcel(Parcel in) {
            return new FollowersModel(in);
        }

        @Override
        public FollowersModel[] newArray(int size) {
            return new FollowersModel[size];
        }
    };

    public Timestamp getFollowers_datetime() {
        return followers_datetime;
    }

    public void setFollowers_datetime(Timestamp followers_datetime) {
        this.followers_datetime = followers_datetime;
    }

    public String getFollowers_userImage_url() {
        return followers_userImage_url;
    }

    public void setFollowers_userImage_url(String followers_userImage_url) {
        this.followers_userImage_url = followers_userImage_url;
    }

    public String getFollowers_userName() {
        return followers_userName;
    }

    public void setFollowers_userName(String followers_userName) {
        this.followers_userName = followers_userName;
    }

    public String getFollowers_userid() {
        return followers_userid;
    }

    public void setFollowers_userid(String followers_userid) {
        this.followers_userid = followers_userid;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are passed through to the nested Timestamp write.
        dest.writeParcelable(followers_datetime, flags);
        dest.writeString(followers_userImage_url);
        dest.writeString(followers_userName);
        dest.writeString(followers_userid);
    }
}
