/*
 * Holds one record of who blocked the member and when: the blocker's uid, the blocker's name and a
 * Firebase Timestamp. It implements Parcelable, so it can be written to and rebuilt from a Parcel.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

import java.util.Date;

/** An entry of a member's "blockedBy" list: who blocked them and when (the fields of CommunityBlockedBy, parcelable). */
public class blockedByUser implements Parcelable {
    /**
     * Starts at the moment the object is built, so an entry made with the empty constructor
     * carries its creation time instead of null.
     */
    private Timestamp blockBy_datetime = new Timestamp(new Date());
    /**
     * The name and uid default to empty strings, but the three-argument constructor and the
     * setters can still store null.
     */
    private String blockBy_userName = "";
    private String blockBy_userid = "";

    public blockedByUser() {
    }

    public blockedByUser(Timestamp blockBy_datetime, String blockBy_userName, String blockBy_userid) {
        this.blockBy_datetime = blockBy_datetime;
        this.blockBy_userName = blockBy_userName;
        this.blockBy_userid = blockBy_userid;
    }

    /**
     * Reads the timestamp, then the name, then the uid. This order must match writeToParcel
     * exactly, or the values land in the wrong fields.
     */
    protected blockedByUser(Parcel in) {
        blockBy_datetime = in.readParcelable(Timestamp.class.getClassLoader());
        blockBy_userName = in.readString();
        blockBy_userid = in.readString();
    }

    /**
     * Android calls this creator to rebuild entries from a Parcel. newArray returns an array of
     * the requested size filled with nulls.
     */
    public static final Creator<blockedByUser> CREATOR = new Creator<blockedByUser>() {
        @Override
        public blockedByUser createFromParcel(Parcel in) {
            return new blockedByUser(in);
        }

        @Override
        public blockedByUser[] newArray(int size) {
            return new blockedByUser[size];
        }
    };

    public Timestamp getBlockBy_datetime() { return blockBy_datetime; }
    public void setBlockBy_datetime(Timestamp blockBy_datetime) { this.blockBy_datetime = blockBy_datetime; }
    public String getBlockBy_userName() { return blockBy_userName; }
    public void setBlockBy_userName(String blockBy_userName) { this.blockBy_userName = blockBy_userName; }
    public String getBlockBy_userid() { return blockBy_userid; }
    public void setBlockBy_userid(String blockBy_userid) { this.blockBy_userid = blockBy_userid; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Timestamp is itself Parcelable, so it is nested with the same flags rather than split
        // into seconds and nanoseconds.
        dest.writeParcelable(blockBy_datetime, flags);
        dest.writeString(blockBy_userName);
        dest.writeString(blockBy_userid);
    }
}
