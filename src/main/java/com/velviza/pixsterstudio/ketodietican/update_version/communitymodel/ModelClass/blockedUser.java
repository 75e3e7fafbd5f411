/*
 * Holds one record of a member this user blocked and when: that member's uid, their name and a
 * Firebase Timestamp. It can be moved through a Parcel with the same field layout as blockedByUser
 * under block_ names.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

import java.util.Date;

/** An entry of a member's "blocked" list: whom they blocked and when (the fields of CommunityBlocked, parcelable). */
public class blockedUser implements Parcelable {
    /**
     * Defaults to the time of construction, so an entry built with the no-argument constructor is
     * never missing a time.
     */
    private Timestamp block_datetime = new Timestamp(new Date());
    /**
     * Empty by default rather than null; values passed to the other constructor or to the setters
     * are stored as given.
     */
    private String block_userName = "";
    private String block_userid = "";

    public blockedUser() {
    }

    public blockedUser(Timestamp block_datetime, String block_userName, String block_userid) {
        this.block_datetime = block_datetime;
        this.block_userName = block_userName;
        this.block_userid = block_userid;
    }

    /**
     * Reads the fields back in the order they were written (time, name, uid). Reordering either
     * side corrupts the rebuilt entry.
     */
    protected blockedUser(Parcel in) {
        block_datetime = in.readParcelable(Timestamp.class.getClassLoader());
        block_userName = in.readString();
        block_userid = in.readString();
    }

    /**
     * Used by Android to recreate entries, or arrays of them, from a Parcel.
     */
    public static final Creator<blockedUser> CREATOR = new Creator<blockedUser>() {
        @Override
        public blockedUser createFromParcel(Parcel in) {
            return new blockedUser(in);
        }

        @Override
        public blockedUser[] newArray(int size) {
            return new blockedUser[size];
        }
    };

    public Timestamp getBlock_datetime() { return block_datetime; }
    public void setBlock_datetime(Timestamp block_datetime) { this.block_datetime = block_datetime; }
    public String getBlock_userName() { return block_userName; }
    public void setBlock_userName(String block_userName) { this.block_userName = block_userName; }
    public String getBlock_userid() { return block_userid; }
    public void setBlock_userid(String block_userid) { this.block_userid = block_userid; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The time goes first as a nested Parcelable, followed by the two strings.
        dest.writeParcelable(block_datetime, flags);
        dest.writeString(block_userName);
        dest.writeString(block_userid);
    }
}
