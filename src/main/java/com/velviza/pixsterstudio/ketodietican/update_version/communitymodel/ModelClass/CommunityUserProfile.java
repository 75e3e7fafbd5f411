/*
 * Carries a community user's profile (about text, creation time, name and image URL) and lets it
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order: about, timestamp, name, image URL. Changing one side
 * without the other scrambles the values. An object made with the empty constructor holds empty
 * strings and the time it was created.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

import java.util.Date;

public class CommunityUserProfile implements Parcelable {

    String user_about = "";
    /**
     * Defaults to the moment the object is built, not to any stored creation time.
     */
    Timestamp user_creation_datetime = new Timestamp(new Date());
    String user_name ="";
    String user_profile_image_url = "";

    public CommunityUserProfile(){

    }

    public CommunityUserProfile(String user_about, Timestamp user_creation_datetime, String user_name, String user_profile_image_url) {
        this.user_about = user_about;
        this.user_creation_datetime = user_creation_datetime;
        this.user_name = user_name;
        this.user_profile_image_url = user_profile_image_url;
    }

    public CommunityUserProfile(Parcel in) {
        user_about = in.readString();
        // The Timestamp is read back with its own class loader, matching the writeParcelable call
        // below.
        user_creation_datetime = in.readParcelable(Timestamp.class.getClassLoader());
        user_name = in.readString();
        user_profile_image_url = in.readString();
    }

    public String getUser_about() {
        return user_about;
    }

    public void setUser_about(String user_about) {
        this.user_about = user_about;
    }

    public Timestamp getUser_creation_datetime() {
        return user_creation_datetime;
    }

    public void setUser_creation_datetime(Timestamp user_creation_datetime) {
        this.user_creation_datetime = user_creation_datetime;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_profile_image_url() {
        return user_profile_image_url;
    }

    public void setUser_profile_image_url(String user_profile_image_url) {
        this.user_profile_image_url = user_profile_image_url;
    }

    /**
     * Used by Android to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<CommunityUserProfile> CREATOR = new Creator<CommunityUserProfile>() {
        @Override
        public CommunityUserProfile createFromParcel(Parcel in) {
            return new CommunityUserProfile(in);
        }

        @Override
        public CommunityUserProfile[] newArray(int size) {
            return new CommunityUserProfile[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_about);
        dest.writeParcelable(user_creation_datetime, flags);
        dest.writeString(user_name);
        dest.writeString(user_profile_image_url);
    }
}
